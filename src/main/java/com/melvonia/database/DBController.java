/*
 * Stores image bytes in one SQLite table keyed by URL, with the URL's host beside each row.
 * getImages decodes every row back to a bitmap.
 */
package com.melvonia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Keeps the gallery images that were loaded online, one row per URL, for the offline gallery.
 */
public class DBController extends SQLiteOpenHelper {

	public DBController(Context context) {
		// Version 1. Raising it runs onUpgrade, which drops every stored image.
		super(context, "gallery.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The url primary key is what lets CONFLICT_REPLACE keep one row per URL.
		db.execSQL("CREATE TABLE images (url TEXT PRIMARY KEY, host TEXT, image BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS images");
		onCreate(db);
	}

	/**
	 * Stores the image loaded from url, replacing the one stored for it before.
	 */
	public void insertImage(String url, byte[] image) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("host", Uri.parse(url).getHost());
		values.put("image", image);
		// Loading the same URL again replaces its row, so repeated launches that load the same two
		// images still leave two rows.
		getWritableDatabase().insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public ArrayList<Bitmap> getImages() {
		ArrayList<Bitmap> images = new ArrayList<Bitmap>();
		// There is no ORDER BY, so rows come back in whatever order SQLite returns them.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT image FROM images", null);
		while (cursor.moveToNext()) {
			byte[] image = cursor.getBlob(0);
			images.add(BitmapFactory.decodeByteArray(image, 0, image.length));
		}
		cursor.close();
		return images;
	}

	/**
	 * The host the stored images were loaded from, or null when none is stored.
	 */
	public String getHostName() {
		// LIMIT 1 takes any one row's host, so when images come from several hosts only one of
		// them is reported.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT host FROM images LIMIT 1", null);
		String host = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return host;
	}
}
