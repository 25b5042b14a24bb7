/*
 * Stand-in for afinal's AjaxParams: the form fields of a request. Text fields are sent
 * form-url-encoded by FinalHttp.post; once a file is put, or through FinalHttp.postFile, the
 * fields and files go as one multipart/form-data body, each file as a part named by its key.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	/**
	 * Keeps the fields in the order they were put; afinal's AjaxParams holds them in a
	 * ConcurrentHashMap, which keeps no order.
	 */
	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public AjaxParams() {
	}

	/** A text field; a null key or value is left out. A second put under the same key replaces the first. */
	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/** A file field, read when the request is sent. */
	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(file == null ? "null" : file.getAbsolutePath());
		}
		if (key != null) {
			fileParams.put(key, file);
		}
	}

	public Map<String, String> getUrlParams() {
		return Collections.unmodifiableMap(urlParams);
	}

	public Map<String, File> getFileParams() {
		return Collections.unmodifiableMap(fileParams);
	}

	/** The text fields form-url-encoded in UTF-8, e.g. "requestParams=%7B%7D&moduleUUID=1". */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getParamString());
		for (Map.Entry<String, File> e : fileParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append("=FILE");
		}
		return sb.toString();
	}
}
