/*
 * Checks WallpaperActivity under Robolectric: the month pager opened at a given page, the
 * thumbnail strip that selects pages on tap or fling, setting the wallpaper and closing. start
 * passes the page as the positionKey extra and idles the main looper, so posted work has run
 * before a test reads the views. fling and scrollEnd fake a swipe and run the strip's scroll
 * animation to its end.
 */
package com.torlalin.calendar2016wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

	static WallpaperActivity start(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class);
		intent.putExtra(WallpaperBaseActivity.positionKey, position);
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** UIL loads on its own thread and posts the result to the main looper. */
	static void awaitImage(ImageView view) throws InterruptedException {
		// Polls up to 100 times, 20 ms apart, idling the main looper each time, so a load gets
		// about 2 seconds before the assertion fails.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(view.getDrawable());
	}

	@Test
	public void browseTwelveMonthsFromTheGivenPage() throws InterruptedException {
		WallpaperActivity activity = start(5);

		assertEquals(12, activity.pager.getAdapter().getCount());
		assertEquals(5, activity.pager.getCurrentItem());
		assertEquals(12, activity.thumbContainer.getChildCount());
		awaitImage(activity.thumbViews.get(11));

		// Tapping thumbnail 8 moves the pager to page 8.
		activity.thumbViews.get(8).performClick();
		assertEquals(8, activity.pager.getCurrentItem());
	}

	@Test
	public void flingOnTheStripShowsTheFirstOrSecondVisibleThumbnail() {
		// A finger's touches put a device's windows in touch mode, where a fling moves no focus.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		WallpaperActivity activity = start(0);
		int thumbWidth = activity.thumbViews.get(0).getWidth();
		// Thumbnail 3 is the first visible one, cut in half, and thumbnail 4 the second.
		activity.thumbScroll.scrollTo(3 * thumbWidth + thumbWidth / 2, 0);
		shadowOf(Looper.getMainLooper()).idle();

		// A rightward swipe of 50 px picks the first visible thumbnail, 3, and scrolls its left
		// edge to the strip's left edge.
		fling(activity, 100, 150);
		assertEquals(3, activity.pager.getCurrentItem());
		assertEquals(activity.thumbViews.get(3).getLeft(), scrollEnd(activity));

		// Back to the same half-cut position, so the leftward swipe starts from where the first
		// one did.
		activity.thumbScroll.scrollTo(3 * thumbWidth + thumbWidth / 2, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// A leftward swipe picks the second visible thumbnail, 4.
		fling(activity, 200, 150);
		assertEquals(4, activity.pager.getCurrentItem());
		assertEquals(activity.thumbViews.get(4).getLeft(), scrollEnd(activity));
	}

	/** Where the strip's scroll animation ends: each drawn frame steps it through computeScroll. */
	static int scrollEnd(WallpaperActivity activity) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// One last computeScroll, after the clock has passed the animation's end, applies its
		// final position.
		activity.thumbScroll.computeScroll();
		return activity.thumbScroll.getScrollX();
	}

	/** A quick horizontal swipe on the strip, as the window delivers it to the activity. */
	static void fling(WallpaperActivity activity, float fromX, float toX) {
		Rect strip = new Rect();
		activity.thumbScroll.getGlobalVisibleRect(strip);
		// Touches go down at the strip's vertical center, in window coordinates, so they land on
		// the strip.
		float y = strip.centerY();
		long down = SystemClock.uptimeMillis();
		// A quarter of the distance per step: for 100 to 150, moves at 112.5, 125 and 137.5 at 5,
		// 10 and 15 ms, then the up at 150 at 20 ms, a speed of 2500 px per second.
		float step = (toX - fromX) / 4;
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 3; i++) {
			activity.dispatchTouchEvent(
					MotionEvent.obtain(down, down + 5 * i, MotionEvent.ACTION_MOVE, fromX + step * i, y, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void setWallpaperSetsTheCurrentPage() {
		WallpaperActivity activity = start(7);
		WallpaperManager manager = WallpaperManager.getInstance(activity);

		activity.setWallpaperButton.performClick();

		// Page 7 is R.drawable.aug, so that wallpaper must be set and R.drawable.jan must not.
		assertTrue(manager.hasResourceWallpaper(R.drawable.aug));
		assertFalse(manager.hasResourceWallpaper(R.drawable.jan));
		assertEquals("Wallpaper is set!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesTheScreen() {
		WallpaperActivity activity = start(0);

		// Clicking the back layout finishes the activity.
		activity.backLayout.performClick();

		assertTrue(activity.isFinishing());
	}
}
