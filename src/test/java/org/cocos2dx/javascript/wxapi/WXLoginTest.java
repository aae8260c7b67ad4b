/*
 * Robolectric tests of WeChat login through WXHolderHelp and WXCustomEntryActivity. The first test
 * checks that login only shows a toast while WeChat is absent. After a com.tencent.mm package with
 * the signature the SDK expects is registered, login sends an auth request and sets state to
 * STATE_LOGIN. The second test sends auth replies through the SDK's channel and the manifest alias
 * into WXCustomEntryActivity, and checks that only the successful reply reaches the callback. Both
 * tests write the static fields, so each sets them before use.
 */
package org.cocos2dx.javascript.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Job 6: WeChat login, with the WeChat app stood in by a package com.tencent.mm. */
@RunWith(RobolectricTestRunner.class)
public class WXLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginStartsWeChatOnlyWhenInstalled() throws Exception {
        // Reset first, so a value left by another test cannot make the later check pass.
        WXCustomEntryActivity.state = 0;
        WXHolderHelp.login(app, code -> { });
        // With no WeChat package present, login only toasts; it starts no activity and leaves
        // state at 0.
        assertEquals("微信没有安装！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, WXCustomEntryActivity.state);

        // WeChat installed, with the signature that the SDK checks.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        // The field is private in the SDK, so access is opened before its signature string is
        // read.
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Once the package is registered with that signature, the SDK's check finds it and
        // isWXAppInstalled returns true.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        assertTrue(WXHolderHelp.isWXAppInstalled(app));
        WXHolderHelp.login(app, code -> { });
        assertEquals("启动微信中！", ShadowToast.getTextOfLatestToast());
        // login sets the shared static state before sending, and onResp checks this value later.
        assertEquals(WXHolderHelp.STATE_LOGIN, WXCustomEntryActivity.state);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // Rebuilding a SendAuth.Req from the sent extras shows that the request asks for the scope
        // snsapi_userinfo.
        assertEquals("snsapi_userinfo", new SendAuth.Req(sent.getExtras()).scope);
    }

    /** WeChat's reply, as the SDK's channel sends it to the app's wxapi.WXEntryActivity. */
    private void reply(int errCode, String code) throws Exception {
        // The reply is serialised into the bundle the way the SDK's channel carries it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // MMessageActV2.send starts an activity, which Robolectric records; the test then reads
        // that intent back.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent targets the manifest alias, whose targetActivity must resolve to
        // WXCustomEntryActivity.
        assertEquals(WXCustomEntryActivity.class.getName(),
                app.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity);
        // The token extra is added to the recorded intent before it is delivered.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // create() alone runs onCreate, where the reply is dispatched to onResp.
        Robolectric.buildActivity(WXCustomEntryActivity.class, intent).create();
    }

    @Test
    public void replyHandsCodeToCallback() throws Exception {
        List<String> codes = new ArrayList<>();
        // Both replies arrive while state is STATE_LOGIN, so only the errCode decides the outcome.
        WXCustomEntryActivity.state = WXHolderHelp.STATE_LOGIN;
        WXCustomEntryActivity.mSuccessCallBack = codes::add;
        reply(BaseResp.ErrCode.ERR_OK, "code-1");
        reply(BaseResp.ErrCode.ERR_USER_CANCEL, "code-2");
        // The ERR_OK reply delivered "code-1". The ERR_USER_CANCEL reply was dropped, so exactly
        // one code was collected.
        assertEquals(List.of("code-1"), codes);
    }
}
