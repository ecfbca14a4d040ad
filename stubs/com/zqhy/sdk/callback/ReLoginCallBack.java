/* Stand-in for the channel SDK's "switch account" callback (a sign-in and billing service not part of this project). */
package com.zqhy.sdk.callback;

public interface ReLoginCallBack {
    void onReLogin();
}
