/*
 * Retrofit endpoint posting a ReqRealName body to ad_on_off and emitting the RespRealName reply as
 * a Flowable; the leading slash resolves from the host root.
 */
package org.cocos2dx.javascript.network;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Flowable;

import org.cocos2dx.javascript.network.entity.ReqRealName;
import org.cocos2dx.javascript.network.entity.RespRealName;

public interface RestApi {

    /**
     * 实名
     *
     * @param realName 实名-参数
     * @return 返回值
     */
    @POST("/v5.XiaoXiao/ad_on_off")
    Flowable<RespRealName> isRealName(@Body ReqRealName realName);

}
