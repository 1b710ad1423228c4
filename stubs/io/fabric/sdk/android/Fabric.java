/*
 * Stand-in for the crash reporting framework's entry point, whose with(Context, kits) starts the
 * given kits. No crash reporting server is reachable here, so it starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

	private Fabric() {
	}

	public static void with(Context context, Crashlytics... kits) {
	}
}
