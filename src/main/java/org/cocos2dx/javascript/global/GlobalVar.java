/*
 * Holds the API base address and the privacy and user agreement page addresses as mutable statics.
 */
package org.cocos2dx.javascript.global;

public class GlobalVar {
    public static String httpUrl = "https://api.sample-host.example/";
    public static String privacyUrl = "https://qa.api.sample-host.example/tqxxl/privacy.html";
    public static String userUrl = "https://qa.api.sample-host.example/tqxxl/agree.html";
}
