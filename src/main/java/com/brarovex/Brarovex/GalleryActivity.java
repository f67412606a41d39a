/*
 * Shows a swipeable gallery of images and picks the image source when the screen is created. If a
 * network connection exists, GetDetails fetches a JSON response, collects the strings at
 * pages.gallery.images into img_ar and binds them through LazyImageLoadAdapter. Otherwise the
 * bitmaps stored by DBController are shown through CustomAdaptergallery. The static active flag
 * and galleryActivity reference let other screens finish the visible instance through
 * finishIfActive.
 */
package com.brarovex.Brarovex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvonia.adapter.CustomAdaptergallery;
import com.melvonia.adapter.LazyImageLoadAdapter;
import com.melvonia.api.ApiConnection;
import com.melvonia.database.DBController;
import com.melvonia.model.EventDetails;
import com.melvonia.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryActivity extends Activity {

	private int selectedImagePosition = 0;
	
	Gallery	gallery;

	CustomAdaptergallery adapter;
	
	DBController contr;
	
	ApiConnection apiconnection;
	
	ProgressDialog mDialog;
	
	Context context;
	
	ArrayList<String> img_ar = new ArrayList<String>();
	
	String response;
	String database_message;
	
	RelativeLayout top_bar;
	LazyImageLoadAdapter lazyImageLoadAdapter;
	
	/**
	 * True only between onStart and onStop. The static finishIfActive reads it to decide whether
	 * galleryActivity may be finished.
	 */
	static boolean active = false;
	EventDetails events;
	GridView gridView;
	byte[] image_retri;
	ArrayList<EventDetails> eventdetails = new ArrayList<EventDetails>();
	ArrayList<Bitmap> retrieved = new ArrayList<Bitmap>();
	static GalleryActivity galleryActivity;




	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.gallery_tab);
		// Allows the network call on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		apiconnection = new ApiConnection();
		contr=new DBController(this);
		gallery = (Gallery) findViewById(R.id.gallery);
		// The last created instance is kept statically so finishIfActive can finish it.
		galleryActivity = this;

		// Only one branch runs, so the gallery is bound either from the web response or from
		// stored bitmaps. It is never bound from both.
		if(Utility.isNetworkconn(this)){
			new GetDetails().execute();        
		}
		else{
			// This fallback runs synchronously, so the gallery already has its adapter when
			// onCreate returns. The toast is shown either way.
			getFromDatabase();
			Toast.makeText(this,"No Internet Connection", Toast.LENGTH_SHORT).show();
		}
		database_message = contr.getHostName();


		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> ad, View view, int position, long id) {

				selectedImagePosition = position;

				if (selectedImagePosition > 0 && selectedImagePosition < retrieved.size()-1) {

				}


				else if (selectedImagePosition == 0) {


				}
				else if (selectedImagePosition == retrieved.size() - 1) {

				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	public void onStart() {
		super.onStart();
		GalleryActivity.active = true;
	}

	public void onStop() {
		super.onStop();
		GalleryActivity.active = false;
	}

	/**
	 * Finishes the instance stored in onCreate, but only while it is between onStart and onStop.
	 * When active is false, calling this does nothing.
	 */
	public static void finishIfActive() {


		if (active) {
			System.out.println("gallery");
			galleryActivity.finish();
		}
	}


	public void getFromDatabase(){
		// Replaces the retrieved list instead of adding to it, so the item count always matches
		// what the database returned.
		retrieved = contr.getImages();
		System.out.println("GALLERYIMAGEFROMDATABASE:" + retrieved.size());
		// With zero stored images, no adapter is set and the gallery stays empty. Only the toast
		// tells the user.
		if (retrieved.size()>0){
			adapter = new CustomAdaptergallery(this,
					retrieved);
			gallery.setAdapter(adapter);
		}
		else{
			Toast.makeText(this,"NO IMAGES TO DISPLAY", Toast.LENGTH_SHORT).show();
		}
	}



	protected void onResume() {
		super.onResume();
		System.out.println("clickresume:");

	}

	/**
	 * Runs the request and JSON parsing off the UI thread. onPostExecute then binds the result on
	 * the UI thread after the dialog is closed.
	 */
	private class GetDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// The dialog uses the parent activity as its context because this screen runs embedded
			// inside another activity.
			mDialog = new ProgressDialog(GalleryActivity.this.getParent());
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			response = apiconnection.getAllDetails();
			System.out.println("GALLERYRESPONSE:" + response);
			// Cleared first so a repeated run does not append URLs to those of an earlier run.
			img_ar.clear();
			try {
				
				
				// optJSONObject returns null for a missing key, so a missing level throws inside
				// the try. A non-JSON response does the same, and both leave img_ar empty. For
				// example, {"pages":{"gallery":{"images":["a.jpg","b.jpg"]}}} yields img_ar =
				// [a.jpg, b.jpg].
				JSONArray jsonimages = new JSONObject(response).optJSONObject("pages")
						.optJSONObject("gallery").optJSONArray("images");
				int lengthJsonArr = jsonimages.length();
				System.out.println("GALLERYRESPONSE_LENGTHOFJSON:" + lengthJsonArr);
				for (int i = 0; i < lengthJsonArr; i++) {
					// getString also converts non-string entries. For example, a number 5 becomes
					// "5".
					img_ar.add(jsonimages.getString(i));
				}
				
				System.out.println("GALLERYRESPONSE_IMAGE_URL_TOTAL:" + img_ar);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// An empty list, caused by no images or by a failed parse, shows the toast and leaves
			// any earlier adapter in place.
			if(img_ar.size()>0){
				lazyImageLoadAdapter = new LazyImageLoadAdapter(GalleryActivity.this, img_ar);
				gallery.setAdapter(lazyImageLoadAdapter);
			}
			else{
				Toast.makeText(GalleryActivity.this,"NO IMAGES TO DISPLAY", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
