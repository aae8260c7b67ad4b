/*
 * Robolectric tests of the overlay that the lifecycle callbacks place over activities outside
 * org.cocos2dx.javascript, and of the reward sound. Each test writes its flags into the "config"
 * preferences before building the activity. It then advances the main looper and looks the overlay
 * up by the id ad_toast. The tests cover the text built from the "toast" value and its hiding
 * after 5 s, no second overlay on resume, the texts chosen by "type", and no overlay when adShow
 * is "0" or for the app's own activities.
 */
package org.cocos2dx.javascript.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsdk.AdActivity;
import com.huanzhi.tqxx.R;

import org.cocos2dx.javascript.AgreementActivity;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.SoundUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Jobs 4 and 5: the reward overlay over the ad SDK's activity, and the reward sound. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock, running every task posted with a delay up to that point.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The overlay's text 800 ms on, or null when none was added. */
    private static TextView overlayText(Activity activity) {
        // Any overlay work posted within 800 ms has run before the lookup; findViewById returns
        // null if no ad_toast view was added.
        idleFor(800);
        return activity.findViewById(R.id.ad_toast);
    }

    /**
     * Throws NullPointerException when no overlay exists, so it suits only tests that expect one.
     */
    private static String text(Activity activity) {
        return overlayText(activity).getText().toString().trim();
    }

    @Test
    public void overlayOverAdActivity() {
        // adShow "1" turns the overlay on, and the "toast" string is embedded in the text, giving
        // "再3次" on the first line.
        SPUtils.saveSP(app, "adShow", "1");
        SPUtils.saveSP(app, "toast", "3次");
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class).setup();
        TextView text = overlayText(ad.get());
        assertEquals("再3次\n可立即提现", text.getText().toString().trim());
        assertEquals(View.VISIBLE, text.getVisibility());
        // After a further 5000 ms the overlay is hidden with GONE but stays in the view tree.
        idleFor(5000);
        assertEquals(View.GONE, text.getVisibility());

        // A pause and resume runs the callbacks again for the same activity.
        ad.pause().resume();
        idleFor(800);
        // AdActivity sets no content of its own, so the single child is the first overlay; a
        // second would make the count 2.
        assertEquals(1, ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void typeChoosesOverlayText() {
        // The string "adShow" is saved through SPUtils, while the ints below are written straight
        // to the same file.
        SPUtils.saveSP(app, "adShow", "1");
        // The game writes type and target_amount as ints to SPUtils' file.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putInt("type", 4).putInt("target_amount", 30).apply();
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class).setup();
        // With type 4 stored, the text is "看完视频\n立即到账".
        assertEquals("看完视频\n立即到账", text(ad.get()));
        // The first ad is stopped before the next one is built, so each lookup sees only its own
        // activity.
        ad.pause().stop();

        // Only type changes here; target_amount 30 stays stored.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("type", 1).apply();
        assertEquals("看完视频\n立即提现", text(Robolectric.buildActivity(AdActivity.class).setup().get()));
    }

    @Test
    public void noOverlayUnlessAdShowOrForOwnActivities() {
        SPUtils.saveSP(app, "adShow", "0");
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class).setup();
        // A null result means no view with id ad_toast was added.
        assertNull(overlayText(ad.get()));
        ad.pause().stop();

        SPUtils.saveSP(app, "adShow", "1");
        // AgreementActivity is in the app's own package, so it gets no overlay even with adShow
        // "1".
        assertNull(overlayText(Robolectric.buildActivity(AgreementActivity.class).setup().get()));
    }

    @Test
    public void rewardSoundPlays() throws Exception {
        SoundUtils.playRewardVideoSound();
        // soundPool is a private static field of SoundUtils, so it is read by reflection; the null
        // argument to get reflects that the field is static.
        Field soundPool = SoundUtils.class.getDeclaredField("soundPool");
        soundPool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) soundPool.get(null)).wasResourcePlayed(R.raw.rewardvideo));
    }
}
