/*
 * Hands the application to utilcode once at process start, so its helpers have a context before
 * any activity runs.
 */
package com.galvevo.kangaroodownload;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Starts utilcode, which the screens use for toasts, activity starts and storage.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
