/*
 * Shows Splash's contact text inside a justified HTML paragraph, or a placeholder when that text
 * is empty.
 */
package com.melvonia.Melvonia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The Contact tab: the restaurant's contact details, from the details that Splash read.
 */
public class ContactActivity extends Activity {

	WebView contact_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_scrollview);
		contact_content = (WebView) findViewById(R.id.news);
		// contact starts as an empty string, and Splash.text() returns an empty string rather than
		// null, so isEmpty covers both an unread and a missing contact page.
		String text = Splash.contact.isEmpty() ? "No Information Available" : Splash.contact;
		contact_content.loadDataWithBaseURL(null, "<html><body><p align=\"justify\">" + text + "</p> </body></html>",
				"text/html", "utf-8", null);
	}
}
