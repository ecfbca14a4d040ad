/* Stand-in for the SDK core's settings reader (the host program is not part of this project). */
package com.android.sdk.port;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PlatformInfoStore {

    /** The app's manifest meta-data under that name, as a string; null when it is absent. */
    public static String getStringMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
