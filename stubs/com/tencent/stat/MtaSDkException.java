// Stand-in for the Tencent stats service's start error (not rebuilt).
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
