/*
 * Stand-in for the ad service's AdSize (no ad server is reachable here): g is the banner size that
 * the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize g = new AdSize();

	private AdSize() {
	}
}
