/* Stand-in for the channel SDK's exit callback (a sign-in and billing service not part of this project). */
package com.zqhy.sdk.callback;

public interface ExitCallBack {
    void onExit();

    void onContinueGame();

    void onCancel();
}
