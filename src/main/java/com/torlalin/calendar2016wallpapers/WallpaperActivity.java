/*
 * Shows the twelve monthly wallpapers in a ViewPager, with a horizontal strip of square thumbnails
 * that mirrors it. Tapping a thumbnail moves the pager to that index. A fling over the strip picks
 * an edge thumbnail that is in view, moves the pager there and scrolls the strip to it. The
 * set-wallpaper button applies the pager's current page through the base class's setWallpaper.
 * Thumbnails load through the image loader that the base onCreate configures, so super.onCreate
 * has to run before initThumbnails.
 */
package com.torlalin.calendar2016wallpapers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class WallpaperActivity extends WallpaperBaseActivity implements View.OnClickListener {
	RelativeLayout backLayout;
	TextView setWallpaperButton;
	private Context activityContext2;
	private WallpaperPageAdapter pagerAdapter;

	/**
	 * Static, so it is shared by every instance. It is written only by onPageSelected.
	 */
	public static int selectedPage;

	LinearLayout thumbContainer;
	HorizontalScrollView thumbScroll;
	Display display;
	ViewPager pager;

	/**
	 * Stays 0 when the launching intent carries no extras.
	 */
	int startPosition = 0;

	int screenWidth;
	ArrayList<ImageView> thumbViews = new ArrayList<ImageView>();

	int currentIndex;

	GestureDetector gestureDetector = null;

	View.OnClickListener thumbClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the thumbnail's index, set in initThumbnails, and it matches the pager
			// position of the same wallpaper.
			int index = (Integer) v.getTag();
			pager.setCurrentItem(index);
		}
	};

	// "left" gives the first visible thumbnail, "right" the second visible one (or the last visible if fewer)
	public int findEdgeVisibleIndex(String direction) {
		Rect rect = new Rect();
		int length = thumbViews.size();
		int visiblePosition = 0;
		int visibleCount = 0;
		for (int i = 0; i < length; i++) {
			ImageView currentImg = thumbViews.get(i);
			// True when any part of the thumbnail lies inside the scrolled strip's visible area.
			// For example, if thumbnails 3, 4 and 5 are showing, "left" returns 3 and "right"
			// returns 4.
			if (currentImg.getLocalVisibleRect(rect)) {
				if (direction.equals("left")) {
					visiblePosition = i;
					break;
				} else if (direction.equals("right")) {
					visiblePosition = i;
					visibleCount++;
					if (visibleCount == 2) {
						break;
					}
				}
			}
		}
		// Returns 0 when no thumbnail is visible, when the list is empty, or when the direction is
		// neither "left" nor "right".
		return visiblePosition;
	}

	void initThumbnails() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Before API 13 only the deprecated getWidth is available; later versions read the
			// size into a Point.
			screenWidth = display.getWidth();
		} else {
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
		}

		int length = wallpaperResIds.length;
		// All thumbnails share one square LayoutParams a third of the screen width, so three fit
		// across. A 1080 px wide screen gives 360 by 360.
		LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
		for (int i = 0; i < length; i++) {

			ImageView img = new ImageView(this);
			img.setLayoutParams(thumbParams);

			imageLoader.displayImage("drawable://" + wallpaperResIds[i], img, displayOptions);
			img.setTag(i);

			thumbContainer.addView(img);
			thumbViews.add(img);

			img.setOnClickListener(thumbClickListener);
		}
	}

	class FlingListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			String direction;
			// A swipe toward the right selects the first visible thumbnail. A swipe toward the
			// left selects the second visible one.
			if (e1.getX() < e2.getX()) {
				direction = "left";
				currentIndex = findEdgeVisibleIndex(direction);
			} else {
				direction = "right";
				currentIndex = findEdgeVisibleIndex(direction);
			}
			Log.i("", "currPosition :" + currentIndex);
			thumbViews.get(currentIndex).setFocusable(true);
			pager.setCurrentItem(currentIndex);
			// Scrolls the strip so that the chosen thumbnail's left edge lines up with the strip's
			// left edge.
			thumbScroll.smoothScrollTo(thumbViews.get(currentIndex).getLeft(), 0);
			return true;
		}

	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper);

		activityContext2 = this;

		gestureDetector = new GestureDetector(new FlingListener());

		display = getWindowManager().getDefaultDisplay();

		pager = (ViewPager) findViewById(R.id.mypager);
		thumbScroll = (HorizontalScrollView) findViewById(R.id.scroll);
		thumbContainer = (LinearLayout) findViewById(R.id.llImages);

		setWallpaperButton = (TextView) findViewById(R.id.tvSetWallpaper);
		backLayout = (RelativeLayout) findViewById(R.id.rlBack);
		backLayout.setOnClickListener(this);

		// getInt returns 0 when positionKey is absent from the extras.
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			startPosition = extras.getInt(positionKey);
		}

		setWallpaperButton.setOnClickListener(this);

		pagerAdapter = new WallpaperPageAdapter(this, pager, wallpaperResIds);
		// Keeps one page on each side of the current page built and ready.
		pager.setOffscreenPageLimit(1);
		pager.setPageMarginDrawable(R.color.white);
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int pos) {
				selectedPage = pos;
				Log.d("", "pos" + selectedPage);
			}
		});

		pager.setCurrentItem(startPosition, true);
		initThumbnails();
	}

	/**
	 * Touches on the thumbnail strip also reach gestureDetector, after the views have handled them,
	 * so that a fling on the strip ends where FlingListener scrolls it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		Rect stripRect = new Rect();
		// The event position and the strip's global visible rect are both in window coordinates.
		// Only touches that land on the visible part of the strip reach the detector.
		if (thumbScroll.getGlobalVisibleRect(stripRect) && stripRect.contains((int) event.getX(), (int) event.getY())) {
			gestureDetector.onTouchEvent(event);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlBack :
				onBackPressed();
				break;

			case R.id.tvSetWallpaper :
				// Uses the pager's current item, not selectedPage. The toast appears only when
				// setWallpaper returns true; on failure nothing is shown.
				if (setWallpaper(activityContext2, pager.getCurrentItem())) {
					Toast toast = Toast.makeText(activityContext2, "Wallpaper is set!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
		}
	}

}
