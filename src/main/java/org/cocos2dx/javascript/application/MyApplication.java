/*
 * Sets up the application once per process: it registers lifecycle callbacks that observe every
 * activity, then prepares SoundUtils' sound before any activity runs.
 */
package org.cocos2dx.javascript.application;

import android.app.Application;

import org.cocos2dx.javascript.utils.SoundUtils;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackWrapper());
        SoundUtils.initWrightSound(this);
    }
}
