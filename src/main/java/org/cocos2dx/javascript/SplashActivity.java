/*
 * Runs at launch and decides whether the agreement popup is needed from the stored isFirst flag.
 * When it is needed, it shows GuidePopWindow centred over its own window and passes finish as the
 * callback, so the popup ends this activity once it is settled.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import org.cocos2dx.javascript.guide.GuidePopWindow;
import org.cocos2dx.javascript.utils.SPUtils;

/**
 * The launcher: it ends once the agreement is settled (the game screen is the Cocos engine's).
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a stored "0" skips the popup. A missing key reads as "1", so a first launch shows
        // the popup, and so does a launch after refusing, which leaves the flag at "1".
        if (SPUtils.readSP(this, "isFirst", "1").equals("0")) {
            finish();
            return;
        }
        View decorView = getWindow().getDecorView();
        // A popup needs the window's token, so it is shown once the window is attached.
        decorView.post(() -> new GuidePopWindow(this, decorView, this::finish)
                .showAtLocation(decorView, Gravity.CENTER, 0, 0));
    }
}
