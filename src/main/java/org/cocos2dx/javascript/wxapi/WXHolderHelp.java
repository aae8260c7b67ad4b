/*
 * Wraps the WeChat open SDK to check for an installed WeChat and to start a login. Both calls go
 * through getApi, which creates and registers one shared IWXAPI with the wx_id string on first
 * use; login then stores the login state and callback in WXCustomEntryActivity's static fields
 * before sending a SendAuth request.
 */
package org.cocos2dx.javascript.wxapi;

import android.content.Context;

import com.huanzhi.tqxx.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.utils.ToastUtil;

public class WXHolderHelp {

    public static final int STATE_BINDING = 3;
    public static final int STATE_LOGIN = 4;
    private static IWXAPI api;

    /**
     * The first caller's context builds the api; later calls reuse it whatever context they pass.
     */
    private static IWXAPI getApi(Context context){
        if (api == null){
            api = WXAPIFactory.createWXAPI(context,context.getString(R.string.wx_id),true);
            api.registerApp(context.getString(R.string.wx_id));
        }
        return api;
    }

    public static boolean isWXAppInstalled(Context context){
        return getApi(context).isWXAppInstalled();
    }
    /**
     * 登录
     */
    public static void login(Context context, ISWXSuccessCallBack mSuccessCallBack) {
        if (!getApi(context).isWXAppInstalled()) {
            ToastUtil.showShortToast(context,"微信没有安装！");
            return;
        }
        ToastUtil.showShortToast(context,"启动微信中！");

        WXCustomEntryActivity.state = STATE_LOGIN;
        WXCustomEntryActivity.mSuccessCallBack = mSuccessCallBack;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        getApi(context).sendReq(req);
    }
}
