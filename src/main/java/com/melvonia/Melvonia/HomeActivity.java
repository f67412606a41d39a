/*
 * Shows the home tab by replacing the container's children with an inflated parallax scroll layout
 * that has a header view. It then renders Splash.content as a justified paragraph inside a
 * transparent WebView. When the content is exactly one space, a fixed "No Information Available"
 * paragraph is shown instead.
 */
package com.melvonia.Melvonia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.melvonia.Parallex.ParallaxScrollView;

public class HomeActivity extends Activity {
RelativeLayout mContainer;

WebView home_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tab);
		
		
		mContainer=(RelativeLayout)findViewById(R.id.container);
		
		mContainer.removeAllViews();
		
		// With attachToRoot true, inflate returns the root, so v is mContainer, and the lookups
		// below search the freshly added layout.
		View v =getLayoutInflater().inflate(R.layout.include_scrollview, mContainer,true);
		ParallaxScrollView  mScrollView=(ParallaxScrollView) v.findViewById(R.id.view);
		 home_content=(WebView) v.findViewById(R.id.news);
		
		 home_content.getSettings().setDefaultFontSize(22);
		 home_content.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		 home_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		 // Alpha 00 makes the WebView fully transparent, so the layout behind it shows through.
		 home_content.setBackgroundColor(Color.parseColor("#00ffffff"));
		  
		 mScrollView.setParallaxView(getLayoutInflater().inflate(R.layout.view_header, mScrollView, false));
		 String text;
			
			// Only a string of exactly one space takes this branch; an empty string goes to the
			// else branch and renders an empty paragraph.
			if(Splash.content.equalsIgnoreCase(" ")){
				text = "<html><body>"
				        + "<p align=\"justify\">"
				        +"No Information Available"
				       
				        + "</p> " 
				        + "</body></html>"; 
				
				home_content.loadData(text, "text/html", "utf-8");
				
			}else{
			

			text = "<html><body>"
			        + "<p align=\"justify\">"
			        +Splash.content
			       
			        + "</p> " 
			        + "</body></html>"; 
			
			// Given as is, not as a URL, so a '#' or '%' in the content stays text.
			home_content.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
		
			}
		 
	
		 
		
	}
	
	
}
