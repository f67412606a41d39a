package booking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the restaurant's server (https://booking.example), which can't be had here.
 * Over HTTPS on 127.0.0.1:443 it serves
 * - /details.php: the details, read at each request from stubs/details.json or from the file
 *   that the system property stub.details names;
 * - /images/...: the gallery images, from the files in stubs/images;
 * - /booking_send.php: records the form that it is sent in {@link #bookings} and answers OK.
 * Its key is the keystore that the build makes (system property stub.keystore); the JVM's hosts
 * file and trust store, also made by the build, point booking.example at it.
 */
public class BookingServer {

	/** Each booking form received, its fields in the order sent. */
	public static final List<Map<String, String>> bookings = new CopyOnWriteArrayList<Map<String, String>>();

	static HttpsServer server;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/details.php", exchange ->
				send(exchange, Paths.get(System.getProperty("stub.details", "stubs/details.json"))));
		server.createContext("/images/", exchange ->
				send(exchange, Paths.get("stubs", exchange.getRequestURI().getPath())));
		server.createContext("/booking_send.php", exchange -> {
			Map<String, String> form = new LinkedHashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String field : body.split("&")) {
				String[] pair = field.split("=", 2);
				form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
						pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
			}
			bookings.add(form);
			send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}

	/** Stops the server, so that requests to it fail until the next start. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	static void send(HttpExchange exchange, Path file) throws IOException {
		if (Files.isRegularFile(file)) {
			send(exchange, 200, Files.readAllBytes(file));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
