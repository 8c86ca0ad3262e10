/*
 * Robolectric tests that call the game-facing methods of a freshly launched activity and check the
 * results through views, dialogs, started intents and the log written by UnityPlayer. start()
 * clears the start-up logs, so engineLog() holds only what the test caused. Ad loads and
 * interstitial closes finish only when idle() runs the main looper, so the assertions depend on
 * the order of calls and idle() steps.
 */
package com.bridavex.popstar.mi;

import static com.bridavex.popstar.mi.AppStartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The activity's public methods called as the game calls them, on the launched app. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /** The launched activity, with the engine's log of its start cleared. */
    private static ActivityController<UnityPlayerActivity> start() {
        ActivityController<UnityPlayerActivity> controller = launch();
        // Start-up has already logged the game center's Init line, among others. Without clearing,
        // the purchase test's get(0) would read that Init line instead of the first miUniPay.
        ShadowLog.clear();
        return controller;
    }

    private static void idle() {
        // Runs everything posted to the main looper, which is where ad loads finish and
        // interstitials close.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> engineLog() {
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void bannerShowsOnceWhileShown() {
        UnityPlayerActivity activity = start().get();
        activity.AddBannerAds(1);
        idle();
        assertEquals(View.VISIBLE, activity.mbannerlayout.getVisibility());
        assertEquals(1, activity.mbannerlayout.getChildCount());
        // A second show request while the banner is up must not add another view, so the count
        // stays 1.
        activity.AddBannerAds(1);
        idle();
        assertEquals(1, activity.mbannerlayout.getChildCount());
    }

    @Test
    public void bannerHidesAndShowsAgain() {
        UnityPlayerActivity activity = start().get();
        activity.AddBannerAds(1);
        idle();
        activity.DisShowBanner(1);
        assertEquals(View.GONE, activity.mbannerlayout.getVisibility());
        activity.AddBannerAds(1);
        idle();
        assertEquals(View.VISIBLE, activity.mbannerlayout.getVisibility());
    }

    @Test
    public void interstitialPreloadsOnTheDecorView() {
        UnityPlayerActivity activity = start().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        activity.ShowInt(1); // before any worker: nothing shows, and later calls still work
        activity.InitIntAds(1);
        idle();
        // The load posted by InitIntAds finished in idle(), so the worker is ready and the
        // placeholder goes on the decor view instead of a dialog.
        activity.ShowInt(1);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(views + 1, decor.getChildCount());
    }

    @Test
    public void interstitialNotLoadedAsksForRetryAndTheRetryShowsTheAd() {
        UnityPlayerActivity activity = start().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        activity.InitIntAds(1);
        // There has been no idle since InitIntAds, so the load is still pending and the activity
        // shows the failure dialog.
        activity.ShowInt(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle());
        assertEquals("广告加载失败请检查网络或重试", shadowOf(dialog).getMessage());
        assertEquals("好的", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        idle();
        assertEquals(List.of(), engineLog());

        activity.ShowInt(1);
        assertEquals(views + 1, decor.getChildCount());
        // This idle runs the posted close, which removes the placeholder again.
        idle();
        assertEquals(views, decor.getChildCount());
        // UnitySendMessage logs object.method(arg), so the empty parentheses mean the activity
        // sent an empty argument.
        assertEquals(List.of("RewardVideoButton.RewardVideoAd()"), engineLog());
    }

    @Test
    public void purchaseAsksForTheProductAndUnpaidGivesTheEngineNothing() {
        UnityPlayerActivity activity = start().get();
        int[] amounts = {1888, 8888, 18888, 88888, 888};
        String[] products = {"coin1888", "coin8888", "coin18888", "coin88888", "AddTime"};
        for (int i = 0; i < amounts.length; i++) {
            activity.doPay(amounts[i]);
            // MiBuyInfo prints "productCode xcount order cpOrderId". For example, doPay(888) must
            // log "miUniPay AddTime x1 order " plus a 36-character id of hex digits and dashes.
            // Each call logs one line, so index i matches call i.
            assertTrue(ShadowLog.getLogsForTag("MiCommplatform").get(i).msg
                    .matches("miUniPay " + products[i] + " x1 order [0-9a-f-]{36}"));
        }
        // The default pay answer is unpaid, so no purchase reaches the engine.
        assertEquals(List.of(), engineLog());
    }

    @Test
    public void paidPurchaseUpdatesCoinsOrTime() {
        UnityPlayerActivity activity = start().get();
        MiCommplatform.payAnswer = 0;
        try {
            activity.doPay(1888);
            activity.doPay(888);
        } finally {
            MiCommplatform.payAnswer = -18003;
        }
        // A paid 1888 reaches the engine as a coin update and a paid 888 as bought time, in call
        // order.
        assertEquals(List.of("StoreBack.UpdateCoin()", "bg.AddTimeBought()"), engineLog());
    }

    @Test
    public void exitConfirmedFinishesTheActivity() {
        UnityPlayerActivity activity = start().get();
        // The game center's exit call answers 10001 at once, and the activity finishes on that
        // answer.
        activity.DoExit(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageAndCatchesAMissingMarket() {
        UnityPlayerActivity activity = start().get();
        activity.GoRate(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.bridavex.popstar.mi"), intent.getData());
        assertEquals("com.xiaomi.market", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With this set, Robolectric throws ActivityNotFoundException for an intent that no
        // activity resolves, as on a device without the market app. The second GoRate must catch
        // it, and no start is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.GoRate(1);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lifecycleReachesTheEngine() {
        ActivityController<UnityPlayerActivity> controller = start();
        UnityPlayerActivity activity = controller.get();
        controller.pause().resume();
        activity.onLowMemory();
        // Three low-memory calls leave only two lowMemory entries, so one of them does not reach
        // the engine.
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration config = new Configuration();
        activity.onConfigurationChanged(config);
        activity.onWindowFocusChanged(false);
        Intent intent = new Intent("latest");
        controller.newIntent(intent);
        assertEquals(intent, activity.getIntent());
        // Pause, stop and destroy together add only the final pause and quit.
        controller.pause().stop().destroy();
        assertEquals(List.of("pause", "resume", "lowMemory", "lowMemory", "configurationChanged " + config,
                "windowFocusChanged false", "pause", "quit"), engineLog());
    }

    @Test
    public void inputGoesIntoTheEngine() {
        UnityPlayerActivity activity = start().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        String[] actions = {"KeyEvent { action=ACTION_DOWN", "KeyEvent { action=ACTION_UP",
                "KeyEvent { action=ACTION_MULTIPLE", "MotionEvent { action=ACTION_DOWN", "action=ACTION_HOVER_MOVE"};
        List<String> log = engineLog();
        // Exactly five entries in dispatch order, so each event reaches the engine once through
        // injectEvent.
        assertEquals(actions.length, log.size());
        for (int i = 0; i < actions.length; i++) {
            assertTrue(log.get(i), log.get(i).startsWith("injectEvent ") && log.get(i).contains(actions[i]));
        }
    }
}
