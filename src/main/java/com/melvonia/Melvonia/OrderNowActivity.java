/*
 * Shows the order page in the shared scroll layout's WebView: the URL from Splash when one was
 * read, otherwise an inline placeholder.
 */
package com.melvonia.Melvonia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The Order Now tab: the restaurant's ordering page, from the details that Splash read.
 */
public class OrderNowActivity extends Activity {

	WebView order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_scrollview);
		order = (WebView) findViewById(R.id.news);
		// Empty when no launch has read the details, or when the details had no order page or url.
		if (Splash.order_url.isEmpty()) {
			order.loadData("<html><body><p align=\"justify\">No Information Available</p> </body></html>",
					"text/html", "utf-8");
		} else {
			order.loadUrl(Splash.order_url);
		}
	}
}
