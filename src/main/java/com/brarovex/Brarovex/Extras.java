/*
 * Reuses the inherited Extras menu and gives its two buttons brarovex's handlers, each pushing its
 * screen into the enclosing tab group.
 */
package com.brarovex.Brarovex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Brarovex's Extras menu: melvonia's, with its buttons pushing brarovex's Gallery and Offers, the
 * screens that brarovex's re-tap of the Extras tab finishes.
 */
public class Extras extends com.melvonia.Melvonia.Extras {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.but_galary).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				push(GalleryActivity.class);
			}
		});
		findViewById(R.id.but_offers).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				push(Offers.class);
			}
		});
	}

	/**
	 * Both screens use one id, and the group's push drops a repeated id before adding it, so its
	 * history holds only the menu and one pushed screen. getParent() must be brarovex's
	 * Activitygroup, or the cast fails.
	 */
	void push(Class<?> screen) {
		Intent intent = new Intent();
		intent.setClass(getParent(), screen);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activitygroup) getParent()).push("Button Activity", intent);
	}
}
