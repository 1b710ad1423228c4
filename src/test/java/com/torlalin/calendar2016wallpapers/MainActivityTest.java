/*
 * Checks the main screen under Robolectric: its thumbnail grid, the lock screen switch with what
 * it stores and schedules, the wallpaper alarm, the rate, share and more-apps buttons, the banner
 * and the shared helpers. Each test builds MainActivity through setup(), which runs it from create
 * to resume. Each test then reads what was started from the activity's or application's shadow,
 * one intent per call.
 */
package com.torlalin.calendar2016wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.torlalin.calendar2016wallpapers.utils.LockscreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Intent nextStarted(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsTheMainScreen() throws InterruptedException {
		MainActivity activity = start();

		// One thumbnail for each of the 12 wallpapers; images load off the main thread, so the
		// last one is awaited.
		assertEquals(12, activity.thumbGrid.getChildCount());
		WallpaperActivityTest.awaitImage((ImageView) activity.thumbGrid.getChildAt(11));
		assertEquals(View.VISIBLE, activity.lockScreenSwitch.getVisibility());
		assertEquals("Rate", ((TextView) activity.findViewById(R.id.tvRate)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvShare).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMoreApps).getVisibility());
	}

	@Test
	public void tappingAThumbnailOpensItsMonth() {
		MainActivity activity = start();

		// Thumbnail 3 carries tag 3, which becomes the positionKey extra; the default -1 would
		// show the extra missing.
		activity.thumbGrid.getChildAt(3).performClick();

		Intent started = nextStarted(activity);
		assertEquals(WallpaperActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra(WallpaperBaseActivity.positionKey, -1));
	}

	@Test
	public void lockScreenSwitchIsKeptAndUndone() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceStore store = PreferenceStore.getInstance(app);
		// Stored as off first so the switch starts unchecked: setChecked(true) below is then a
		// real change and reaches the listener, since setting a switch to its current state calls
		// no listener.
		store.setFlag(PreferenceStore.ENABLE_KEY, false);
		store.setFlag(WallpaperBaseActivity.serviceEnabledKey, false);
		MainActivity activity = start();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
		assertFalse(activity.lockScreenSwitch.isChecked());

		activity.lockScreenSwitch.setChecked(true);
		assertTrue(MainActivity.lockScreenOn);
		assertTrue(MainActivity.isScreenLockEnabled());
		assertEquals(LockscreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The daily repeating alarm that setLockScreen(true) schedules carries
		// wallpaperChangeIntent.
		assertEquals(WallpaperBaseActivity.wallpaperChangeIntent, alarms.getNextScheduledAlarm().operation);
		// The default false keeps a missing key from passing as a stored true.
		assertTrue(store.getFlag(PreferenceStore.ENABLE_KEY, false));
		assertTrue(store.getFlag(WallpaperBaseActivity.serviceEnabledKey, false));

		// A new start reads the stored state back.
		MainActivity.lockScreenOn = false;
		// With both statics cleared, only the stored flags can turn the restarted switch on.
		WallpaperBaseActivity.serviceEnabled = false;
		MainActivity restarted = start();
		assertTrue(restarted.lockScreenSwitch.isChecked());
		assertTrue(MainActivity.lockScreenOn);
		assertTrue(MainActivity.isScreenLockEnabled());

		restarted.lockScreenSwitch.setChecked(false);
		assertFalse(MainActivity.lockScreenOn);
		assertFalse(MainActivity.isScreenLockEnabled());
		assertEquals(LockscreenService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Turning the switch off cancels the alarm, so none is left scheduled.
		assertNull(alarms.getNextScheduledAlarm());
		// Default true here, so only a stored false passes.
		assertFalse(store.getFlag(PreferenceStore.ENABLE_KEY, true));
		assertFalse(store.getFlag(WallpaperBaseActivity.serviceEnabledKey, true));
	}

	@Test
	public void wallpaperAlarmReachesItsReceiver() throws Exception {
		start();
		// Clears PreferenceStore's cached instance; the test takes a non-null instance after the
		// alarm fires as the sign that its receiver ran and called getInstance.
		ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);

		WallpaperBaseActivity.wallpaperChangeIntent.send();
		// Idling the main looper delivers the broadcast that the pending intent sent.
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(ReflectionHelpers.getStaticField(PreferenceStore.class, "instance"));
	}

	@Test
	public void rateShareAndMoreAppsButtons() {
		MainActivity activity = start();
		String storeLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

		activity.findViewById(R.id.tvRate).performClick();
		Intent rate = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rating opens the market: URI for this package.
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), rate.getData());

		activity.findViewById(R.id.tvShare).performClick();
		Intent chooser = nextStarted(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Sharing goes through a chooser; the send intent is its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storeLink));

		activity.findViewById(R.id.tvMoreApps).performClick();
		Intent more = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// Only the developer page prefix is checked.
		assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
	}

	@Test
	public void bannerContainerHidesWhenItsAdFails() {
		MainActivity activity = start();

		View banner = activity.findViewById(R.id.llBanner);
		assertTrue(((ViewGroup) banner).getChildAt(0) instanceof AdView);
		// The shown AdView answers every loadAd with onAdFailedToLoad(3), so the banner container
		// is expected to be hidden.
		assertEquals(View.GONE, banner.getVisibility());
		// The interstitial is created even though its load gets no ad.
		assertNotNull(activity.interstitialAd);
	}

	@Test
	public void openUrlAndStartActivityAndFinish() {
		MainActivity activity = start();

		activity.openUrl("https://example.org/calendar");
		Intent view = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.org/calendar"), view.getData());

		// Starts the given activity and finishes the calling one.
		activity.startActivityAndFinish(activity, WallpaperActivity.class);
		assertEquals(WallpaperActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
