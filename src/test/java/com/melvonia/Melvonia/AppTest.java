/*
 * Every test class extends this to share the runner, the launcher list, and helpers that change
 * what the stub server returns or cut the network. Each test starts from the stub's own details,
 * because startServer clears any override left by an earlier test.
 */
package com.melvonia.Melvonia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TabHost;

import com.melvonia.host.AppTestRunner;
import com.melvonia.host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests share: both apps' launchers, the stub server and its details, and no network.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

	/**
	 * Index 0 is melvonia's launcher and index 1 is brarovex's, so tests that loop over APPS check
	 * both apps.
	 */
	@SuppressWarnings("unchecked")
	static final Class<? extends Activity>[] APPS = new Class[] { com.melvonia.Melvonia.Splash.class,
			com.brarovex.Brarovex.Splash.class };

	@Before
	public void startServer() throws Exception {
		System.clearProperty("stub.details");
		Host.start();
	}

	@After
	public void stopBackground() {
		// Removes any executor override, so later tests run their AsyncTasks on the default
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	/** The stub's own details, to change and then serve. */
	static JSONObject details() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/details.json")), "UTF-8"));
	}

	static void serve(JSONObject details) throws Exception {
		// Served details go into a temp file named by the stub.details property, which startServer
		// clears before the next test.
		File file = File.createTempFile("details", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), details.toString().getBytes("UTF-8"));
		System.setProperty("stub.details", file.getPath());
	}

	static void offline() {
		// A null active network makes Utility.isNetworkconn false for the rest of the test.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Opens the tab and returns its content view. */
	static View tab(TabHost tabs, String tag) {
		tabs.setCurrentTabByTag(tag);
		Host.settle();
		return tabs.getCurrentView();
	}
}
