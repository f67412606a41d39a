/*
 * bitmaps starts as one null per URL, so positions line up with urls. getView starts at most one
 * LoadImage per empty position, and that task fills the slot on the main thread and redraws.
 */
package com.melvonia.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.melvonia.api.ApiConnection;
import com.melvonia.database.DBController;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * The gallery's items for image URLs. Each image is downloaded in the background when its item is
 * first shown, stored for the offline gallery, and shown when it arrives.
 */
public class LazyImageLoadAdapter extends CustomAdaptergallery {

	ArrayList<String> urls;
	DBController contr;
	/**
	 * Positions with a download running. Only getView and onPostExecute touch this set, and both
	 * run on the main thread.
	 */
	HashSet<Integer> loading = new HashSet<Integer>();

	public LazyImageLoadAdapter(Activity activity, ArrayList<String> urls) {
		super(activity, new ArrayList<Bitmap>(Collections.nCopies(urls.size(), (Bitmap) null)));
		this.urls = urls;
		contr = new DBController(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// HashSet.add returns false for a position that is already loading, so showing the item
		// again before its image arrives starts no second task.
		if (bitmaps.get(position) == null && loading.add(position)) {
			new LoadImage(position).execute(urls.get(position));
		}
		return super.getView(position, convertView, parent);
	}

	private class LoadImage extends AsyncTask<String, Void, Bitmap> {
		int position;

		LoadImage(int position) {
			this.position = position;
		}

		@Override
		protected Bitmap doInBackground(String... url) {
			try {
				byte[] image = ApiConnection.read(new URL(url[0]).openStream());
				// The bytes are stored before decoding, so a row is written even when
				// BitmapFactory can't decode them and returns null.
				contr.insertImage(url[0], image);
				return BitmapFactory.decodeByteArray(image, 0, image.length);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A failed download may be tried again the next time its item is shown.
			loading.remove(position);
			if (bitmap != null) {
				bitmaps.set(position, bitmap);
				notifyDataSetChanged();
			}
		}
	}
}
