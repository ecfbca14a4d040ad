/*
 * Stand-in for the channel SDK's float window (a sign-in and billing service not part of this
 * project): it keeps whether the float is shown; destroying it drops the instance.
 */
package com.zqhy.sdk.ui;

import android.content.Context;

public class FloatWindowManager {

    private static FloatWindowManager instance;
    private boolean showing;

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void showFloat() {
        showing = true;
    }

    public void hideFloat() {
        showing = false;
    }

    public void destroyFloat() {
        showing = false;
        synchronized (FloatWindowManager.class) {
            instance = null;
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
