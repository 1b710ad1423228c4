/*
 * Stand-in for the ad service's banner view. There is no ad server here, so every load answers
 * its listener as a failed load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	/** The ad service's code for a request that got no ad. */
	private static final int ERROR_CODE_NO_FILL = 3;

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
	}
}
