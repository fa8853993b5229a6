package com.cyvidor.todomark.wxapi;

import android.content.Context;

/**
 * Stand-in for the billing service: nobody has paid, so getVip always answers false.
 */
public class YYPaySDK {
    public static boolean getVip(Context context) {
        return false;
    }
}
