/*
 * Lists offers through CustomAdapter, built from the title, description and terms lists held by
 * Splash. The static active flag and offers reference let MainActivity finish the shown instance
 * when Extras is tapped again.
 */
package com.brarovex.Brarovex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.melvonia.adapter.CustomAdapter;

import java.util.ArrayList;

public class Offers extends Activity {

	/**
	 * True only between onStart and onStop. finishIfActive checks it before finishing offers.
	 */
	static boolean active = false;
	static Offers offers;
	
	CustomAdapter offeradap;
	
	
	ListView offer_lv;
	
	ArrayList<String> of_title	= new ArrayList<String>();
	ArrayList<String> of_desc	= new ArrayList<String>();
	ArrayList<String> of_terms	= new ArrayList<String>();
	ArrayList<String> of_bg	= new ArrayList<String>();
	ArrayList<String> of_fg	= new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.offerslist);
		
		offers = this;
		
		offer_lv = (ListView) findViewById(R.id.offer_list);		
		
		
		// These fields now point to the same list objects as Splash, not copies. Any change on
		// either side is seen by both.
		of_title = Splash.of_title;
		of_desc = Splash.of_desc;
		of_terms = Splash.of_terms;
		of_bg = Splash.of_bg; 
		of_fg = Splash.of_fg;
		
		offeradap = new CustomAdapter(this,
				of_title,of_desc,of_terms);
		offer_lv.setAdapter(offeradap);
		

	}
	
	public void onStart() {
		super.onStart();
		Offers.active = true;
	}

	public void onStop() {
		super.onStop();
		Offers.active = false;
	}

	/**
	 * Finishes the instance last stored in onCreate, and only while it is between onStart and
	 * onStop.
	 */
	public static void finishIfActive() {
		
		
		if (active) {
			offers.finish();
			System.out.println("offers");
		}
	}

	
	
	
	
}
