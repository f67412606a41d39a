/*
 * Static helpers that start apps the way a launcher would. start must run first: it starts the
 * stub server and routes every AsyncTask to one paused executor that all activities share. launch
 * builds the Splash, then started settles, follows the intent the Splash fired, builds that
 * activity and settles again. Background work runs only inside settle, so tests decide when it
 * happens.
 */
package com.melvonia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;

import booking.BookingServer;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part: starts an app as a launcher does, its Splash under Robolectric with the stub
 * server running, and then the activity that Splash opens.
 */
public class Host {

	/**
	 * Queued AsyncTask work waits here until settle runs it.
	 */
	static final PausedExecutorService background = new PausedExecutorService();

	public static void start() throws Exception {
		BookingServer.start();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/**
	 * Runs the background work and what it hands to the main thread, until neither has any left.
	 */
	public static void settle() {
		// Each pass idles the main looper, then runs the queued tasks. The loop repeats while
		// runAll ran any task, because that work may have posted more to the main thread. With one
		// task queued, the first pass runs 1, the second runs 0, and the loop stops.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	public static Activity started(Activity activity) throws Exception {
		settle();
		// The Splash must have started an activity with an explicit component by the time settle
		// returns.
		Intent next = shadowOf(activity).getNextStartedActivity();
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// Building with the intent itself passes the Splash's extras on to the opened activity.
		Activity opened = Robolectric.buildActivity(type, next).setup().get();
		settle();
		return opened;
	}

	public static TabActivity launch(Class<? extends Activity> splash) throws Exception {
		// The cast holds only when the Splash opens a TabActivity.
		return (TabActivity) started(Robolectric.buildActivity(splash).setup().get());
	}
}
