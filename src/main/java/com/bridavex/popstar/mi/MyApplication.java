/*
 * Initializes the Mimo ad SDK and the game-center platform once per process, before any activity
 * starts. Both get the same app id and key, and the platform is registered with the offline app
 * type.
 */
package com.bridavex.popstar.mi;

import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;

public class MyApplication extends Application {
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_TOKEN = "fake_app_token";
@Override
    public void onCreate(){
    super.onCreate();
    MimoSdk.init(this, APP_ID, APP_KEY, APP_TOKEN);
    MiAppInfo appInfo = new MiAppInfo();
    appInfo.setAppId(APP_ID);
    appInfo.setAppKey(APP_KEY);
    appInfo.setAppType(MiAppType.offline);
    MiCommplatform.Init(this, appInfo);
}
}
