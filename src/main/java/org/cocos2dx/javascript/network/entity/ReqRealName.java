/*
 * Request body for the real-name call; Gson writes these fields as JSON keys name and idCard.
 */
package org.cocos2dx.javascript.network.entity;

public class ReqRealName {
    public String name;
    public String idCard;
}
