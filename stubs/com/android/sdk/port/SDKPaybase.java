/*
 * Stand-in for the SDK core's base class of channel plug-ins (the host program is not part of
 * this project). The host makes the plug-in, hands in the role, the order and the pay listener,
 * and calls the plug-in's entry points; the core's account server and order check are stood in.
 */
package com.android.sdk.port;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;

public abstract class SDKPaybase {

    public RoleBean mRoleBean;
    public PayListener mPayListener;
    /** The order being paid, handed in by the host with the pay listener and the role. */
    public PayInfo mPayInfo;

    public abstract void initialize(Activity activity, InitInfo initInfo, InitListener initListener);

    public abstract void show(Activity activity, LoginListener loginListener);

    public abstract void pay(Activity activity, PayInfo payInfo);

    public abstract void logout(Activity activity, LoginListener loginListener);

    public abstract void exitGame(Activity activity, RoleBean roleBean, ExitGameListener exitGameListener);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onBackPressed(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    /** Maps the channel's username to the core's user id and reports the login to the game. */
    public void getHYUserId(Activity activity, String username, LoginListener loginListener) {
        loginListener.onLoginCompleted(Activity.RESULT_OK, "hy_" + username, UUID.randomUUID().toString());
    }

    /** The core's order check: reports the order handed in by the host as paid. */
    public void verifytPayResult(Activity activity) {
        mPayListener.onCompleted(0, mPayInfo);
    }

    public void exitGameImmly(Activity activity) {
        activity.finish();
    }
}
