/*
 * Hosts the Unity player as the whole content view and layers ad views on top of it through
 * addContentView. On creation it starts the platform login and the stats service, and adds two
 * overlay containers. The public int-taking methods hop to the UI thread or hand off to the
 * platform SDK: AddBannerAds, DisShowBanner, InitIntAds, ShowInt, doPay, DoExit and GoRate.
 * Results go back to Unity objects through UnitySendMessage. bannerShow and showFlag keep banner
 * and interstitial requests from stacking, and InitIntAds must run before ShowInt. Lifecycle, key
 * and touch events are forwarded to mUnityPlayer.
 */
package com.bridavex.popstar.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class UnityPlayerActivity extends Activity
{
	FrameLayout layout;
    FrameLayout mbannerlayout;
    RelativeLayout adContainer;
	RelativeLayout bannerContainer;
	Context mContext;
	/**
	 * True from the moment a banner load is requested until the load fails or DisShowBanner hides
	 * it. While it is true, AddBannerAds does nothing.
	 */
	boolean bannerShow = false;
	/**
	 * Set by ShowInt before a show is attempted. It is cleared on dismissal, on failure, on a
	 * not-ready worker or on an exception, so a second ShowInt cannot overlap one in progress.
	 */
	boolean showFlag = false;
    boolean useXiaomi = true;
    boolean useQQ = false;
	protected UnityPlayer mUnityPlayer;

	private static final String POSITION_ID = "YOUR_POSITION_ID";
    private static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";

	public static final String TAG = "AD-BannerActivity";

	/**
	 * Current banner worker. Each AddBannerAds call recycles it and replaces it, and onDestroy
	 * recycles it again.
	 */
	IAdWorker mBannerAd;


	/**
	 * Interstitial worker created by InitIntAds and rebuilt after every successful show. If it is
	 * still null, ShowInt throws inside its try block.
	 */
	private IAdWorker mAdWorker;

	@Override protected void onCreate (Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE); // must call before super.onCreate
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		mContext = this;
        // Login starts on every creation of the activity. The callback only logs the result code,
        // and the account info is not kept.
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0:{
                        Log.println(Log.INFO, "PAYMENT_SUCCESS", "登陆成功");
                        break;
                    }
                    case -12:{
                        Log.println(Log.INFO, "PAYMENT_ERROR_CANCEL", "取消登录");
                        break;
                    }
                    case -18006:{
                        Log.println(Log.INFO, "ERROR_ACTION_EXECUTED", "登录操作正在进行中");
                        break;
                    }
                    case -102:{
                        Log.println(Log.INFO, "PAYMENT_ERROR_LOGINFAIL", "登陆失败"+accountInfo);
                        break;
                    }
                    default:{
                        Log.println(Log.INFO, "others", "登录失败");
                        break;
                    }

                }
            }

        });





		// The screen size in pixels sizes the overlays. For example, 1080 by 1920 gives
		// bannerContainer a width of 1080 and a height of (1920 - 72.9) * 2 = 3694.
		DisplayMetrics dm = new DisplayMetrics();   
	    getWindowManager().getDefaultDisplay().getMetrics(dm);   
	    int ww = dm.widthPixels;
	    int hh = dm.heightPixels;  
		
        // adContainer covers the window and holds an empty FrameLayout pinned to the bottom
        // centre.
        adContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout mFrameLayout = new FrameLayout(this);
        relativeLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relativeLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        adContainer.addView(mFrameLayout,relativeLayoutLp);

        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The width is overridden from MATCH_PARENT to the measured screen width, while the height
        // stays MATCH_PARENT.
        vlp.width = ww;
        mUnityPlayer.currentActivity.getWindow().addContentView(adContainer,vlp);


		bannerContainer = new RelativeLayout(this);
        ViewGroup.LayoutParams vlp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		vlp1.width = (int)(ww*1.0f);
		vlp1.height = (int)((hh- ww *0.0675f)*2.0f);
		mUnityPlayer.currentActivity.getWindow().addContentView(bannerContainer,vlp1);


		// If statistics fail to start, the failure is logged and the activity carries on.
		try {
			StatService.startStatService(this.getApplicationContext(), "YOUR_MTA_APP_KEY", "3.1.4");
		} catch (MtaSDkException e) {
			Log.w("MTA", "MTA start failed.");
		}

	}

	/**
	 * Creates mbannerlayout lazily at the bottom of the window, then recycles any old banner
	 * worker and loads a new one into it. bannerShow is checked on the calling thread, and the
	 * view work runs on the UI thread.
	 */
	public void AddBannerAds(int count){
		Log.e("BannerAd", "+++++++++++");

		if(!bannerShow) {

			// Views and the ad worker are touched only on the UI thread, so the work is posted
			// there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Only the first call adds the layout to the window. Later calls reuse it
						// and make it visible again after DisShowBanner hid it.
						if (mbannerlayout == null) {
							mbannerlayout = new FrameLayout(mContext);
							DisplayMetrics dm = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(dm);
							int ww = dm.widthPixels;
							int hh = dm.heightPixels;
                            Log.e("BannerAd", "111111111111111111");

                                FrameLayout.LayoutParams layoutparams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutparams1.gravity = Gravity.BOTTOM | Gravity.CENTER;

                                mUnityPlayer.currentActivity.getWindow().addContentView(mbannerlayout, layoutparams1);
						}
						mbannerlayout.setVisibility(View.VISIBLE);

						// Recycling first means only one banner worker is alive for this layout.
						if (mBannerAd != null) {
							mBannerAd.recycle();
						}

						mBannerAd = AdWorkerFactory.getAdWorker(mContext, mbannerlayout, new MimoAdListener() {
							@Override
							public void onAdPresent() {
								Log.e("BannerAd", "onAdPresent");
								bannerShow = true;
							}

							@Override
							public void onAdClick() {
								Log.e("BannerAd", "onAdClick");
							}

							@Override
							public void onStimulateSuccess() {

							}

							@Override
							public void onAdDismissed() {

							}

							@Override
							public void onAdFailed(String s) {
								Log.e("BannerAd", "onAdFailed" + s);
								bannerShow = false;
							}

							@Override
							public void onAdLoaded(int i) {

							}
						}, AdType.AD_BANNER);
						mBannerAd.loadAndShow(BANNER_POS_ID);
						// Set at once rather than waiting for onAdPresent, so a quick second call
						// is ignored. onAdFailed clears it so a later call can retry.
						bannerShow = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

	/**
	 * Hides the banner layout without recycling the worker. If AddBannerAds never created the
	 * layout, nothing happens.
	 */
	public void DisShowBanner(int count)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if(mbannerlayout!=null) {
					mbannerlayout.setVisibility(View.GONE);
					bannerShow = false;
				}
			}
		});
	}

	/**
	 * Creates the interstitial worker over the window's decor view and starts a load when it is
	 * not ready. Each call replaces mAdWorker.
	 */
	public void InitIntAds(int count)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {


				try {
					mAdWorker = AdWorkerFactory.getAdWorker(mContext, (ViewGroup) mUnityPlayer.currentActivity.getWindow().getDecorView(), new MimoAdListener() {
						@Override
						public void onAdPresent() {
							Log.e("InitintersAd", "onAdPresent");
							showFlag = true;
						}

						@Override
						public void onAdClick() {
							Log.e("InitintersAd", "onAdClick");
						}

						@Override
						public void onStimulateSuccess() {

						}

						@Override
						public void onAdDismissed() {
							Log.e("InitintersAd", "onAdDismissed");
							showFlag = false;
							// On dismissal, Unity's RewardVideoButton object receives
							// RewardVideoAd. Then the worker preloads the next ad if none is
							// ready.
							UnityPlayer.UnitySendMessage("RewardVideoButton", "RewardVideoAd", "");


							// Reload errors are swallowed so the dismissal callback does not throw
							// back into the SDK.
							try {
								if (!mAdWorker.isReady()) {
									mAdWorker.load(POSITION_ID);
								}
							} catch (Exception e) {

							}
						}

						@Override
						public void onAdFailed(String s) {
							Log.e("InitintersAd", "onAdFailed"+s);

							showFlag = false;
						}

						@Override
						public void onAdLoaded(int i) {
							Log.e("InitintersAd", "ad loaded"+i);
						}
					}, AdType.AD_INTERSTITIAL);
					if (!mAdWorker.isReady()) {
						mAdWorker.load(POSITION_ID);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});
	}

	/**
	 * Shows the interstitial when one is ready. Otherwise it starts a load and shows a dialog
	 * asking the user to check the network and retry.
	 */
	public void ShowInt(int count)
	{
		Log.e("InitintersAd", "----------");
		// showFlag is set before posting, so two calls in a row post only one show.
		if(!showFlag) {
			showFlag=true;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						Log.e("InitintersAd", "11111111111111");

						// In the not-ready branch, showFlag is cleared so a later call can try
						// again once loading has finished.
						if (!mAdWorker.isReady()) {
							Log.e("InitintersAd", "2222222222222222");
							mAdWorker.load(POSITION_ID);
							showFlag = false;

							AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayerActivity.this);
							builder.setTitle("提示");
							builder.setMessage("广告加载失败请检查网络或重试");
							builder.setPositiveButton("好的", null);
							builder.show();
						} else {
							Log.e("InitintersAd", "**********");
							mAdWorker.show();
							// A fresh worker is created and loaded right after the show, so the
							// next ShowInt can find an ad ready.
							InitIntAds(1);
						}

					} catch (Exception e) {
						// This also covers a null mAdWorker when InitIntAds was never called,
						// which leaves showFlag reset.
						showFlag = false;
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override  protected void onNewIntent(Intent intent)
	{
		// Keep the latest intent available through getIntent().
		setIntent(intent); 
	}

	@Override protected void onDestroy ()
	{
		// The ad workers are recycled inside the try, so an SDK error still lets mUnityPlayer.quit
		// and super.onDestroy run.
		try {
			if (mAdWorker != null) {
				mAdWorker.recycle();
			}
			if (mBannerAd != null) {
				mBannerAd.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Forward pause and resume to UnityPlayer.
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	/**
	 * Hands exit to the platform's exit flow. Only result code 10001 finishes the activity; any
	 * other code is just logged and the game keeps running.
	 */
	public void DoExit(int am)
	{	
		MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
            @Override
            public void onExit(int code) {
            	Log.e("errorCode===", code+"");
                if (code == 10001) {
                	UnityPlayerActivity.this.finish();
                }
            }
        });

	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical level reaches Unity. Milder trim levels are handled by the superclass
		// alone.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity. Other key events take normal dispatch,
		// which reaches onKeyDown and onKeyUp, where they are injected.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	/**
	 * Starts a one-item purchase whose product code is chosen by amout. A random UUID is the order
	 * id, so every call is a new order. An amount not listed below leaves the product code unset.
	 */
	public void doPay(final int amout){
		
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
		
		if(amout == 1888){
			miBuyInfo.setProductCode("coin1888");
		}else if(amout == 8888){
			miBuyInfo.setProductCode("coin8888");
		}else if(amout == 18888){
			miBuyInfo.setProductCode("coin18888");
		}else if(amout == 88888){
			miBuyInfo.setProductCode("coin88888");
		}else if(amout == 888){
			miBuyInfo.setProductCode("AddTime");
		}
		
		
		
		miBuyInfo.setCount(1);
		Log.println(Log.INFO, "Start", "购买金币");
		MiCommplatform.getInstance().miUniPay(UnityPlayerActivity.this, miBuyInfo, new OnPayProcessListener() {
			
			@Override
			public void finishPayProcess(int code) {
				switch (code) {
                case 0: {
                	Log.println(Log.INFO, "Sucess", "支付成功");
                	 // Only success reaches Unity. An amout of 888 notifies the bg object's
                	 // AddTimeBought, and any other amount notifies StoreBack's UpdateCoin. Codes
                	 // not handled in the switch are dropped without a log.
                	 if(amout == 888)
                      {
                          UnityPlayer.UnitySendMessage("bg", "AddTimeBought", "");
                      }
                      else
                      {
                          UnityPlayer.UnitySendMessage("StoreBack", "UpdateCoin", "");
                      }
                	break;
                }
                case -18004: {
                	Log.println(Log.INFO, "Canceled", "用户已取消购买");
                	break;
                }
                case -18003: {
                	Log.println(Log.INFO, "Failed", "购买失败");
                	break;
                }
                case -18006:{
                	Log.println(Log.INFO, "Ongoing", "操作正在执行");
                	break;
                }

            }
			}
		});
		
	}

	/**
	 * Opens this package's store page in the market app named by setPackage. If that app is
	 * missing, startActivity throws ActivityNotFoundException, which is caught and printed.
	 */
	public void  GoRate(int useless){

		Uri uri = Uri.parse("market://details?id=com.bridavex.popstar.mi");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			goToMarket.setPackage("com.xiaomi.market");
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			this.startActivity(goToMarket);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}




	}

}
