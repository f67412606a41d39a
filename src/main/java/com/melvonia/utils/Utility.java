/*
 * Reports connectivity from ConnectivityManager's active network.
 */
package com.melvonia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {

	/**
	 * Whether a network is connected, so the screens know to read the server or the stored data.
	 */
	public static boolean isNetworkconn(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected. The tests force this case
		// by clearing the active network.
		return info != null && info.isConnected();
	}
}
