/*
 * Checks the Extras content of both apps: the offers list, the gallery online and from stored
 * images, and how the Extras tab's group pushes and pops its screens.
 */
package com.melvonia.Melvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvonia.adapter.CustomAdaptergallery;
import com.melvonia.adapter.LazyImageLoadAdapter;
import com.melvonia.database.DBController;
import com.melvonia.host.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ExtrasTest extends AppTest {

	/** Serves the details with only the gallery (or only the offers) beside the fixed tabs. */
	static void only(String tab) throws Exception {
		JSONObject details = details();
		details.getJSONObject("settings").put("gallery", tab.equals("gallery") ? 1 : 0).put("offers", tab.equals("offers") ? 1 : 0);
		serve(details);
	}

	static Gallery gallery(TabHost tabs) {
		return (Gallery) tab(tabs, "Gallery").findViewById(R.id.gallery);
	}

	static void assertShowsImages(Gallery gallery, Class<?> adapter) {
		// Compares exact classes, so a LazyImageLoadAdapter does not pass for a
		// CustomAdaptergallery even though it extends it.
		assertEquals(adapter, gallery.getAdapter().getClass());
		assertEquals(2, gallery.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// Non-null items mean both bitmaps have arrived, not just been requested.
			assertNotNull(gallery.getAdapter().getItem(i));
		}
	}

	@Test
	public void offersListEachOffersTitleDescriptionAndTerms() throws Exception {
		only("offers");
		for (int app = 0; app < APPS.length; app++) {
			View offers = tab(Host.launch(APPS[app]).getTabHost(), "Offers");
			ListView list = (ListView) offers.findViewById(R.id.offer_list);
			// Two children means the list drew both offers. The second is then checked field by
			// field.
			assertEquals(2, list.getChildCount());
			View second = list.getChildAt(1);
			assertEquals("Early bird", ((TextView) second.findViewById(R.id.offer_title)).getText().toString());
			assertEquals("20% off before 6pm", ((TextView) second.findViewById(R.id.offer_desc)).getText().toString());
			assertEquals("Not with other offers", ((TextView) second.findViewById(R.id.offer_terms)).getText().toString());
		}
	}

	@Test
	public void onlineGalleryShowsAndStoresTheServersImages() throws Exception {
		only("gallery");
		for (int app = 0; app < APPS.length; app++) {
			assertShowsImages(gallery(Host.launch(APPS[app]).getTabHost()), LazyImageLoadAdapter.class);
		}
		// Both apps loaded the same two URLs, and the table keeps one row per URL, so two rows
		// remain.
		DBController stored = new DBController(RuntimeEnvironment.getApplication());
		assertEquals(2, stored.getImages().size());
		assertEquals("booking.example", stored.getHostName());

		// The server's gallery empties after the launch.
		TabHost tabs = Host.launch(APPS[0]).getTabHost();
		// The tab exists because of this launch's flags, but opening it is expected to read the
		// server again and toast that there are no images.
		JSONObject details = details();
		details.getJSONObject("pages").remove("gallery");
		serve(details);
		gallery(tabs);
		assertEquals("NO IMAGES TO DISPLAY", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineGalleryShowsTheImagesStoredOnline() throws Exception {
		only("gallery");
		for (int app = 0; app < APPS.length; app++) {
			gallery(Host.launch(APPS[app]).getTabHost());
		}
		// The online pass above stored the images. Offline, each app shows them through the plain
		// bitmap adapter.
		offline();
		for (int app = 0; app < APPS.length; app++) {
			assertShowsImages(gallery(Host.launch(APPS[app]).getTabHost()), CustomAdaptergallery.class);
		}
	}

	static Class<?> screen(int app, String name) throws Exception {
		// Resolves the screen in the app's own package, so brarovex is expected to show its own
		// subclasses rather than melvonia's.
		return Class.forName(APPS[app].getPackage().getName() + "." + name);
	}

	/** The screen that the group shows in the tab: the current one, its window in the group's content. */
	static Activity shown(ActivityGroup group) {
		Activity current = group.getLocalActivityManager().getCurrentActivity();
		// Fails unless push's setContentView put the current screen's window into the group.
		assertSame(current.getWindow().getDecorView(), ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0));
		return current;
	}

	static Activity pushed(ActivityGroup group, int button) {
		// Clicks a button on the shown screen, then returns whatever screen the push leaves shown.
		shown(group).findViewById(button).performClick();
		Host.settle();
		return shown(group);
	}

	@Test
	public void extrasPushesGalleryAndOffersInTheTabAndRetapOrBackReturnsToTheMenu() throws Exception {
		for (int app = 0; app < APPS.length; app++) {
			TabActivity main = Host.launch(APPS[app]);
			TabHost tabs = main.getTabHost();
			tab(tabs, "Extras");
			ActivityGroup group = (ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
			assertEquals(screen(app, "Extras"), shown(group).getClass());

			Activity gallery = pushed(group, R.id.but_galary);
			assertEquals(screen(app, "GalleryActivity"), gallery.getClass());
			// An ACTION_UP on the already selected tab is the re-tap, which must destroy the
			// gallery and show the menu again.
			long now = SystemClock.uptimeMillis();
			tabs.getTabWidget().getChildAt(tabs.getCurrentTab())
					.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
			Host.settle();
			assertTrue(gallery.isDestroyed());
			assertEquals(screen(app, "Extras"), shown(group).getClass());

			Activity offers = pushed(group, R.id.but_offers);
			assertEquals(screen(app, "Offers"), offers.getClass());
			// Back finishes the offers screen, and the group's finishFromChild destroys it and
			// restarts the menu.
			offers.onBackPressed();
			Host.settle();
			assertTrue(offers.isDestroyed());
			assertEquals(screen(app, "Extras"), shown(group).getClass());
		}
	}
}
