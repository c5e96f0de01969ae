/*
 * Integer constants for the intent_type extra passed when opening SDK screens.
 */
package com.veldezo.shoumeng.sdk.game;

/**
 * 启动界面时 "intent_type" 的取值
 */
public class IntentTypes {
    public static final int PERSON_CENTER = 1;
}
