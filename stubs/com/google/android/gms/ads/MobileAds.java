/*
 * Stand-in for the ad service's start-up call (no ad server is reachable here); it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

	private MobileAds() {
	}

	public static void initialize(Context context, String applicationId) {
	}
}
