/* Stand-in for the SDK core's exit callback (the host program is not part of this project). */
package com.android.sdk.port;

public interface ExitGameListener {
    void onPendingExit(int code);
}
