package com.cyvidor.todomark.AD;

import android.content.Context;

/**
 * Stand-in for the ad service: it shows no ad and calls the listener back at once.
 */
public class ADSDK {
    public static boolean mIsGDT;
    private static final ADSDK sADSDK = new ADSDK();

    public static ADSDK getInstance() {
        return sADSDK;
    }

    public void showAD(Context context, boolean show, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean which);
    }
}
