/* Stand-in for the SDK core's login callback (the host program is not part of this project). */
package com.android.sdk.port;

public interface LoginListener {
    void onLoginCompleted(int code, String userId, String token);
}
