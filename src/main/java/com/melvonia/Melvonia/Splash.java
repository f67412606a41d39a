/*
 * onCreate chooses between a background read of the details and the offline path, and both end in
 * openMain or the no-connection dialog. GetDetails fills the public static fields that the other
 * screens read after MainActivity starts, and commits the tab flags and colours to the shared
 * preferences. Any failed read falls back to openOffline, so a reachable server with unreadable
 * details behaves like no network.
 */
package com.melvonia.Melvonia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.melvonia.api.ApiConnection;
import com.melvonia.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Online it reads the details from the server, keeps the content that the screens
 * show and stores the tab flags and colours that MainActivity reads, then opens MainActivity.
 * Offline it opens MainActivity from what an earlier launch stored, or says there is no connection.
 */
public class Splash extends Activity {

	/** The home page; a single space marks that there is none. */
	public static String content = " ";
	/**
	 * These stay non-null after a read, because text() returns an empty string for a missing page
	 * or key.
	 */
	public static String order_url = "", contact = "";
	/**
	 * Null until a read succeeds, because neither the declaration nor the offline path sets them.
	 */
	public static String start_time, end_time, time_interval;
	/**
	 * Parallel lists: index i of each holds the same offer's field.
	 */
	public static ArrayList<String> of_title = new ArrayList<String>();
	public static ArrayList<String> of_desc = new ArrayList<String>();
	public static ArrayList<String> of_terms = new ArrayList<String>();
	public static ArrayList<String> of_bg = new ArrayList<String>();
	public static ArrayList<String> of_fg = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Utility.isNetworkconn(this)) {
			new GetDetails().execute();
		} else {
			openOffline();
		}
	}

	/**
	 * The MainActivity of this app.
	 */
	protected Class<?> mainActivity() {
		return MainActivity.class;
	}

	void openMain() {
		startActivity(new Intent(this, mainActivity()));
		finish();
	}

	/**
	 * MainActivity stores "firsttime", so its flags and colours are stored from an earlier launch.
	 */
	void openOffline() {
		if (getSharedPreferences(MainActivity.MY_PREFS_NAME, MODE_PRIVATE).contains("firsttime")) {
			openMain();
			return;
		}
		// Not cancelable, so only OK closes the dialog, and OK finishes the launcher without
		// opening anything.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setCancelable(false);
		dialog.show();
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * Example: details with no contact page give an empty string, and so does a page that lacks
	 * the key, because optString defaults to empty.
	 */
	static String text(JSONObject pages, String page, String key) {
		JSONObject section = pages.optJSONObject(page);
		return section == null ? "" : section.optString(key);
	}

	private class GetDetails extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Runs off the main thread. settings, pages, header and footer are read with the throwing
		 * getters, so details missing any of them return false.
		 */
		protected Boolean doInBackground(Void... params) {
			String response = new ApiConnection().getAllDetails();
			if (response == null) {
				return false;
			}
			try {
				JSONObject details = new JSONObject(response);
				JSONObject settings = details.getJSONObject("settings");
				JSONObject pages = details.getJSONObject("pages");
				content = text(pages, "home", "content");
				if (content.isEmpty()) {
					content = " ";
				}
				order_url = text(pages, "order", "url");
				contact = text(pages, "contact", "content");
				start_time = text(pages, "booktable", "start_time");
				end_time = text(pages, "booktable", "end_time");
				time_interval = text(pages, "booktable", "interval");

				// Cleared before refilling: the lists are static, and a second launch in the same
				// process would otherwise append to the first launch's offers.
				of_title.clear();
				of_desc.clear();
				of_terms.clear();
				of_bg.clear();
				of_fg.clear();
				JSONArray offers = pages.optJSONArray("offers");
				for (int i = 0; offers != null && i < offers.length(); i++) {
					JSONObject offer = offers.getJSONObject(i);
					of_title.add(offer.optString("title"));
					of_desc.add(offer.optString("description"));
					of_terms.add(offer.optString("terms"));
					of_bg.add(offer.optString("bg"));
					of_fg.add(offer.optString("fg"));
				}

				JSONObject gallery = pages.optJSONObject("gallery");
				JSONArray images = gallery == null ? null : gallery.optJSONArray("images");
				// gallerylength records only whether any image exists: 1 for a non-empty images
				// array, 0 when gallery or images is absent or empty. commit writes before
				// onPostExecute opens MainActivity.
				getSharedPreferences(MainActivity.MY_PREFS_NAME, MODE_PRIVATE).edit()
						.putInt("gallery", settings.optInt("gallery"))
						.putInt("contact", settings.optInt("contact"))
						.putInt("table", settings.optInt("table"))
						.putInt("offers", settings.optInt("offers"))
						.putInt("gallerylength", images != null && images.length() > 0 ? 1 : 0)
						.putString("header", settings.getString("header"))
						.putString("footer", settings.getString("footer"))
						.commit();
				return true;
			} catch (JSONException e) {
				// Fields assigned before the failing step keep their new values, while the
				// preferences stay as an earlier launch left them.
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean read) {
			// Runs on the main thread after doInBackground, so the statics are set before
			// MainActivity starts.
			if (read) {
				openMain();
			} else {
				openOffline();
			}
		}
	}
}
