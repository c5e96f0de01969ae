package com.veldezo.shoumeng.sdk.game.floatview;

/**
 * 浮标小红点状态：消息（消息、客服）与系统（礼包）
 */
public class RedPointState {
    public static boolean messageRedPoint;
    public static boolean systemRedPoint;
}
