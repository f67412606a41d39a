/*
 * getAllDetails fetches the details over HttpURLConnection, collects the body through read and
 * decodes it as UTF-8.
 */
package com.melvonia.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the restaurant's details (settings and pages, as JSON) from its server.
 */
public class ApiConnection {

	public static final String DETAILS_URL = "https://booking.example/details.php";

	/**
	 * Returns the body of the details, or null when the server can't be read.
	 */
	public String getAllDetails() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(DETAILS_URL).openConnection();
			try {
				// Any status other than 200 returns null, just as an I/O failure does, and Splash
				// treats null as a failed read.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				return new String(read(connection.getInputStream()), "UTF-8");
			} finally {
				// Runs on every return and on exceptions, so the connection is released either
				// way.
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads a stream to its end; the gallery reads its images with it too.
	 */
	public static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// in.read returns -1 only at end of stream, and each pass writes just its n bytes, so a
		// short final read adds no leftover buffer data.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
