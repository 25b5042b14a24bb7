/*
 * Stand-in for afinal's PreferencesCookieStore: a cookie store kept in SharedPreferences, so that
 * a new store reads back what an earlier one was given (MobileMallActivity keeps its mall token
 * this way: addCookie, then getCookies on a later visit). A store made without a context keeps
 * its cookies in memory only; FinalHttp uses one such per application as its cookie jar, handing
 * it every Set-Cookie header (addFromHeader) and asking it for each request's Cookie header.
 */
package net.tsz.afinal.http;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpCookie;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Unlike afinal's PreferencesCookieStore, which implements Apache's CookieStore, this stub
 * implements no interface, so it cannot be handed to code that takes a CookieStore.
 */
public class PreferencesCookieStore {

	private static final String PREFS_NAME = "afinal_cookies";
	private static final String KEY_COOKIES = "cookies";

	/** Null when the store was made without a context: then the cookies live in memory only. */
	private final SharedPreferences prefs;
	private final List<StoredCookie> cookies = new ArrayList<StoredCookie>();

	/**
	 * A null context gives a store kept in memory only; afinal's constructor calls
	 * getSharedPreferences on the context it gets, so there a null context fails.
	 */
	public PreferencesCookieStore(Context context) {
		if (context == null) {
			prefs = null;
		} else {
			Context app = context.getApplicationContext();
			prefs = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
		load();
	}

	/**
	 * Keeps cookie, replacing one with the same name, domain and path; an already expired cookie
	 * only removes that one.
	 */
	public synchronized void addCookie(Cookie cookie) {
		if (cookie == null || cookie.getName() == null) {
			return;
		}
		String domain = cookie.getDomain() != null ? cookie.getDomain().toLowerCase(Locale.US) : "";
		String path = cookie.getPath() != null ? cookie.getPath() : "/";
		StoredCookie stored = new StoredCookie(cookie.getName(), cookie.getValue(), domain, path,
				cookie.getExpiryDate(), cookie.isSecure());
		remove(stored.name, stored.domain, stored.path);
		if (!stored.isExpired(new Date())) {
			cookies.add(stored);
		}
		persist();
	}

	/** The cookies held now, expired ones left out. */
	public synchronized List<Cookie> getCookies() {
		if (dropExpired()) {
			persist();
		}
		return new ArrayList<Cookie>(cookies);
	}

	/**
	 * Takes one Set-Cookie header value that came with the reply to url. A cookie with the same
	 * name, domain and path is replaced; one that is already expired (Max-Age=0, an Expires in the
	 * past) only removes it. A Domain attribute that does not cover url's host is refused.
	 */
	public synchronized void addFromHeader(URL url, String setCookie) {
		if (url == null || setCookie == null) {
			return;
		}
		List<HttpCookie> parsed;
		try {
			parsed = HttpCookie.parse(setCookie);
		} catch (IllegalArgumentException e) {
			return;
		}
		String host = url.getHost().toLowerCase(Locale.US);
		boolean changed = false;
		for (HttpCookie hc : parsed) {
			String domain = hc.getDomain();
			if (domain == null || domain.length() == 0) {
				domain = host;
			} else {
				domain = domain.toLowerCase(Locale.US);
				if (domain.startsWith(".")) {
					domain = domain.substring(1);
				}
				if (!domainMatches(host, domain)) {
					continue;
				}
			}
			String path = hc.getPath();
			if (path == null || !path.startsWith("/")) {
				path = defaultPath(url.getPath());
			}
			Date expiry = null;
			if (hc.getMaxAge() >= 0) {
				expiry = new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000L);
			}
			StoredCookie cookie = new StoredCookie(hc.getName(), hc.getValue(), domain, path, expiry, hc.getSecure());
			remove(cookie.name, cookie.domain, cookie.path);
			if (!cookie.isExpired(new Date())) {
				cookies.add(cookie);
			}
			changed = true;
		}
		if (changed) {
			persist();
		}
	}

