// Stand-in for the ad service's listener, not the real library: the stand-in serves no ad, so
// these callbacks are never called.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
