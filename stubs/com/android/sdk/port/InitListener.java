/* Stand-in for the SDK core's init callback (the host program is not part of this project). */
package com.android.sdk.port;

public interface InitListener {
    void initCompleted(int code, InitInfo initInfo);
}