	/** The value of the Cookie request header for url ("a=1; b=2"), or null when no cookie fits. */
	public synchronized String getCookieHeader(URL url) {
		if (url == null) {
			return null;
		}
		if (dropExpired()) {
			persist();
		}
		String host = url.getHost().toLowerCase(Locale.US);
		String path = url.getPath();
		if (path == null || path.length() == 0) {
			path = "/";
		}
		boolean https = "https".equalsIgnoreCase(url.getProtocol());
		StringBuilder header = new StringBuilder();
		for (StoredCookie cookie : cookies) {
			if (!domainMatches(host, cookie.domain) || !pathMatches(path, cookie.path)
					|| (cookie.secure && !https)) {
				continue;
			}
			if (header.length() > 0) {
				header.append("; ");
			}
			header.append(cookie.name).append('=').append(cookie.value);
		}
		return header.length() == 0 ? null : header.toString();
	}

	private void remove(String name, String domain, String path) {
		Iterator<StoredCookie> it = cookies.iterator();
		while (it.hasNext()) {
			StoredCookie c = it.next();
			if (c.name.equals(name) && c.domain.equals(domain) && c.path.equals(path)) {
				it.remove();
			}
		}
	}

	private boolean dropExpired() {
		Date now = new Date();
		boolean dropped = false;
		Iterator<StoredCookie> it = cookies.iterator();
		while (it.hasNext()) {
			if (it.next().isExpired(now)) {
				it.remove();
				dropped = true;
			}
		}
		return dropped;
	}

	private static boolean domainMatches(String host, String domain) {
		return host.equals(domain) || host.endsWith("." + domain);
	}

	private static boolean pathMatches(String requestPath, String cookiePath) {
		if (requestPath.equals(cookiePath)) {
			return true;
		}
		if (!requestPath.startsWith(cookiePath)) {
			return false;
		}
		return cookiePath.endsWith("/") || requestPath.charAt(cookiePath.length()) == '/';
	}

	/** The folder of the request path, as a cookie without a Path attribute gets it. */
	private static String defaultPath(String requestPath) {
		if (requestPath == null || !requestPath.startsWith("/")) {
			return "/";
		}
		int slash = requestPath.lastIndexOf('/');
		return slash <= 0 ? "/" : requestPath.substring(0, slash);
	}

	private void load() {
		if (prefs == null) {
			return;
		}
		String saved = prefs.getString(KEY_COOKIES, null);
		if (saved == null) {
			return;
		}
		try {
			JSONArray array = new JSONArray(saved);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Date expiry = o.has("expiry") ? new Date(o.getLong("expiry")) : null;
				cookies.add(new StoredCookie(o.getString("name"), o.getString("value"), o.getString("domain"),
						o.getString("path"), expiry, o.optBoolean("secure")));
			}
		} catch (JSONException e) {
			// An unreadable entry starts the store empty.
			cookies.clear();
		}
		dropExpired();
	}

	private void persist() {
		if (prefs == null) {
			return;
		}
		JSONArray array = new JSONArray();
		try {
			for (StoredCookie c : cookies) {
				JSONObject o = new JSONObject();
				o.put("name", c.name);
				o.put("value", c.value);
				o.put("domain", c.domain);
				o.put("path", c.path);
				if (c.expiry != null) {
					o.put("expiry", c.expiry.getTime());
				}
				o.put("secure", c.secure);
				array.put(o);
			}
		} catch (JSONException e) {
			return;
		}
		prefs.edit().putString(KEY_COOKIES, array.toString()).commit();
	}

	static final class StoredCookie implements Cookie {
		final String name;
		final String value;
		final String domain;
		final String path;
		final Date expiry;
		final boolean secure;

		StoredCookie(String name, String value, String domain, String path, Date expiry, boolean secure) {
			this.name = name;
			this.value = value == null ? "" : value;
			this.domain = domain;
			this.path = path;
			this.expiry = expiry;
			this.secure = secure;
		}

		@Override
		public boolean isExpired(Date date) {
			return expiry != null && !expiry.after(date);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public String getDomain() {
			return domain;
		}

		@Override
		public String getPath() {
			return path;
		}

		@Override
		public Date getExpiryDate() {
			return expiry;
		}

		@Override
		public boolean isPersistent() {
			return expiry != null;
		}

		@Override
		public boolean isSecure() {
			return secure;
		}

		@Override
		public String getComment() {
			return null;
		}

		@Override
		public String getCommentURL() {
			return null;
		}

		@Override
		public int[] getPorts() {
			return null;
		}

		@Override
		public int getVersion() {
			return 0;
		}

		@Override
		public String toString() {
			return name + "=" + value;
		}
	}
}
