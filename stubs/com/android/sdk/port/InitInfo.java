/* Stand-in for the SDK core's init settings (the host program is not part of this project). */
package com.android.sdk.port;

public class InitInfo {

    private final int orientation;

    public InitInfo(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
