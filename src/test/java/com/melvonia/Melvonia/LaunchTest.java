/*
 * Checks what a launch gives MainActivity: the tabs the details' flags create, their colours,
 * offline reuse of the stored preferences, and the no-connection dialog.
 */
package com.melvonia.Melvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvonia.host.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTest {

	static String titles(TabHost tabs) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
			// Each label is followed by a bar, so two tabs read "Home|Order Now|".
			titles.append(((TextView) tabs.getTabWidget().getChildAt(i).findViewById(R.id.textView)).getText()).append('|');
		}
		return titles.toString();
	}

	static int colour(TabHost tabs, int index) {
		return ((ColorDrawable) tabs.getTabWidget().getChildAt(index).getBackground()).getColor();
	}

	@Test
	public void onlineLaunchOpensMainWithTheFlaggedTabsInTheDetailsColours() throws Exception {
		TabActivity main = Host.launch(APPS[0]);
		assertEquals(MainActivity.class, main.getClass());
		TabHost tabs = main.getTabHost();
		assertEquals("Home|Order Now|Book Table|Contact|Extras|", titles(tabs));
		// The selected tab and the others take different colours, and selecting Extras swaps them.
		assertEquals(Color.parseColor("#8B1A1A"), colour(tabs, 0));
		assertEquals(Color.parseColor("#404040"), colour(tabs, 4));
		tabs.setCurrentTab(4);
		assertEquals(Color.parseColor("#404040"), colour(tabs, 0));
		assertEquals(Color.parseColor("#8B1A1A"), colour(tabs, 4));

		JSONObject details = details();
		// With table, contact and offers off, only the gallery joins the fixed tabs, and the new
		// header colour shows on the selected first tab.
		details.getJSONObject("settings").put("table", 0).put("contact", 0).put("offers", 0).put("header", "#0000FF");
		serve(details);
		main = Host.launch(APPS[1]);
		assertEquals(com.brarovex.Brarovex.MainActivity.class, main.getClass());
		assertEquals("Home|Order Now|Gallery|", titles(main.getTabHost()));
		assertEquals(Color.BLUE, colour(main.getTabHost(), 0));

		// Swapping the two flags puts an Offers tab where Gallery was.
		details.getJSONObject("settings").put("gallery", 0).put("offers", 1);
		serve(details);
		assertEquals("Home|Order Now|Offers|", titles(Host.launch(APPS[0]).getTabHost()));
	}

	@Test
	public void offlineLaunchAfterAnEarlierOneOpensMainFromTheStoredPrefs() throws Exception {
		for (Class<? extends Activity> app : APPS) {
			// These online launches leave the preferences that the offline launches below open
			// MainActivity from.
			Host.launch(app);
		}
		offline();
		for (Class<? extends Activity> app : APPS) {
			TabHost tabs = Host.launch(app).getTabHost();
			assertEquals("Home|Order Now|Book Table|Contact|Extras|", titles(tabs));
		}
	}

	@Test
	public void firstLaunchWithoutTheDetailsSaysNoInternetConnectionAndOkCloses() throws Exception {
		// A missing details file leaves the network up but the details unreadable, which also ends
		// in the no-connection dialog.
		System.setProperty("stub.details", "stubs/missing.json");
		Activity splash = Robolectric.buildActivity(APPS[1]).setup().get();
		Host.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("No Internet Connection", ((TextView) dialog.findViewById(R.id.txt_nointernet)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertTrue(splash.isFinishing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// Offline, with no earlier MainActivity, the dialog shows at once, since there is no
		// background read to settle.
		offline();
		splash = Robolectric.buildActivity(APPS[0]).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}
}
