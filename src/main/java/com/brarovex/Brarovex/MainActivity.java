/*
 * Builds the bottom tab bar from flags and colours saved in the "MyPrefsFile" preferences. Home
 * and Order tabs are added on every launch. Book Table and Contact are added when their flags
 * equal 1. At most one of Extras, Gallery or Offers is added after them. onTabChanged repaints tab
 * backgrounds, with footer for unselected tabs and header for the selected one. Touch listeners
 * catch a second tap on the already selected tab. On Extras, that tap finishes any started
 * GalleryActivity and Offers instance.
 */
package com.brarovex.Brarovex;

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

import com.melvonia.Melvonia.Booktable;
import com.melvonia.Melvonia.ContactActivity;
import com.melvonia.Melvonia.OrderNowActivity;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener{



	TabHost tabHost;

	Drawable mDrawable;

	View view;

	ImageView image;

	TabHost.TabSpec spec;

	/**
	 * Each flag is read with a default of 0, and only the value 1 enables its tab.
	 */
	int gallery_ena,contact_ena,table_ena,gallerylength, offers_ena;
	/**
	 * Colour strings are parsed with Color.parseColor, for example "#ff0000". footer paints
	 * unselected tabs and header paints the selected tab.
	 */
	String footer, header;
	public static final String MY_PREFS_NAME = "MyPrefsFile";
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sample);
		getResources(); 
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);

		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		gallery_ena=prefs.getInt("gallery", 0);
		
		contact_ena=prefs.getInt("contact", 0);
		table_ena=prefs.getInt("table", 0);
		offers_ena = prefs.getInt("offers", 0);
		System.out.println("table_api"+offers_ena);
		footer=prefs.getString("footer", null);
		header=prefs.getString("header", null);
		gallerylength=prefs.getInt("gallerylength", 0);

		// The "firsttime" key is overwritten with the same value on every creation of this screen.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("firsttime", "firsttimeload");
		editor.commit();



		Intent intent = new Intent().setClass(this, HomeActivity.class);
		TabHost.TabSpec spec = tabHost.newTabSpec("home").
				setIndicator(getTabIndicator(tabHost.  getContext(), "Home", R.drawable.homeicon1))
				.setContent(intent);    
				// getTabIndicator leaves the indicator it just built in the view field. Tagging
				// right after it labels that tab's indicator, and the touch listener later
				// compares these tags with the current tab tag.
				view.setTag("home");
				//// Do the same for the other tabs
				tabHost.addTab(spec);
				

				intent = new Intent().setClass(this, OrderNowActivity.class);
				spec = tabHost.newTabSpec("Order")
						.setIndicator(getTabIndicator(tabHost.getContext(),"Order Now", R.drawable.orderbasket))
						.setContent(intent);
						view.setTag("Order");
						tabHost.addTab(spec);


						if(table_ena==1){
							intent = new Intent().setClass(this, Booktable.class);
							spec = tabHost.newTabSpec("Book Table")
									.setIndicator(getTabIndicator(tabHost.getContext(),"Book Table", R.drawable.booktable1))
									.setContent(intent);
									view.setTag("Book Table");
									tabHost.addTab(spec);
						}

						if(contact_ena==1){
							intent = new Intent().setClass(this, ContactActivity.class);
							spec = tabHost.newTabSpec("Contact")
									.setIndicator(getTabIndicator(tabHost.getContext(),"Contact", R.drawable.contact1))
									.setContent(intent);
									view.setTag("Contact");
									tabHost.addTab(spec);
						}


						// Order of precedence: Extras needs offers, gallery and gallerylength all
						// equal to 1. Otherwise Gallery needs gallery and gallerylength. Otherwise
						// Offers needs offers alone. For example, offers=1, gallery=1 and
						// gallerylength=0 gives the Offers tab.
						if(offers_ena==1 && gallerylength==1 && gallery_ena==1){
							intent = new Intent().setClass(this, Activitygroup.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							spec = tabHost.newTabSpec("Extras")
									.setIndicator(getTabIndicator(tabHost.getContext(),"Extras", R.drawable.extras))
									.setContent(intent);
									view.setTag("Extras");
									tabHost.addTab(spec);
						}
						else if(gallery_ena==1 && gallerylength==1){
							intent = new Intent().setClass(this, GalleryActivity.class);
							spec = tabHost.newTabSpec("Gallery")
									.setIndicator(getTabIndicator(tabHost.getContext(),"Gallery", R.drawable.galleryicon))
									.setContent(intent);
									// No tag is set on this indicator or on the Offers one, so
									// their currentTag is null. equalsIgnoreCase(null) is false
									// for them, and touches pass through to normal tab switching.
									tabHost.addTab(spec);
						}
						else if(offers_ena==1){
							intent = new Intent().setClass(this, Offers.class);
							spec = tabHost.newTabSpec("Offers")
									.setIndicator(getTabIndicator(tabHost.getContext(),"Offers", R.drawable.galleryicon))
									.setContent(intent);
									tabHost.addTab(spec);
						}



						for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) 
						{
							tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor(footer)); // unselected
						}

						// Index 0 is the Home tab, which is added first and selected just below.
						tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor(header)); // 1st tab selected by default


						tabHost.setCurrentTab(0);




						// On ACTION_UP, equal tags mean the touched indicator belongs to the
						// already selected tab. Returning true consumes that touch. Every other
						// touch returns false so the tab host switches tabs as usual.
						final int numberOfTabs = tabHost.getTabWidget().getChildCount();
						for(int t=0; t<numberOfTabs; t++){

							tabHost.getTabWidget().getChildAt(t).setOnTouchListener(new View.OnTouchListener() {

								public boolean onTouch(View v, MotionEvent event) {
									if(event.getAction() == MotionEvent.ACTION_UP){
										String currentSelectedTag = getTabHost().getCurrentTabTag();
										String currentTag = (String)v.getTag();

										Log.d(getClass().getSimpleName(), "currentSelectedTag: " + currentSelectedTag + " currentTag: " + currentTag);
										if(currentSelectedTag.equalsIgnoreCase(currentTag)){
											getTabHost().setCurrentTabByTag(currentTag);
											String newSelectedTabTag = getTabHost().getCurrentTabTag();

											System.out.println("click:"+newSelectedTabTag);

											// The check is made on the lowercased tag, so "Extras"
											// matches. Exceptions from the finish calls are
											// swallowed, and the touch is still consumed.
											if(newSelectedTabTag.toLowerCase().indexOf("extras") != -1) {
												try{
													if(currentTag.equals("Extras") && currentSelectedTag.equals("Extras")){
														// refresh in Activitygroup
														GalleryActivity.finishIfActive();
														Offers.finishIfActive();
													}
													return true;
												}
												catch(Exception e){
													return true;
												}
											}

											else if(newSelectedTabTag.toLowerCase().indexOf("tab1") != -1) {
												System.out.println("click2:");
												return true;				                        		
											}
											else if(newSelectedTabTag.toLowerCase().indexOf("tab3") != -1){
												System.out.println("click3:");
												return true;
											}
											else{
												return true;			                        		
											}
										}
									}									
									return false;
								}    		
							});    	
						}
	}

	/**
	 * Every indicator is reset to the footer colour before the selected one gets the header
	 * colour. This keeps exactly one tab highlighted after each switch.
	 */
	public void onTabChanged(String tabId) {
		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) 
		{
			tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor(footer)); // unselected

		}

		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor(header)); // selected
	}

	/**
	 * Inflates with no parent. As a side effect it stores the result in the view field, which
	 * onCreate relies on for setTag.
	 */
	private  View getTabIndicator(Context context, String title, int icon) {
		view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
		ImageView iv = (ImageView) view.findViewById(R.id.imageView);
		iv.setImageResource(icon);

		TextView tv = (TextView) view.findViewById(R.id.textView);
		tv.setText(title);
		return view;
	}

}
