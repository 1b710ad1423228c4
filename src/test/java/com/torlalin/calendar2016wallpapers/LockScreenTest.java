/*
 * Drives the lock screen's parts under Robolectric: LockscreenService, the
 * LockscreenIntentReceiver registrations it leaves on the application, and LockScreenActivity. The
 * service tests start the service through a ServiceController, count its screen receivers from the
 * application's shadow and send screen broadcasts. They idle the main looper so each broadcast is
 * delivered before any started activity is read back. The static flags MainActivity.lockScreenOn
 * and WallpaperBaseActivity.serviceEnabled are written directly before each broadcast.
 */
package com.torlalin.calendar2016wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torlalin.calendar2016wallpapers.utils.LockscreenIntentReceiver;
import com.torlalin.calendar2016wallpapers.utils.LockscreenService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	static ServiceController<LockscreenService> startService() {
		// Creates the service, then delivers one start command with flags 0 and start id 1.
		return Robolectric.buildService(LockscreenService.class).create().startCommand(0, 1);
	}

	/**
	 * Counts only LockscreenIntentReceiver registrations whose filter holds both SCREEN_ON and
	 * SCREEN_OFF, so a second such registration would make the count 2.
	 */
	static int screenReceivers() {
		int count = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver instanceof LockscreenIntentReceiver
					&& wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_ON)
					&& wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void serviceRunsInTheForegroundWithTheScreenReceiver() {
		ServiceController<LockscreenService> controller = startService();
		ShadowService service = shadowOf(controller.get());

		assertEquals(9999, service.getLastForegroundNotificationId());
		Notification notification = service.getLastForegroundNotification();
		assertEquals("1", notification.getChannelId());
		assertEquals("Running", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1, screenReceivers());
		// A second start command, start id 2, must not register the receiver again: the count
		// stays 1.
		controller.startCommand(0, 2);
		assertEquals(1, screenReceivers());

		// Destroying the service must unregister the receiver, bringing the count to 0.
		controller.destroy();
		assertEquals(0, screenReceivers());
	}

	static Intent screenEvent(String action, boolean lockScreenOn, boolean serviceEnabled) {
		Application app = RuntimeEnvironment.getApplication();
		// Both flags are set before the broadcast, since the lock screen opens only while both are
		// true.
		MainActivity.lockScreenOn = lockScreenOn;
		WallpaperBaseActivity.serviceEnabled = serviceEnabled;
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes what it returns and gives null when nothing was started,
		// so each call sees only what followed the earlier reads.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void screenOnShowsTheLockScreenOnlyWhenBothFlagsAreOn() {
		startService();

		Intent started = screenEvent(Intent.ACTION_SCREEN_ON, true, true);
		assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// With the one launch above already taken, screen off, or screen on with either flag
		// false, must start nothing.
		assertNull(screenEvent(Intent.ACTION_SCREEN_OFF, true, true));
		assertNull(screenEvent(Intent.ACTION_SCREEN_ON, false, true));
		assertNull(screenEvent(Intent.ACTION_SCREEN_ON, true, false));
	}

	@Test
	public void lockScreenOpensOnTheClockAndUnlocksOnPageZero() {
		LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		// The pattern ends in a space, as the clock page's date text must equal it exactly.
		String today = new SimpleDateFormat("EE, MMM dd ", Locale.ENGLISH).format(new Date());

		assertEquals(1, activity.pager.getCurrentItem());
		// Page 0 is laid out at the pager's left edge, page 1 one page width to its right.
		View first = activity.pager.getChildAt(0);
		View second = activity.pager.getChildAt(1);
		// The pager's child order need not follow page order, so the two pages are told apart by
		// their left edges.
		View barePage = first.getLeft() < second.getLeft() ? first : second;
		View clockPage = barePage == first ? second : first;
		assertEquals(today, ((TextView) clockPage.findViewById(R.id.tvDate)).getText().toString());
		assertEquals(View.VISIBLE, clockPage.findViewById(R.id.TvSlidetoUnlock).getVisibility());
		assertEquals(View.GONE, barePage.findViewById(R.id.tvDate).getVisibility());
		assertEquals(View.GONE, barePage.findViewById(R.id.digitalClock1).getVisibility());

		// Selecting page 0 reaches the page listener, which calls finish().
		activity.pager.setCurrentItem(0);
		assertTrue(activity.isFinishing());
	}
}
