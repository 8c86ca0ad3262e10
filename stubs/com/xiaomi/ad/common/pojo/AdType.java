// Stand-in for the Xiaomi ad service's ad types (the service is not rebuilt).
package com.xiaomi.ad.common.pojo;

public enum AdType { AD_BANNER, AD_INTERSTITIAL }
