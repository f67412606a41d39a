/*
 * JUnit methods serve as entry points here: each one passes a Splash class to show. show launches
 * that app through Host and prints its tab labels and the plain text of its home page.
 */
package com.melvonia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvonia.Melvonia.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The host's launcher, not a test: starts an app from its Splash and prints what it shows.
 * mvn test -Dtest=Launch#melvonia (or #brarovex)
 */
@RunWith(AppTestRunner.class)
public class Launch {

	@Test
	public void melvonia() throws Exception {
		show(com.melvonia.Melvonia.Splash.class);
	}

	@Test
	public void brarovex() throws Exception {
		show(com.brarovex.Brarovex.Splash.class);
	}

	static void show(Class<? extends Activity> splash) throws Exception {
		// Calling this again leaves a running server as it is and only sets the AsyncTask executor
		// again.
		Host.start();
		TabHost tabs = Host.launch(splash).getTabHost();
		StringBuilder shown = new StringBuilder("\n== " + splash.getName() + "\nTabs:");
		for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
			// Each tab indicator's R.id.textView label is printed in brackets, in tab order.
			shown.append(" [").append(((TextView) tabs.getTabWidget().getChildAt(i).findViewById(R.id.textView)).getText()).append("]");
		}
		WebView home = (WebView) tabs.getCurrentView().findViewById(R.id.news);
		// Html.fromHtml removes the markup, so only the page's text is printed, trimmed of
		// surrounding whitespace.
		shown.append("\nHome: ").append(Html.fromHtml(shadowOf(home).getLastLoadDataWithBaseURL().data).toString().trim());
		System.out.println(shown.append("\n"));
	}
}
