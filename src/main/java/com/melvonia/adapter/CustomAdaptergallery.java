/*
 * Serves one ImageView per bitmap and reuses a recycled ImageView when the list passes one back.
 */
package com.melvonia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The gallery's items for bitmaps in hand, such as those stored for the offline gallery.
 */
public class CustomAdaptergallery extends BaseAdapter {

	Context context;
	ArrayList<Bitmap> bitmaps;

	public CustomAdaptergallery(Context context, ArrayList<Bitmap> bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The instanceof check also sends a null convertView to a new ImageView.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// Keeps the view's bounds to the bitmap's aspect ratio.
		image.setAdjustViewBounds(true);
		// A null entry, which LazyImageLoadAdapter holds until its download arrives, leaves the
		// item without an image.
		image.setImageBitmap(bitmaps.get(position));
		return image;
	}
}
