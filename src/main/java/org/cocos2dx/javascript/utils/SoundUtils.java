package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.media.SoundPool;

import com.huanzhi.tqxx.R;

/**
 * initWrightSound must run first; until then soundPool is null and playing throws.
 */
public class SoundUtils {
    private static SoundPool soundPool;
    //视频播放成功后
    private static int rewardVideoSoundId;

    /**
     * 初始化提醒音效
     */
    public static void initWrightSound(Context context){
        soundPool = new SoundPool.Builder().build();
        //视频播放成功后
        rewardVideoSoundId = soundPool.load(context, R.raw.rewardvideo,1);
    }

    /**
     * 视频播放成功后
     */
    public static void playRewardVideoSound(){
        // SoundPool loads asynchronously, so an early call can be silent.
        soundPool.play(rewardVideoSoundId,1,1,0,0,1);
    }
}
