/* Stand-in for the Sina Weibo SDK's Utility: URL-encodes request parameters and reads the parameters of a redirect
   URL (query and fragment) into a Bundle. */
package com.weibo.sdk.android.util;

import android.os.Bundle;

import com.weibo.sdk.android.WeiboParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Utility {

	/** "k1=v1&k2=v2", each part URL-encoded; null values are left out. */
	public static String encodeUrl(WeiboParameters params) {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		for (int i = 0; i < params.size(); i++) {
			if (params.getValue(i) == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(params.getKey(i))).append('=').append(encode(params.getValue(i)));
		}
		return sb.toString();
	}

	/** Parameters after '?' and after '#'; for a key given twice the later one counts. */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		if (url == null) {
			return values;
		}
		int hash = url.indexOf('#');
		String main = hash >= 0 ? url.substring(0, hash) : url;
		int question = main.indexOf('?');
		if (question >= 0) {
			decodeInto(main.substring(question + 1), values);
		}
		if (hash >= 0) {
			decodeInto(url.substring(hash + 1), values);
		}
		return values;
	}

	private static void decodeInto(String query, Bundle values) {
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq >= 0 ? pair.substring(0, eq) : pair;
			String value = eq >= 0 ? pair.substring(eq + 1) : "";
			values.putString(decode(key), decode(value));
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}
}
