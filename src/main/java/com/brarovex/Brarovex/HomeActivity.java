/*
 * Shows the home text held in Splash.content, justified inside a WebView that sits in a parallax
 * scroll view with an inflated header.
 */
package com.brarovex.Brarovex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.melvonia.Parallex.ParallaxScrollView;

public class HomeActivity extends Activity {

	WebView home_content;

	RelativeLayout mContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_tab);

		mContainer = (RelativeLayout)findViewById( R.id.container );
		// Clears the container so the inflated scroll layout is its only child. inflate with
		// attachToRoot set returns mContainer itself, so the finds below search the whole
		// container.
		mContainer.removeAllViews();
		View v = getLayoutInflater().inflate(R.layout.include_scrollview, mContainer, true);

		ParallaxScrollView mScrollView = (ParallaxScrollView)v.findViewById(R.id.view);
		home_content = (WebView) v.findViewById(R.id.news);
		home_content.getSettings().setDefaultFontSize(22);

		// Optimisation for html rendering
		home_content.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		home_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Alpha 00 makes the WebView fully transparent, so the layouts behind it show through.
		home_content.setBackgroundColor(Color.parseColor("#00ffffff"));
		// Add background header.
		mScrollView.setParallaxView( getLayoutInflater().inflate(R.layout.view_header, mScrollView, false));


		// A single space marks missing content. Comparing case-insensitively makes no difference
		// for a space.
		if(!Splash.content.equalsIgnoreCase(" ")){
			String text="<html><body><p align=\"justify\">"+Splash.content+"</p> </body></html>";
			// Given as is, not as a URL, so a '#' or '%' in the content stays text.
			home_content.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
		}
		else{
			String text="<html><body><p align=\"justify\">"+"No Information Available"+"</p> </body></html>";
			// The fixed fallback text has no '#' or '%', so plain loadData can render it.
			home_content.loadData(text, "text/html", "utf-8");
		}
	}


}
