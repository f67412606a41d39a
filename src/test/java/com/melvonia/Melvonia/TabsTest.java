/*
 * Robolectric tests of the tabs that each app shows once Host has launched it from its Splash. The
 * home test checks which WebView call showed the page, how the page is laid out under its header,
 * the header's parallax rate, and the fallback text when the served details have no home page. The
 * Order and Contact tests repeat their checks for every entry in APPS.
 */
package com.melvonia.Melvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;

import com.melvonia.host.Host;

import org.json.JSONObject;
import org.junit.Test;

public class TabsTest extends AppTest {

	/**
	 * Reads the HTML most recently passed to loadDataWithBaseURL on the tab's R.id.news WebView,
	 * as Robolectric's shadow records it, so it only sees pages shown through that call.
	 */
	static String shown(View tab) {
		return shadowOf((WebView) tab.findViewById(R.id.news)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void homeShowsTheContentJustifiedUnderTheParallaxHeader() throws Exception {
		String welcome = "<html><body><p align=\"justify\"><b>Welcome</b> to our restaurant: seasonal dishes cooked"
				+ " over an open fire.</p> </body></html>";
		// The same welcome is expected from both apps, launched here in the order APPS[1] then
		// APPS[0].
		assertEquals(welcome, shown(Host.launch(APPS[1]).getTabHost().getCurrentView()));
		TabHost tabs = Host.launch(APPS[0]).getTabHost();
		View home = tabs.getCurrentView();
		assertEquals(welcome, shown(home));
		// The scrolling R.id.view holds one column: the header at index 0 and the news WebView at
		// index 1.
		ViewGroup column = (ViewGroup) ((ViewGroup) home.findViewById(R.id.view)).getChildAt(0);
		assertEquals(2, column.getChildCount());
		assertNotSame(home.findViewById(R.id.news), column.getChildAt(0));
		assertSame(home.findViewById(R.id.news), column.getChildAt(1));
		// A long page scrolls; the header moves at half its rate.
		home.findViewById(R.id.news).getLayoutParams().height = 4000;
		home.findViewById(R.id.news).requestLayout();
		Host.settle();
		home.findViewById(R.id.view).scrollTo(0, 100);
		// A scroll of 100 moves the header by 100 / 2 = 50.
		assertEquals(50f, column.getChildAt(0).getTranslationY(), 0f);

		// Serving details without pages.home makes the next launch fall back to the fixed text.
		JSONObject details = details();
		details.getJSONObject("pages").remove("home");
		serve(details);
		home = Host.launch(APPS[1]).getTabHost().getCurrentView();
		// The fallback goes through loadData rather than loadDataWithBaseURL, so shown() would not
		// see it.
		assertEquals("<html><body><p align=\"justify\">No Information Available</p> </body></html>",
				shadowOf((WebView) home.findViewById(R.id.news)).getLastLoadData().data);
	}

	@Test
	public void orderNowLoadsTheOrderPageOfTheDetails() throws Exception {
		for (int app = 0; app < APPS.length; app++) {
			View order = tab(Host.launch(APPS[app]).getTabHost(), "Order");
			// This tab loads a URL rather than HTML data, so the check reads the last loaded URL.
			assertEquals("https://booking.example/order", shadowOf((WebView) order.findViewById(R.id.news)).getLastLoadedUrl());
		}
	}

	@Test
	public void contactShowsTheContactDetails() throws Exception {
		for (int app = 0; app < APPS.length; app++) {
			View contact = tab(Host.launch(APPS[app]).getTabHost(), "Contact");
			assertEquals("<html><body><p align=\"justify\">1 Market Street, Harbour Town. Tel 01234 567890</p> </body></html>",
					shown(contact));
		}
	}
}
