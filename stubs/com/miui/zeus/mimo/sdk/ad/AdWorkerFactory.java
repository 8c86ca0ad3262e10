// Stand-in for the Xiaomi ad service's worker factory (the service is not rebuilt): a load finishes on a later
// main-looper turn; a shown ad is a plain placeholder in the container, and an interstitial closes on a later turn.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        Handler handler = new Handler(Looper.getMainLooper());
        TextView placeholder = new TextView(context);
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(type == AdType.AD_BANNER ? Color.rgb(0, 70, 160) : Color.rgb(150, 30, 30));
        return new IAdWorker() {
            boolean ready;

            @Override public boolean isReady() { return ready; }

            @Override public void load(String positionId) {
                // Loading never fails in this stub: it reports one loaded ad on the next
                // main-looper turn, whereas the real service fetches from the network and can call
                // onAdFailed.
                handler.post(() -> {
                    ready = true;
                    listener.onAdLoaded(1);
                });
            }

            @Override public void show() {
                if (!ready) return;
                ready = false;
                container.addView(placeholder);
                listener.onAdPresent();
                if (type == AdType.AD_INTERSTITIAL) {
                    handler.post(() -> {
                        container.removeView(placeholder);
                        listener.onAdDismissed();
                    });
                }
            }

            @Override public void loadAndShow(String positionId) {
                load(positionId);
                handler.post(this::show);
            }

            @Override public void recycle() {
                handler.removeCallbacksAndMessages(null);
                ready = false;
                container.removeView(placeholder);
            }
        };
    }
}
