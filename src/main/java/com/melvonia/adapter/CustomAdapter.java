/*
 * Binds three parallel lists to offers_row rows by index. getCount follows titles, so descriptions
 * and terms need at least as many entries.
 */
package com.melvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.Melvonia.R;

import java.util.ArrayList;

/**
 * The offers list: one row per offer with its title, description and terms.
 */
public class CustomAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> titles, descriptions, terms;

	public CustomAdapter(Context context, ArrayList<String> titles, ArrayList<String> descriptions,
			ArrayList<String> terms) {
		// Keeps references to the caller's lists rather than copies.
		this.context = context;
		this.titles = titles;
		this.descriptions = descriptions;
		this.terms = terms;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row gets all three texts set again, so no text from its earlier offer
		// remains.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.offers_row, parent, false);
		((TextView) row.findViewById(R.id.offer_title)).setText(titles.get(position));
		((TextView) row.findViewById(R.id.offer_desc)).setText(descriptions.get(position));
		((TextView) row.findViewById(R.id.offer_terms)).setText(terms.get(position));
		return row;
	}
}
