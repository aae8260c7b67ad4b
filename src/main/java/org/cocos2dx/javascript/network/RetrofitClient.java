/*
 * Builds the RestApi interface with Retrofit. Gson maps request and reply objects to JSON, and the
 * RxJava 2 adapter makes calls return reactive types such as the Flowable the tests read.
 */
package org.cocos2dx.javascript.network;

import org.cocos2dx.javascript.global.GlobalVar;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Built on GlobalVar.httpUrl as it stands at the call, since that can be reassigned.
     */
    public static RestApi getApi() {
        // A fresh Retrofit instance is built on every call; nothing is cached between calls.
        return new Retrofit.Builder()
                .baseUrl(GlobalVar.httpUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RestApi.class);
    }
}
