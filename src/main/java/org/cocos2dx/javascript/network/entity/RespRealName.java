/*
 * Reply of the real-name call; isRealName stays false when the JSON omits that key.
 */
package org.cocos2dx.javascript.network.entity;

public class RespRealName {
    public boolean isRealName;
}
