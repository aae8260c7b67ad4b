/*
 * An activity with no screen. It hands its launch intent to the WeChat SDK, which calls back onReq
 * or onResp, and then it finishes straight away. Each reply creates a new instance, so the static
 * fields state and mSuccessCallBack carry the login context from the moment the login starts until
 * its reply arrives.
 */
package org.cocos2dx.javascript.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.huanzhi.tqxx.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's replies (the manifest's alias wxapi.WXEntryActivity points here).
 */
public class WXCustomEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set to WXHolderHelp.STATE_LOGIN when a login is started; replies that arrive in any other
     * state are ignored.
     */
    public static int state;
    public static ISWXSuccessCallBack mSuccessCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, getString(R.string.wx_id), true).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests that WeChat sends to the app are accepted and ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth reply during a login passes. For example, errCode ERR_USER_CANCEL
        // leaves the callback uncalled.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && state == WXHolderHelp.STATE_LOGIN) {
            mSuccessCallBack.onSuccess(((SendAuth.Resp) resp).code);
        }
    }
}
