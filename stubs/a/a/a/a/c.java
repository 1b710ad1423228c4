/*
 * Stand-in for the crash reporting framework's entry point, whose a(Context, kits) starts the
 * given kits. No crash reporting server is reachable here, so it starts nothing.
 */
package a.a.a.a;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class c {

	private c() {
	}

	public static void a(Context context, Crashlytics... kits) {
	}
}
