// Stand-in for the Xiaomi ad service's listener (the service is not rebuilt).
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onStimulateSuccess();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int count);
}
