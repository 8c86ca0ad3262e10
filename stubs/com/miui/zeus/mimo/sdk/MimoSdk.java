// Stand-in for the Xiaomi ad service's entry point (the service is not rebuilt): init only logs.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken) {
        // Only logs, where the real SDK initialises ad serving.
        Log.i("MimoSdk", "init " + appId + " " + appKey + " " + appToken);
    }
}
