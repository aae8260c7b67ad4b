package com.adsdk;

import android.app.Activity;

/**
 * Stands in for the ad SDK's activity: an activity outside org.cocos2dx.javascript.
 */
public class AdActivity extends Activity {
}
