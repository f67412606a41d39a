/*
 * Lists offers in a ListView through CustomAdapter, using the static title, description and terms
 * lists from Splash. A static reference to the latest instance and a static active flag, kept
 * between onStart and onStop, let another screen close it through finishIfActive.
 */
package com.melvonia.Melvonia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.melvonia.adapter.CustomAdapter;

import java.util.ArrayList;

public class Offers extends Activity{
	
	/**
	 * Last created instance; finishIfActive finishes it from another screen.
	 */
	static Offers offers;
	ListView offer_lv;
	CustomAdapter offeradap;

	 static boolean active = false;
	 ArrayList<String> of_title=new ArrayList<String>();
	 ArrayList<String> of_desc=new ArrayList<String>();
	 ArrayList<String> of_terms=new ArrayList<String>();
	 ArrayList<String> of_bg=new ArrayList<String>();
	 ArrayList<String> of_fg=new ArrayList<String>();
	 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offerslist);
		offers = this;
		offer_lv=(ListView) findViewById(R.id.offer_list);
		// The Splash lists are assigned by reference and replace the empty lists built at field
		// initialization; of_bg and of_fg are copied here but not passed to the adapter.
		of_title=Splash.of_title;
		of_desc=Splash.of_desc;
		of_terms=Splash.of_terms;
		of_bg=Splash.of_bg;
		of_fg=Splash.of_fg;
		
		
		
		offeradap = new CustomAdapter(Offers.this,of_title,of_desc,of_terms);
		offer_lv.setAdapter(offeradap);
		
		
	}
	@Override
	public void onStart() {
	    super.onStart();

	    active = true;
	}

	@Override
	public void onStop() {
	    super.onStop();
	    active = false;
	}
	/**
	 * Static, so it can be called without an instance; it relies on offers having been set by a
	 * prior onCreate.
	 */
	public static void finishIfActive() {
		if(active){		
		 offers.finish();
		 System.out.println("offers");
		}
	}
	
	
}
