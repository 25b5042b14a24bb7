/*
 * One app call as a handler sees it: the endpoint name, the parsed requestParams, the other form
 * fields, uploaded files, the session user, and the helpers that build the reply. See Backend.java.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Call {

	/** A file part of a multipart post. The app names the part after the file's local path. */
	public static class Upload {
		public final String field;
		public final String fileName;
		public final String contentType;
		public final byte[] bytes;

		Upload(String field, String fileName, String contentType, byte[] bytes) {
			this.field = field;
			this.fileName = fileName;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	private final Backend backend;
	private final HttpExchange exchange;
	private final String endpoint;
	private final JsonObject params;
	private final Map<String, String> fields = new HashMap<String, String>();
	private final List<Upload> files = new ArrayList<Upload>();
	private String sessionId;
	private JsonObject user;

	Call(Backend backend, HttpExchange exchange, String endpoint, byte[] body) {
		this.backend = backend;
		this.exchange = exchange;
		this.endpoint = endpoint;
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(type, body);
		} else {
			parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
		}
		String json = fields.get("requestParams");
		if (json == null || json.trim().isEmpty()) {
			params = new JsonObject();
		} else {
			JsonElement e;
			try {
				e = JsonParser.parseString(json);
			} catch (RuntimeException ex) {
				throw new Backend.Failure("400", "requestParams is not JSON: " + json);
			}
			if (!e.isJsonObject()) {
				throw new Backend.Failure("400", "requestParams is not a JSON object: " + json);
			}
			params = e.getAsJsonObject();
		}
		sessionId = cookie(Backend.SESSION_COOKIE);
		user = sessionId == null ? null : backend.sessions.get(sessionId);
	}

	public Backend backend() {
		return backend;
	}

	/** The endpoint name this call came in on (one handler may serve several names). */
	public String endpoint() {
		return endpoint;
	}

	/** requestParams as sent; an empty object when the app sent none. */
	public JsonObject params() {
		return params;
	}

	/** A param as text, or null when absent or JSON null. */
	public String str(String key) {
		JsonElement e = params.get(key);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A param as a whole number (sent as number or as text), or def when absent or not a number. */
	public int num(String key, int def) {
		String s = str(key);
		if (s == null) {
			return def;
		}
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A form field other than requestParams (e.g. the plain moduleUUID of interface_mobile_ShowUrl). */
	public String field(String name) {
		return fields.get(name);
	}

	public List<Upload> files() {
		return Collections.unmodifiableList(files);
	}

	/** The session user, or null when the call carries no (known) session cookie. */
	public JsonObject user() {
		return user;
	}

	/** The session user; without one the call ends with code "600" (the app then opens its login). */
	public JsonObject requireUser() {
		if (user == null) {
			throw new Backend.Failure("600", "Please log in first");
		}
		return user;
	}

	/** Opens a session for user (the object in the data) and sends its cookie. */
	public void login(JsonObject user) {
		if (sessionId != null) {
			backend.sessions.remove(sessionId);
		}
		sessionId = backend.newSessionId();
		backend.sessions.put(sessionId, user);
		this.user = user;
		exchange.getResponseHeaders().add("Set-Cookie", Backend.SESSION_COOKIE + "=" + sessionId + "; Path=/");
	}

	/** Closes the session of this call, if any. */
	public void logout() {
		if (sessionId != null) {
			backend.sessions.remove(sessionId);
			exchange.getResponseHeaders().add("Set-Cookie", Backend.SESSION_COOKIE + "=; Path=/; Max-Age=0");
		}
		sessionId = null;
		user = null;
	}

	/** The slice of all given by params start (default 0) and limit (default 10). */
	public JsonArray page(JsonArray all) {
		int start = Math.max(0, num("start", 0));
		int limit = num("limit", 10);
		JsonArray out = new JsonArray();
		for (int i = start; i < all.size() && i - start < limit; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** {"code":"200","msg":"OK","result":result}; no result key when result is null. */
	public JsonObject ok(JsonElement result) {
		return envelope("200", "OK", result);
	}

	public JsonObject ok(String msg, JsonElement result) {
		return envelope("200", msg, result);
	}

	/** {"code":code,"msg":msg}, without result (the app's beans then keep just code and msg). */
	public JsonObject fail(String code, String msg) {
		return envelope(code, msg, null);
	}

	/**
	 * Absolute URL of a file in /files/, on the host and port the app called; images get the
	 * size segment o_/ that the app rewrites to s_/, m_/ or l_/.
	 */
	public String fileUrl(String name) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
		}
		boolean image = name.toLowerCase().matches(".*\\.(png|jpe?g|gif)");
		return "http://" + host + "/files/" + (image ? "o_/" : "") + name;
	}

	/** Keeps an uploaded file and gives its absolute URL. */
	public String saveUpload(Upload upload) {
		return fileUrl(backend.storeFile(upload.fileName, upload.bytes));
	}

	static JsonObject envelope(String code, String msg, JsonElement result) {
		JsonObject o = new JsonObject();
		o.add("code", new JsonPrimitive(code));
		o.add("msg", new JsonPrimitive(msg == null ? "" : msg));
		if (result != null && !result.isJsonNull()) {
			o.add("result", result);
		}
		return o;
	}

	private String cookie(String name) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers == null) {
			return null;
		}
		for (String header : headers) {
			for (String pair : header.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
					return pair.substring(eq + 1).trim();
				}
			}
		}
		return null;
	}

	private void parseUrlEncoded(String body) {
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			} catch (IllegalArgumentException e) {
				throw new Backend.Failure("400", "bad form encoding: " + pair);
			}
		}
	}

	private void parseMultipart(String contentType, byte[] body) {
		String boundary = null;
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				boundary = unquote(part.substring("boundary=".length()));
			}
		}
		if (boundary == null) {
			throw new Backend.Failure("400", "multipart without boundary");
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int partStart = pos + delimiter.length;
			if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
				break; // closing delimiter
			}
			partStart = skipLineEnd(body, partStart);
			int next = indexOf(body, delimiter, partStart);
			if (next < 0) {
				break;
			}
			int partEnd = next;
			// the line end before the delimiter belongs to the delimiter
			if (partEnd >= 2 && body[partEnd - 2] == '\r' && body[partEnd - 1] == '\n') {
				partEnd -= 2;
			} else if (partEnd >= 1 && body[partEnd - 1] == '\n') {
				partEnd -= 1;
			}
			readPart(body, partStart, partEnd);
			pos = next;
		}
	}

	private void readPart(byte[] body, int start, int end) {
		int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		int dataStart = headerEnd + 4;
		if (headerEnd < 0 || headerEnd > end) {
			headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
			dataStart = headerEnd + 2;
			if (headerEnd < 0 || headerEnd > end) {
				return;
			}
		}
		// header values are UTF-8 in practice (file paths); read them so
		String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
		String name = null;
		String fileName = null;
		String type = null;
		for (String line : headers.split("\r?\n")) {
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String key = line.substring(0, colon).trim().toLowerCase();
			String value = line.substring(colon + 1).trim();
			if (key.equals("content-disposition")) {
				name = attribute(value, "name");
				fileName = attribute(value, "filename");
			} else if (key.equals("content-type")) {
				type = value;
			}
		}
		if (name == null) {
			return;
		}
		byte[] data = new byte[Math.max(0, end - dataStart)];
		System.arraycopy(body, dataStart, data, 0, data.length);
		if (fileName != null) {
			files.add(new Upload(name, fileName, type, data));
		} else {
			fields.put(name, new String(data, StandardCharsets.UTF_8));
		}
	}

	private static String attribute(String header, String attr) {
		for (String part : header.split(";")) {
			part = part.trim();
			int eq = part.indexOf('=');
			if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(attr)) {
				return unquote(part.substring(eq + 1).trim());
			}
		}
		return null;
	}

	private static String unquote(String s) {
		return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	private static int skipLineEnd(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') {
			i++;
		}
		if (i < b.length && b[i] == '\n') {
			i++;
		}
		return i;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
