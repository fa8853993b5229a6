/*
 * Holds the running Application statically from onCreate on, so code without a Context can reach
 * one; before that, getContext gives null.
 */
package com.cyvidor.todomark.AD;

import android.app.Application;
import android.content.Context;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class MyApp extends Application {
    private static MyApp mMyApp;

    public static Context getContext() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        ToastUtil.init(this);
    }
}
