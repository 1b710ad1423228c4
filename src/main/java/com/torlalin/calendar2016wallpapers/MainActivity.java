package com.torlalin.calendar2016wallpapers;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.torlalin.calendar2016wallpapers.utils.LockscreenService;

public class MainActivity extends WallpaperBaseActivity implements View.OnClickListener {

	/**
	 * Read by LockscreenIntentReceiver: the lock screen opens only while this and serviceEnabled
	 * are both true.
	 */
	public static boolean lockScreenOn;

	PreferenceStore preferenceStore;
	GridLayout thumbGrid;
	Switch lockScreenSwitch;

	View.OnClickListener thumbClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the index into wallpaperResIds, which is also the wallpaper screen's page.
			Intent intent = new Intent(MainActivity.this, WallpaperActivity.class);
			intent.putExtra(positionKey, (Integer) v.getTag());
			startActivity(intent);
		}
	};

	public static boolean isScreenLockEnabled() {
		return serviceEnabled;
	}

	void initThumbnails() {
		// Four thumbnails a row, each a square a quarter of the screen wide.
		int thumbSize = getResources().getDisplayMetrics().widthPixels / 4;
		for (int i = 0; i < wallpaperResIds.length; i++) {
			ImageView img = new ImageView(this);
			img.setLayoutParams(new ViewGroup.LayoutParams(thumbSize, thumbSize));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);

			imageLoader.displayImage("drawable://" + wallpaperResIds[i], img, displayOptions);
			img.setTag(i);
			img.setOnClickListener(thumbClickListener);

			thumbGrid.addView(img);
		}
	}

	/**
	 * On: both flags set, the service started and the wallpaper alarm repeating daily. Off: all of
	 * it undone. Both flags are stored, so that the next start reads them back.
	 */
	void setLockScreen(boolean enabled) {
		lockScreenOn = enabled;
		serviceEnabled = enabled;
		preferenceStore.setFlag(PreferenceStore.ENABLE_KEY, enabled);
		preferenceStore.setFlag(serviceEnabledKey, enabled);

		Intent serviceIntent = new Intent(this, LockscreenService.class);
		if (enabled) {
			startService(serviceIntent);
			alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY,
					wallpaperChangeIntent);
		} else {
			stopService(serviceIntent);
			alarmManager.cancel(wallpaperChangeIntent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		preferenceStore = PreferenceStore.getInstance(this);
		lockScreenOn = preferenceStore.getFlag(PreferenceStore.ENABLE_KEY, false);
		serviceEnabled = preferenceStore.getFlag(serviceEnabledKey, false);

		thumbGrid = (GridLayout) findViewById(R.id.glThumbnails);
		initThumbnails();

		lockScreenSwitch = (Switch) findViewById(R.id.swLockScreen);
		// Set before the listener, so that reading the stored state back changes nothing.
		lockScreenSwitch.setChecked(lockScreenOn);
		lockScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setLockScreen(isChecked);
			}
		});

		findViewById(R.id.tvRate).setOnClickListener(this);
		findViewById(R.id.tvShare).setOnClickListener(this);
		findViewById(R.id.tvMoreApps).setOnClickListener(this);

		loadBannerAd((LinearLayout) findViewById(R.id.llBanner));
		loadInterstitialAd();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvRate :
				rateApp();
				break;

			case R.id.tvShare :
				shareApp();
				break;

			case R.id.tvMoreApps :
				openDeveloperPage();
				break;
		}
	}

}
