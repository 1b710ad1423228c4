package com.torlalin.calendar2016wallpapers;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's own lock screen, over the system wallpaper (its theme). It opens on the clock page,
 * page 1; sliding to the bare page 0 unlocks.
 */
public class LockScreenActivity extends Activity {
	ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_screen);

		pager = (ViewPager) findViewById(R.id.lockPager);
		pager.setAdapter(new ClockPageAdapter(this));
		pager.setCurrentItem(1);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					finish();
				}
			}
		});
	}
}
