// Stand-in for the Xiaomi game center's signed-in account (not rebuilt); no account is signed in here.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
