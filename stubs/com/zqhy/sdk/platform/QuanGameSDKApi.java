/*
 * Stand-in for the channel SDK (a sign-in and billing service not part of this project). The
 * player's side enters an account and taps "switch account" through enterAccount and
 * switchAccount; payments answer unpaid unless a test's own call sets the next answer.
 */
package com.zqhy.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;

import java.util.UUID;

public class QuanGameSDKApi {

    public enum PayAnswer { UNPAID, PAID, CANCELLED }

    private static final String TAG = "QuanGameSDKApi";
    private static QuanGameSDKApi instance;

    private boolean initialized;
    private ReLoginCallBack reLoginCallBack;
    private String enteredUid;
    private String enteredUsername;
    private PayAnswer nextPayAnswer = PayAnswer.UNPAID;
    private PayParams lastPayParams;

    public static synchronized QuanGameSDKApi getInstance() {
        if (instance == null) {
            instance = new QuanGameSDKApi();
        }
        return instance;
    }

    public void init(Activity activity, String appid, String appkey, InitCallBack callBack) {
        initialized = appid != null && !appid.isEmpty() && appkey != null && !appkey.isEmpty();
        if (initialized) {
            callBack.onInitSuccess();
        } else {
            callBack.onInitFailure("appid or appkey missing");
        }
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        reLoginCallBack = callBack;
    }

    /** The player taps "switch account". */
    public void switchAccount() {
        if (reLoginCallBack != null) {
            reLoginCallBack.onReLogin();
        }
    }

    /** The account the player enters on the login screen; a null username enters none. */
    public void enterAccount(String uid, String username) {
        enteredUid = uid;
        enteredUsername = username;
    }

    public void login(Activity activity, LoginCallBack callBack) {
        if (!initialized) {
            callBack.onLoginFailure("not initialized");
        } else if (enteredUsername == null) {
            callBack.onLoginCancel();
        } else {
            callBack.onLoginSuccess(enteredUid, enteredUsername, UUID.randomUUID().toString());
        }
    }

    /** Sets how the next payment is answered; only a test's own call does this. */
    public void setNextPayAnswer(PayAnswer answer) {
        nextPayAnswer = answer;
    }

    public PayParams getLastPayParams() {
        return lastPayParams;
    }

    public void pay(Activity activity, PayParams payParams, PayCallBack callBack) {
        lastPayParams = payParams;
        PayAnswer answer = nextPayAnswer;
        nextPayAnswer = PayAnswer.UNPAID;
        if (answer == PayAnswer.PAID) {
            callBack.onPaySuccess(payParams.out_trade_no);
        } else if (answer == PayAnswer.CANCELLED) {
            callBack.onPayCancel();
        } else {
            callBack.onPayFailure("unpaid");
        }
    }

    public void exit(Activity activity, int orientation, ExitCallBack callBack, Object extra) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setPositiveButton("退出", (dialog, which) -> callBack.onExit())
                .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                .show();
    }

    public void onStatResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getLocalClassName());
    }

    public void onStatPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getLocalClassName());
    }
}
