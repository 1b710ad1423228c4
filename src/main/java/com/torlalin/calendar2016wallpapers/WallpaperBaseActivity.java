/*
 * Base activity for the app's screens that keeps shared static state: the twelve monthly drawable
 * ids, the image loader and its display options, and an alarm manager with a pending broadcast to
 * ChangeWallpaperReceiver. onCreate initialises mobile ads, analytics and crash reporting,
 * configures the image loader and builds the pending intent. Subclasses must call super.onCreate
 * before they load images. It also offers helpers to set a wallpaper, load banner and interstitial
 * ads, open store pages and URLs, and share the app.
 */
package com.torlalin.calendar2016wallpapers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torlalin.calendar2016wallpapers.utils.ChangeWallpaperReceiver;
import io.fabric.sdk.android.Fabric;

import java.io.IOException;

public class WallpaperBaseActivity extends Activity {

	/**
	 * Index order is the pager order: position 0 is the first month and 11 is the last, and
	 * setWallpaper indexes this array by position.
	 */
	public static int[] wallpaperResIds = {R.drawable.jan, R.drawable.feb, R.drawable.mar, R.drawable.apr,
			R.drawable.may, R.drawable.jun, R.drawable.jul, R.drawable.aug, R.drawable.sep, R.drawable.oct,
			R.drawable.nov, R.drawable.dec};

	/**
	 * Both static contexts are set to the activity in onCreate, so they refer to the most recently
	 * created activity.
	 */
	public static Context appContext;
	static Context activityContext;
	public static String positionKey = "position";
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static DisplayImageOptions displayOptions;
	public static boolean serviceEnabled;

	public InterstitialAd interstitialAd;

	public static String serviceEnabledKey = "enableService";
	public static PendingIntent wallpaperChangeIntent;
	public static AlarmManager alarmManager;

	private FirebaseAnalytics analytics;

	Intent changeWallpaperIntent;

	/**
	 * position must be 0 to 11, or the array access throws. An IOException is printed and the
	 * result is false.
	 */
	public static boolean setWallpaper(Context context, int position) {
		float height;
		float width;

		DisplayMetrics display = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		Display displays = windowManager.getDefaultDisplay();
		displays.getMetrics(display);
		width = display.scaledDensity;
		height = display.scaledDensity;
		Log.i("testing", "width: " + width + ": height: " + height);

		WallpaperManager manager = WallpaperManager.getInstance(context);
		try {
			// setResource sends the raw drawable to the system wallpaper service, and it can throw
			// the IOException caught below.
			manager.setResource(wallpaperResIds[position]);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	void openDeveloperPage() {
		Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void startActivityAndFinish(Context context, Class<?> activityClass) {
		startActivity(new Intent(context, activityClass));
		// finish runs right after the new activity starts. overridePendingTransition(0, 0), called
		// next, turns off the switch animation.
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * The container is hidden when loading fails. onAdLoaded makes it visible.
	 * The view is added before the request starts.
	 */
	public void loadBannerAd(final LinearLayout container) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.g);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				container.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				container.setVisibility(View.GONE);
			}
		});
		// The ad view is attached before loadAd, so the listener can show or hide a container that
		// already holds it.
		container.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	void loadInterstitialAd() {
		// Each call replaces interstitialAd with a new instance and starts an asynchronous load.
		// The ad can be used only once that load finishes.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	void rateApp() {
		final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
		// startActivity throws ActivityNotFoundException when no installed app handles the market
		// scheme.
		startActivity(marketIntent);
	}

	void shareApp() {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				"Download from here : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
		// createChooser always shows the app picker, titled "share", even when the user has a
		// default app for sending text.
		startActivity(Intent.createChooser(shareIntent, "share"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both static contexts point at this activity, and the alarm setup below uses
		// activityContext.
		activityContext = this;
		appContext = this;

		MobileAds.initialize(this, getString(R.string.admob_app_id));


		analytics = FirebaseAnalytics.getInstance(this);
		analytics.setAnalyticsCollectionEnabled(true);
		Fabric.with(this, new Crashlytics());


		// Black appears while loading, for an empty URI and on failure. FadeInBitmapDisplayer(500,
		// false, true, true) fades over 500 ms for images from disk or memory, but not from the
		// network. RGB_565 uses 2 bytes per pixel instead of 4.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.black)
				.showImageForEmptyUri(R.color.black).showImageOnFail(R.color.black).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(500, false, true, true)).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// The disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes, and cached files are
		// named by the MD5 hash of their URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(displayOptions).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(100 * 1024 * 1024).build();
		// Must run before any displayImage call, which is why subclasses need super.onCreate
		// first.
		imageLoader.init(config);

		changeWallpaperIntent = new Intent(activityContext, ChangeWallpaperReceiver.class);
		// Request code 0 and no flags. An equal intent with the same request code yields the
		// existing PendingIntent, so repeated onCreate calls reuse the same token.
		wallpaperChangeIntent = PendingIntent.getBroadcast(activityContext, 0, changeWallpaperIntent, 0);
		alarmManager = (AlarmManager) activityContext.getSystemService(ALARM_SERVICE);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
