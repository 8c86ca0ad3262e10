// Stand-in for the Tencent stats service (not rebuilt): starting it only logs.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        Log.i("StatService", "started " + appKey + " " + sdkVersion);
    }
}
