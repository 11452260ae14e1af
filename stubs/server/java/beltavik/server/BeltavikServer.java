/*
 * Replacement for the app's PHP server (beltavik_api_version_2/*.php), which can't be had.
 * A small working server on the JDK's HttpServer with an in-memory H2 database: every script the
 * app calls is a public static method of one of the AREAS classes, named as the script, taking
 * the request and answering a map that goes back as ASCII JSON. Uploaded photos are stored in
 * memory and served under /uploads/.
 *
 * Start: see README ("beltavik.port" sets the port, 8080 by default; it listens on 127.0.0.1).
 */
package beltavik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BeltavikServer {

	/** The classes whose public static methods answer the scripts of the same name. */
	static final Class<?>[] AREAS = {Accounts.class, Notifications.class, Contests.class, Settings.class, Feed.class, Search.class, Profiles.class, Detail.class, Questions.class, Answers.class};

	static final String API = "/beltavik_api_version_2/";

	/** Uploaded files by name: the full-size photo and its thumbnail ("thumb_" + name). */
	static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

	final HttpServer http;

	public BeltavikServer(int port) throws IOException {
		Db.reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		BeltavikServer server = new BeltavikServer(Integer.getInteger("beltavik.port", 8080));
		System.out.println("Beltavik replacement server on http://127.0.0.1:" + server.port() + "/");
	}

	void handle(HttpExchange x) throws IOException {
		try {
			// The app's URLs start "//beltavik_api_version_2/", which URI would read as a host name.
			String path = x.getRequestURI().toString().replaceAll("[?].*", "").replaceAll("/+", "/");
			if (path.startsWith("/uploads/")) {
				byte[] file = uploads.get(path.substring("/uploads/".length()));
				send(x, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
				return;
			}
			Method script = path.startsWith(API) && path.endsWith(".php") ? find(path.substring(API.length(), path.length() - 4)) : null;
			if (script == null) {
				send(x, 404, "text/plain", "no such script".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			Request r = new Request(x);
			Object reply;
			synchronized (Db.class) {
				reply = script.invoke(null, r);
			}
			send(x, 200, "application/json", json(reply).getBytes(StandardCharsets.US_ASCII));
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e.getCause()).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static Method find(String name) {
		for (Class<?> area : AREAS) {
			try {
				return area.getMethod(name, Request.class);
			} catch (NoSuchMethodException e) {
				// not in this area
			}
		}
		return null;
	}

	static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	/** JSON of maps, collections, numbers, booleans, null and strings; non-ASCII as \\uXXXX. */
	static String json(Object v) {
		if (v == null) {
			return "null";
		}
		if (v instanceof Number || v instanceof Boolean) {
			return v.toString();
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				b.append(b.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			}
			return b.append('}').toString();
		}
		if (v instanceof Collection) {
			b.append('[');
			for (Object o : (Collection<?>) v) {
				b.append(b.length() > 1 ? "," : "").append(json(o));
			}
			return b.append(']').toString();
		}
		b.append('"');
		for (char c : v.toString().toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}

	/** One call of a script: its parameters (query string, url-encoded or multipart body) and files. */
	public static class Request {
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		/** This server's address as the app reached it, for the URLs of uploaded photos. */
		public final String base;

		Request(HttpExchange x) throws IOException {
			base = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
			String uri = x.getRequestURI().toString();
			if (uri.contains("?")) {
				form(uri.substring(uri.indexOf('?') + 1), StandardCharsets.UTF_8);
			}
			byte[] body = x.getRequestBody().readAllBytes();
			String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				multipart(body, type.substring(type.indexOf("boundary=") + 9).replaceAll(";.*", "").replace("\"", ""));
			} else if (body.length > 0) {
				// The app's form posts are ISO-8859-1, as UrlEncodedFormEntity sends them by default.
				form(new String(body, StandardCharsets.ISO_8859_1), type.contains("UTF-8") ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
			}
		}

		void form(String text, java.nio.charset.Charset charset) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (pair.isEmpty()) {
					continue;
				}
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
				// A name sent twice keeps its first value.
				params.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}

		void multipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
				int end = part.indexOf("\r\n\r\n");
				if (end < 0) {
					continue;
				}
				String head = part.substring(0, end);
				String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
				String name = attribute(head, "name");
				if (name == null) {
					continue;
				}
				if (attribute(head, "filename") != null) {
					files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
				} else {
					params.putIfAbsent(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}

		static String attribute(String head, String key) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		/** The parameter's value, trimmed; "" when it wasn't sent. */
		public String str(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		/** The parameter as a number; 0 when it wasn't sent or isn't one. */
		public int num(String name) {
			try {
				return Integer.parseInt(str(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public byte[] file(String name) {
			return files.get(name);
		}
	}

	/** A reply map: success first, then the given keys and values in order. */
	public static Map<String, Object> reply(int success, Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("success", success);
		m.putAll(row(keysAndValues));
		return m;
	}

	/** One element of a reply's list: the given keys and values in order. */
	public static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}
}
