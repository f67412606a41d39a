/*
 * Shows gallery images in a horizontal Gallery widget, loading them from the network when a
 * connection exists and from the local database otherwise. Online, GetDetails downloads the
 * details JSON, collects the image URLs under pages.gallery.images into img_ar and binds them to a
 * lazy-loading adapter. Offline, getFromDatabase binds stored bitmaps instead. Either path shows a
 * toast when it finds no images. onStart and onStop keep the static active flag in step with
 * visibility, so finishIfActive can close the screen from elsewhere.
 */
package com.melvonia.Melvonia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
    ProgressDialog mDialog;
    ApiConnection apiconnection;
    Gallery gallery;
    GridView gridView;
    String response,database_message;
    
    ArrayList<String> img_ar = new ArrayList<String>();
    LazyImageLoadAdapter lazyImageLoadAdapter;
    private int selectedImagePosition=0;

	byte[] image_retri;
	EventDetails events;
	ArrayList<EventDetails> eventdetails=new ArrayList<EventDetails>();
    Context context;
    DBController contr;
    CustomAdaptergallery adapter;
	RelativeLayout top_bar;
	ArrayList<Bitmap> retrieved=new ArrayList<Bitmap>();
	 /**
	  * Static handle used by finishIfActive to close the screen from elsewhere. active is true only
	  * between onStart and onStop.
	  */
	 static	GalleryActivity galleryActivity;
	 static boolean active = false;
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_tab); 
        // Allows every operation on the main thread, including disk and network access, without
        // StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		StrictMode.setThreadPolicy(policy);
        apiconnection = new ApiConnection();
        contr=new DBController(GalleryActivity.this);
        gallery =  (Gallery) findViewById(R.id.gallery);
        // Kept so finishIfActive can reach the most recently created instance.
        galleryActivity = this;
        if(Utility.isNetworkconn(GalleryActivity.this)){
        	new GetDetails().execute();
        }else{
        	getFromDatabase();
        	Toast.makeText(GalleryActivity.this, "No Internet Connection",Toast.LENGTH_SHORT).show();
        }
        database_message=contr.getHostName();
        gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				selectedImagePosition=position;
				  if (selectedImagePosition > 0 && selectedImagePosition < retrieved.size() - 1) {
				  } else if (selectedImagePosition == 0) {
				  } else if (selectedImagePosition == retrieved.size() - 1) {
				  }
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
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
	 * Finishes the gallery, but only while it is visible.
	 */
	public static void finishIfActive() {
		if (active) {
			System.out.println("gallery");
			galleryActivity.finish();
		}
	}
	/**
	 * Loads stored bitmaps; when there are none, the gallery gets no adapter and a toast says
	 * there is nothing to show.
	 */
	public  void getFromDatabase(){
	    retrieved=contr.getImages();
	    System.out.println("GALLERYIMAGEFROMDATABASE:"+retrieved.size());
	    if(retrieved.size()>0){
        adapter=new CustomAdaptergallery(this, retrieved);
        gallery.setAdapter(adapter);
	    }else{
	    	Toast.makeText(GalleryActivity.this, "NO IMAGES TO DISPLAY",Toast.LENGTH_SHORT).show();
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("clickresume:");
	}
	
    
    private class GetDetails extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			// The dialog is built on the parent activity, so this screen must be hosted in one.
			mDialog=new ProgressDialog(GalleryActivity.this.getParent());
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
		    mDialog.show();
		}

		protected Void doInBackground(Void... params) {			
			response =apiconnection.getAllDetails();
			System.out.println("GALLERYRESPONSE:"+response);
			// Emptied first so a repeated fetch does not add to old URLs.
			img_ar.clear();
			try{
				// optJSONObject returns null for a missing key, so a missing level makes the next
				// call throw a NullPointerException, which the catch absorbs, leaving img_ar
				// empty.
				JSONArray jsonimages = new JSONObject(response).optJSONObject("pages").optJSONObject("gallery").optJSONArray("images");
		    	int lengthJsonArr = jsonimages.length();
		    	System.out.println("GALLERYRESPONSE_LENGTHOFJSON:"+lengthJsonArr);
		    	for (int i = 0; i < lengthJsonArr; i++)
		    	{
		    		img_ar.add(jsonimages.getString(i));
		    	}
		    	System.out.println("GALLERYRESPONSE_IMAGE_URL_TOTAL:"+img_ar);		    						
			}catch (Exception e){
				e.printStackTrace();
	    	}
		return null;
		}
		

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(mDialog!=null)
			mDialog.dismiss();
			// An empty list, from no images or a failed parse, only shows a toast; the gallery
			// keeps any adapter it already had.
			if(img_ar.size()>0){
				lazyImageLoadAdapter = new  LazyImageLoadAdapter(GalleryActivity.this, img_ar);
				gallery.setAdapter(lazyImageLoadAdapter);
			}else{
				Toast.makeText(GalleryActivity.this, "NO IMAGES TO DISPLAY",Toast.LENGTH_SHORT).show();
			}
		}
	}	
	
		
}
