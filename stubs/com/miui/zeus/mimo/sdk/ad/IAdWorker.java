// Stand-in for the Xiaomi ad service's ad worker (the service is not rebuilt).
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    boolean isReady();

    void load(String positionId);

    void show();

    void loadAndShow(String positionId);

    void recycle();
}
