/*
 * Runs each screen as a named local activity. history keeps their ids in push order, so a
 * finishing child can be replaced by the one pushed before it.
 */
package com.melvonia.Melvonia;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The Extras tab. It shows the Extras menu first, and inside the tab each screen that the menu
 * pushes; when a pushed screen finishes, it is destroyed and the screen before it shows again.
 */
public class Activitygroup extends ActivityGroup {

	/**
	 * Ids oldest first. Index 0 is the menu that onCreate pushes.
	 */
	ArrayList<String> history = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		push("Extras", new Intent(this, extras()));
	}

	/**
	 * The menu the tab starts with.
	 */
	protected Class<?> extras() {
		return Extras.class;
	}

	/**
	 * Starting an id that is already listed moves it to the end instead of adding it twice, so
	 * history never holds a duplicate.
	 */
	public void push(String id, Intent intent) {
		setContentView(getLocalActivityManager().startActivity(id, intent).getDecorView());
		history.remove(id);
		history.add(id);
	}

	@Override
	public void finishFromChild(Activity child) {
		// Example: history [Extras, Button Activity] gives last 1, so the pushed screen is
		// destroyed and Extras is started again with its stored intent. With only the menu left,
		// last is 0 and the whole group finishes.
		int last = history.size() - 1;
		if (last < 1) {
			finish();
			return;
		}
		LocalActivityManager manager = getLocalActivityManager();
		manager.destroyActivity(history.remove(last), true);
		String id = history.get(last - 1);
		setContentView(manager.startActivity(id, manager.getActivity(id).getIntent()).getDecorView());
	}
}
