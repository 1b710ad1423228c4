/*
 * Stand-in for the analytics service (no analytics server is reachable here): it sends nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

	private FirebaseAnalytics() {
	}

	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}

	public void setAnalyticsCollectionEnabled(boolean enabled) {
	}
}
