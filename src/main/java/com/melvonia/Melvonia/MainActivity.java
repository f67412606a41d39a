/*
 * Builds the tab bar from flags saved in shared preferences. Home and Order Now are always added,
 * Book Table and Contact only when their flag is 1, and at most one of Extras, Gallery or Offers
 * is chosen from the gallery and offers flags. Each tab background is painted with the stored
 * footer color, and the selected tab with the header color, on start and on every tab change.
 * getTabIndicator inflates each indicator into the view field so onCreate can tag it right after
 * building the spec. A touch listener on each tab consumes taps on the tab that is already
 * selected.
 */
package com.melvonia.Melvonia;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class MainActivity extends TabActivity implements
		TabHost.OnTabChangeListener {

	TabHost tabHost;

	TabHost.TabSpec spec;
	Drawable mDrawable;
	ImageView image;
	View view;
	String header;
	String footer;
  int	gallery_ena;
  int contact_ena;
  int gallerylength;
  int table_ena;
int offers_ena;


	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sample);
		getResources();
		
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		// Every flag defaults to 0, so a missing key hides that optional tab; header and footer
		// default to null.
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        gallery_ena=prefs.getInt("gallery",0);
        contact_ena=prefs.getInt("contact",0);
        table_ena=prefs.getInt("table",0);
        offers_ena=prefs.getInt("offers",0);
        System.out.println("table_api"+offers_ena);
		 footer= prefs.getString("footer",null);
		 header= prefs.getString("header",null);
		 gallerylength=prefs.getInt("gallerylength",0);
	
		 
			// Marks the first load on every creation of this screen; commit writes to disk
			// synchronously.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("firsttime","firsttimeload");
			editor.commit();
		
	

		// 1st tab
		
			Intent intent = new Intent().setClass(this, HomeActivity.class);

			// This local spec shadows the field and is reused for every later tab.
			TabHost.TabSpec spec = tabHost
					.newTabSpec("home")
					.setIndicator(
							getTabIndicator(tabHost.getContext(), "Home",
									R.drawable.homeicon1)).setContent(intent);
			// getTabIndicator has just stored the new indicator in view, so this tags the Home
			// indicator; the touch listener compares these tags with the current tab tag.
			view.setTag("home");
			tabHost.addTab(spec);
		
		// 2nd tab
		
			intent = new Intent().setClass(this, OrderNowActivity.class);

			spec = tabHost
					.newTabSpec("Order")
					.setIndicator(
							getTabIndicator(tabHost.getContext(), "Order Now",
									R.drawable.orderbasket)).setContent(intent);
			view.setTag("Order");
			tabHost.addTab(spec);
		

		if(table_ena==1){
			
			intent = new Intent().setClass(this, Booktable.class);

			spec = tabHost
					.newTabSpec("Book Table")
					.setIndicator(
							getTabIndicator(tabHost.getContext(), "Book Table",
									R.drawable.booktable1)).setContent(intent);
			view.setTag("Book Table");
			tabHost.addTab(spec);
		
		}
		
		if(contact_ena==1){
		
			intent = new Intent().setClass(this, ContactActivity.class);

			spec = tabHost
					.newTabSpec("Contact")
					.setIndicator(
							getTabIndicator(tabHost.getContext(), "Contact",
									R.drawable.contact1)).setContent(intent);
			view.setTag("Contact");
			tabHost.addTab(spec);
		
		}
		
		// Extras needs all three flags set. For example, gallery_ena=1, gallerylength=1 and
		// offers_ena=0 gives Gallery, while offers_ena=1 with gallerylength=0 gives Offers.
		if(offers_ena==1&&gallerylength==1&&gallery_ena==1){
			intent = new Intent().setClass(this, Activitygroup.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			spec = tabHost
					.newTabSpec("Extras")
					.setIndicator(
							getTabIndicator(tabHost.getContext(), "Extras",
									R.drawable.extras)).setContent(intent);
			view.setTag("Extras");
			tabHost.addTab(spec);
			
		}else if(gallery_ena==1&&gallerylength==1){
			
		
				intent = new Intent().setClass(this, GalleryActivity.class);
				
				spec = tabHost
						.newTabSpec("Gallery")
						.setIndicator(
								getTabIndicator(tabHost.getContext(), "Gallery",
										R.drawable.galleryicon)).setContent(intent);
				// Gallery and Offers indicators get no tag, so v.getTag() is null for them,
				// equalsIgnoreCase(null) is false, and the listener never consumes their taps.
				tabHost.addTab(spec);
			
			
		}else if(offers_ena==1){
			intent = new Intent().setClass(this, Offers.class);
			
			spec = tabHost
					.newTabSpec("Offers")
					.setIndicator(
							getTabIndicator(tabHost.getContext(), "Offers",
									R.drawable.galleryicon)).setContent(intent);
			tabHost.addTab(spec);
			
		}
		
		


		// Tab 0 is the one made current below, so it alone is repainted with the header color
		// after this pass.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.parseColor(footer));

		}

		tabHost.getTabWidget().getChildAt(0)
									.setBackgroundColor(Color.parseColor(header)); // selected
		tabHost.setCurrentTab(0);

		int numberOfTabs = tabHost.getTabWidget().getChildCount();
		
		// Tapping the already selected tab is consumed; on "Extras" it closes the open gallery and offers screens
		for (int t = 0; t < numberOfTabs; t++) {
			tabHost.getTabWidget().getChildAt(t)
					.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Only ACTION_UP is examined; every other action returns false, so the
							// tab widget handles it normally.
							if (event.getAction() == MotionEvent.ACTION_UP) {
								
						 String currentSelectedTag =  getTabHost().getCurrentTabTag();
	                     String currentTag=((String)v.getTag());
                     Log.d(getClass().getSimpleName(), "currentSelectedTag: " + currentSelectedTag + " currentTag: " + currentTag);
	                   // A tap on a different tab returns false and the TabHost switches tabs as
	                   // usual; a tap on the current tab is consumed.
	                   if(currentSelectedTag.equalsIgnoreCase(currentTag)){
	                          getTabHost().setCurrentTabByTag(currentTag);           
	                         String newSelectedTabTag = getTabHost().getCurrentTabTag();
	                         System.out.println("click:"+newSelectedTabTag);
     
	                         
	                         // The tag is lowercased, so "Extras" matches "extras".
	                         if( newSelectedTabTag.toLowerCase().indexOf("extras") != -1 )
	                         {
	                        	 	// Any exception from either finish call is caught and ignored,
	                        	 	// and the tap is still consumed.
	                        	 	try{
		                        	 // Offers.finishIfActive finishes the Offers screen only while
		                        	 // it is started.
		                        	 if(currentTag.equals("Extras")&&currentSelectedTag.equals("Extras")){
		                        	 GalleryActivity.finishIfActive();
		                        	 Offers.finishIfActive();
		                        	 }
	                        	 }catch(Exception e){}
	                    	 return true;}
	                     else if (newSelectedTabTag.toLowerCase().indexOf("tab1") != -1) 
                         {
                               System.out.println("click2:");
                              return true;                 
                         }
                        else if (newSelectedTabTag.toLowerCase().indexOf("tab3") != -1) 
	                         {
	                             System.out.println("click3:");
	                         }
	                   // Any other tap on the already selected tab is consumed without changing
	                   // anything.
	                   return true;
	                   }
						}

						return false;
					}
					});
			
		}

	}

	@Override
	public void onTabChanged(String tabId) {

		// Resets every tab to the footer color, then marks the new current tab; getCurrentTab
		// indexes the same children as getChildAt.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.parseColor(footer));

		}
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
				.setBackgroundColor(Color.parseColor(header)); // selected

	}

	/**
	 * Inflates a fresh indicator on each call and overwrites the view field, so a caller must tag
	 * it before the next call.
	 */
	private View getTabIndicator(Context context, String title, int icon) {
		 view = LayoutInflater.from(context).inflate(
				R.layout.tab_layout, null);
		ImageView iv = (ImageView) view.findViewById(R.id.imageView);
		iv.setImageResource(icon);
		TextView tv = (TextView) view.findViewById(R.id.textView);
		tv.setText(title);
		return view;

	}

	/**
	 * Name of the preferences file read in onCreate; MODE_PRIVATE keeps it readable only by this
	 * app.
	 */
	public static final String MY_PREFS_NAME = "MyPrefsFile";

}
