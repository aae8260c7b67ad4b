/*
 * Shows one agreement page full-screen in a WebView. The page is chosen by the "agreement" string
 * extra on the launching intent.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import org.cocos2dx.javascript.global.GlobalVar;

public class AgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String agreement = getIntent().getStringExtra("agreement");
        // Only the exact extra "user" loads GlobalVar.userUrl. Any other value, including a
        // missing extra (null), loads GlobalVar.privacyUrl; calling equals on the literal keeps
        // null from throwing.
        webView.loadUrl("user".equals(agreement) ? GlobalVar.userUrl : GlobalVar.privacyUrl);
    }
}
