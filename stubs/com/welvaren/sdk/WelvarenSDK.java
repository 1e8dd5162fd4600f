package com.welvaren.sdk;

import android.content.Context;

/**
 * STAND-IN for the single-player host SDK, reached by reflection from RealNameManager.switchUser:
 * it only counts the switch requests it gets.
 */
public class WelvarenSDK {

    private static final WelvarenSDK INSTANCE = new WelvarenSDK();

    public int switchUserCount;

    public static WelvarenSDK getInstance() {
        return INSTANCE;
    }

    public void switchUser(Context context) {
        switchUserCount++;
    }
}
