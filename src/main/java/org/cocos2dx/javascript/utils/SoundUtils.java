package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.media.SoundPool;

import com.huanzhi.tqxx.R;

/**
 * initWrightSound must run first; until then build is null and playing throws.
 */
public class SoundUtils {
    private static SoundPool build;
    //视频播放成功后
    private static int rewardVideoLoad;

    /**
     * 初始化提醒音效
     */
    public static void initWrightSound(Context context){
        build = new SoundPool.Builder().build();
        //视频播放成功后
        rewardVideoLoad = build.load(context, R.raw.rewardvideo,1);
    }

    /**
     * 视频播放成功后
     */
    public static void playRewardVideoSound(){
        // SoundPool loads asynchronously, so an early call can be silent.
        build.play(rewardVideoLoad,1,1,0,0,1);
    }
}
