/* Stand-in for the channel SDK's payment callback (a sign-in and billing service not part of this project). */
package com.zqhy.sdk.callback;

public interface PayCallBack {
    void onPaySuccess(String message);

    void onPayFailure(String message);

    void onPayCancel();
}
