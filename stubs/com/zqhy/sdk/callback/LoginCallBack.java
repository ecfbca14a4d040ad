/* Stand-in for the channel SDK's login callback (a sign-in and billing service not part of this project). */
package com.zqhy.sdk.callback;

public interface LoginCallBack {
    void onLoginSuccess(String uid, String username, String token);

    void onLoginFailure(String message);

    void onLoginCancel();
}
