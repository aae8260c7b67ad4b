/*
 * Receives the authorization code carried by a successful WeChat login reply.
 */
package org.cocos2dx.javascript.wxapi;

public interface ISWXSuccessCallBack {
    void onSuccess(String code);
}
