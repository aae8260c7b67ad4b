/*
 * Watches every activity of the app to overlay a timed prompt on activities whose local class name
 * lies outside org.cocos2dx.javascript, and to notice returns from the background.
 * onActivityCreated arms toastArmed for such an activity, onActivityResumed uses it to schedule
 * the overlay, and onActivityPaused and onActivityStopped clear it, so the flag only lasts from a
 * create to the resume that follows. outsidePaused ties an outside activity's pause to the next
 * create, while count and stopTime tie starts and stops together.
 */
package org.cocos2dx.javascript.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huanzhi.tqxx.R;

import org.cocos2dx.javascript.SplashActivity;
import org.cocos2dx.javascript.utils.AdLog;
import org.cocos2dx.javascript.utils.SPUtils;

public class ActivityLifecycleCallbackWrapper implements Application.ActivityLifecycleCallbacks {
    /**
     * Wall-clock time when the last started activity stopped; stays 0 until that first happens.
     */
    private long stopTime;
    /**
     * Number of started but not yet stopped activities; 0 means no activity of the app is visible.
     */
    private int count = 0;

    /**
     * 1 when the latest created activity is outside the package and may show the overlay on
     * resume, 0 otherwise.
     */
    private int toastArmed = 0;
    /**
     * 1 while an outside activity is paused but not yet stopped; it keeps the next create from
     * arming the overlay.
     */
    private int outsidePaused = 0;

    /**
     * Five-second countdown started on each pause and cancelled on each resume; both of its
     * callbacks do nothing.
     */
    private CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AdLog.e("--------onActivityCreated = " + activity);
        if (!activity.getLocalClassName().contains("org.cocos2dx.javascript")) {
            // Example: outside activity X pauses to open outside activity Y, so outsidePaused is 1
            // and Y stays unarmed; only an outside activity opened while no outside activity is
            // paused gets armed.
            if (outsidePaused == 1) {
                toastArmed = 0;
            } else {

                toastArmed = 1;
            }
        }
        AdLog.e("--------onActivityCreated toast= " + toastArmed);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AdLog.e("--------onActivityStarted = " + activity);
        // Only the step up from zero started activities runs toForeground; the increment after it
        // keeps later starts from doing so.
        if (count <= 0) {
            toForeground(activity);
        }
        AdLog.e("--------onActivityStarted toast= " + toastArmed);
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdLog.e("--------onActivityResumed = " + activity + "，toast = " + toastArmed);
        timer.cancel();
        AdLog.e("----onActivityResumed getLocalClassName = " + activity.getLocalClassName());
        if (!activity.getLocalClassName().contains("org.cocos2dx.javascript")) {
            if (toastArmed == 1) {
                // toastArmed is checked now, but adShow is read only when the 800 ms delay ends,
                // so a value written during the delay still counts.
                new Handler().postDelayed(()->{
                    AdLog.e("----onActivityResumed adShow = " + SPUtils.readSP(activity, "adShow", "0"));
                    if (SPUtils.readSP(activity, "adShow", "0").equals("1")) {
                        String toast = SPUtils.readSP(activity, "toast", "0");
                        int type = SPUtils.readSP(activity, "type", -10001);
                        int target_amount = SPUtils.readSP(activity,"target_amount",-10002);

                        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_toast, null);
                        TextView toastText = view.findViewById(R.id.ad_toast);
                        Spanned spanned = Html.fromHtml("<font color=#F8F8F8><big>再</big></font><font color=#ED3428><big>"+toast+"</big></font><br/><font color=#F8F8F8><big>可</big></font><font color=#FFEB3B><big>立即提现</big></font>");
                        // The default text embeds the stored toast value; type 4 and type 1 swap
                        // in fixed texts, and the type default -10001 matches neither.
                        if (type == 4) {
                            spanned = Html.fromHtml("<font color=#F8F8F8><big>看完视频</big></font><br/><font color=#FFEB3B><big>立即到账</big></font>");
                        } else if (type == 1) {
                            spanned = Html.fromHtml("<font color=#F8F8F8><big>看完视频</big></font><br/><font color=#FFEB3B><big>立即提现</big></font>");
                        }
                        toastText.setText(spanned);
                        // The inflated view is added on top of the activity's content frame; 5000
                        // ms later only the text is hidden, while the view stays attached.
                        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        if (view != null) {
                            contentView.addView(view);
                        }
                        new Handler().postDelayed(() ->{
                            toastText.setVisibility(View.GONE);
                        },5000);
                    }
                },800);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        timer.start();
        // Every pause disarms, so returning to an already created outside activity shows nothing;
        // only a fresh create arms again.
        toastArmed = 0;
        if (!activity.getLocalClassName().contains("org.cocos2dx.javascript")) {
            outsidePaused = 1;
        }
        AdLog.e("--------onActivityPaused = " + activity + "，toast = " + toastArmed);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        // stopTime is stamped only when the last started activity stops, that is when the app goes
        // to the background.
        if (count == 0) {
            stopTime = System.currentTimeMillis();
        }
        toastArmed = 0;
        // The outside activity's stop ends its paused-but-not-stopped window, so a later outside
        // create can arm again.
        if (!activity.getLocalClassName().contains("org.cocos2dx.javascript")) {
            outsidePaused = 0;
        }
        AdLog.e("--------onActivityStopped = " + activity + "，toast = " + toastArmed);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdLog.e("--------onActivityDestroyed = " + activity);
    }


    private void toForeground(Activity now) {//从后台切到前台
        // SplashActivity coming forward is ignored.
        if (now instanceof SplashActivity) return;
        if (now.getPackageName().equals("com.huanzhi.tqxx")) {
            // Seconds spent in the background, e.g. stopped at 10,000 ms and started again at
            // 73,500 ms gives 63.
            long time = (System.currentTimeMillis() - stopTime) / 1000;
        }
    }
}
