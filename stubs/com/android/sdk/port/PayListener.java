/* Stand-in for the SDK core's payment callback (the host program is not part of this project). */
package com.android.sdk.port;

public interface PayListener {
    void onCompleted(int code, PayInfo payInfo);
}
