/*
 * Shows two buttons that open the gallery and offers screens inside the parent activity group.
 * Each click builds an intent against the parent and hands it to the parent's push method rather
 * than starting it directly. The cast means the screen works only when its parent is an
 * Activitygroup.
 */
package com.melvonia.Melvonia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class Extras extends Activity{
	Button gallary,offers;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extras);
		gallary=(Button)findViewById(R.id.but_galary);
		offers=(Button)findViewById(R.id.but_offers);
				
		gallary.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
			     System.out.println("gallary");
				  Intent intent = new Intent();
				  intent.setClass(getParent(), GalleryActivity.class);
				  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				  ((Activitygroup)getParent()).push("Button Activity", intent);
			}
		});
		
		offers.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				 Intent intent = new Intent();
				  intent.setClass(getParent(), Offers.class);
				  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				  ((Activitygroup)getParent()).push("Button Activity", intent);
			}
		});
		
		
		
	}
}
