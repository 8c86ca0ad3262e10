/*
 * Robolectric tests that boot the app from its manifest and check what start-up leaves behind: the
 * application's ad and game-center inits, and the launcher activity's engine view, ad containers,
 * sign-in attempt and stats start. The SDK classes here only write their calls to the Android log,
 * so the checks read ShadowLog by tag through logged(). UnityPlayerActivityTest reuses launch().
 */
package com.bridavex.popstar.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app and its launcher activity, started by Robolectric from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches the manifest's launcher activity as the device would. */
    static ActivityController<UnityPlayerActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails first if the manifest's launcher entry stops naming UnityPlayerActivity, before
        // any activity is built.
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, post-create, resume and visible, so the returned activity
        // is already on screen.
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void appStartInitialisesAdsAndGameCenter() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(logged("MimoSdk", "init YOUR_APP_ID YOUR_APP_KEY fake_app_token"));
        // MiAppInfo prints appId, appKey and appType, so this line pins all three values the app
        // passes to Init.
        assertTrue(logged("MiCommplatform", "Init YOUR_APP_ID YOUR_APP_KEY offline"));
        assertNotNull(MiCommplatform.getInstance());
    }

    @Test
    public void gameScreenHostsTheEngineSignsInAndAddsTheAdContainers() {
        UnityPlayerActivity activity = launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.hasFocus());
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertSame(content, activity.adContainer.getParent());
        assertSame(content, activity.bannerContainer.getParent());
        // miLogin always answers with the same code, so this proves the activity took its sign-in
        // failure branch.
        assertTrue(logged("PAYMENT_ERROR_LOGINFAIL", "登陆失败"));
        assertTrue(logged("StatService", "started YOUR_MTA_APP_KEY"));
    }
}
