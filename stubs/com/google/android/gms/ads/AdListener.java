/*
 * Stand-in for the ad service's AdListener (no ad server is reachable here): the callbacks that
 * the app overrides, onAdLoaded for a loaded ad and onAdFailedToLoad for a failed one.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
