/* Stand-in for the channel SDK's init callback (a sign-in and billing service not part of this project). */
package com.zqhy.sdk.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onInitFailure(String message);
}
