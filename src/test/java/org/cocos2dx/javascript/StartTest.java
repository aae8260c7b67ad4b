/*
 * Robolectric tests of the app start. Launching from the manifest's launcher intent shows the
 * agreement popup with welcome_msg. Agreeing stores isFirst "0", hides the popup and ends the
 * splash, and a later launch then ends at once without a new popup. Refusing ends the process with
 * status 0 and leaves the flag at "1". Clicking each link in the message starts AgreementActivity
 * with the matching extra, and that activity loads the matching URL.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huanzhi.tqxx.R;

import org.cocos2dx.javascript.global.GlobalVar;
import org.cocos2dx.javascript.utils.SPUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

/** Jobs 1–3: the start from the manifest's launcher and the agreement gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the launcher class from the manifest instead of naming SplashActivity, so the test
     * follows whatever the manifest declares.
     */
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
        // The popup is shown from a posted task, so the main looper is drained before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Robolectric records the most recently shown PopupWindow on the application's shadow.
     */
    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void agreeEndsSplashAndIsRemembered() throws Exception {
        Activity splash = launch();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        TextView msg = popup.getContentView().findViewById(R.id.tv_msg);
        assertEquals(app.getString(R.string.welcome_msg), msg.getText().toString());

        popup.getContentView().findViewById(R.id.agree).performClick();
        // The default "" could only come back if nothing was written, so reading "0" proves that
        // agreeing stored the flag.
        assertEquals("0", SPUtils.readSP(app, "isFirst", ""));
        assertFalse(popup.isShowing());
        assertTrue(splash.isFinishing());

        // The second launch sees "0" and finishes without posting a popup, so the latest popup is
        // still the first one.
        assertTrue(launch().isFinishing());
        assertSame(popup, popup());
    }

    @Test
    public void refuseEndsProcess() throws Exception {
        Activity splash = launch();
        // Allows every permission but turns System.exit into a SecurityException that carries the
        // status. The test can then observe the exit instead of the JVM ending.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            popup().getContentView().findViewById(R.id.refuse).performClick();
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests run without the exit trap.
            System.setSecurityManager(null);
        }
        // Refusing must not write "0", so the next launch asks again.
        assertEquals("1", SPUtils.readSP(app, "isFirst", ""));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void linksOpenAgreementPages() throws Exception {
        Activity splash = launch();
        TextView msg = popup().getContentView().findViewById(R.id.tv_msg);
        // Each row holds a character offset inside one link in welcome_msg, the extra expected on
        // the started intent, and the URL the page must load.
        Object[][] links = {{37, "user", GlobalVar.userUrl}, {46, "privacy", GlobalVar.privacyUrl}};
        // getSpans over [offset, offset + 1) returns the spans covering that one character;
        // clicking the first one acts like a tap on the link.
        for (Object[] link : links) {
            ((Spanned) msg.getText()).getSpans((int) link[0], (int) link[0] + 1, ClickableSpan.class)[0].onClick(msg);
            // The click starts an activity, which Robolectric records instead of running; it is
            // built by hand below.
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(link[1], intent.getStringExtra("agreement"));
            Activity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            // setContentView puts the WebView as the only child of android.R.id.content.
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(link[2], shadowOf(web).getLastLoadedUrl());
        }
    }
}
