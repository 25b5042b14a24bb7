/*
 * Stand-in for afinal's FinalHttp: POSTs forms (form-url-encoded, or multipart once files are in
 * the AjaxParams, always multipart through postFile) and GETs files to disk over
 * HttpURLConnection on a background thread, reporting to the AjaxCallBack on the main thread.
 * All instances share one in-memory cookie jar (a PreferencesCookieStore made without a context)
 * per application, so the session cookie that the server sets on one call goes back with every
 * later call, whichever FinalHttp makes it; like a fresh HTTP client, it starts empty when the app
 * starts.
 */
package net.tsz.afinal;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.PreferencesCookieStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class FinalHttp {

	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 10 * 1000;
	private static final String CHARSET = "UTF-8";
	private static final String LINE_END = "\r\n";

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp #" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	private static PreferencesCookieStore sharedStore;
	private static Context sharedStoreApp;

	private final PreferencesCookieStore cookieStore;

	public FinalHttp() {
		cookieStore = sharedCookieStore();
	}

	public <T> void post(String url, AjaxCallBack<T> callBack) {
		post(url, null, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		boolean multipart = params != null && !params.getFileParams().isEmpty();
		submit(new Request<T>(url, params, multipart, null, callBack));
	}

	/** Like post, but the body is multipart/form-data even when no file was put. */
	public <T> void postFile(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		submit(new Request<T>(url, params != null ? params : new AjaxParams(), true, null, callBack));
	}

	/** GETs url into the file target (folders made as needed); onSuccess gets that File. */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		submit(new Request<File>(url, null, false, target, callBack));
	}

	private <T> void submit(final Request<T> request) {
		final Handler main = new Handler(Looper.getMainLooper());
		final AjaxCallBack<T> callBack = request.callBack;
		if (callBack != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				request.run(main);
			}
		});
	}

	/** The jar of the running application; a new application (as each Robolectric test has) gets its own. */
	private static synchronized PreferencesCookieStore sharedCookieStore() {
		Context app = currentApplication();
		if (sharedStore == null || app != sharedStoreApp) {
			sharedStore = new PreferencesCookieStore(null);
			sharedStoreApp = app;
		}
		return sharedStore;
	}

	private static Context currentApplication() {
		try {
			return ActivityThread.currentApplication();
		} catch (Throwable t) {
			return null;
		}
	}

	/** Raised for a reply outside 2xx; its status becomes onFailure's errorNo. */
	private static final class HttpStatusException extends IOException {
		final int status;

		HttpStatusException(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private final class Request<T> {
		final String url;
		final AjaxParams params;
		final boolean multipart;
		/** Set for a download: the file the body goes to. */
		final String target;
		final AjaxCallBack<T> callBack;
		private Handler main;
		private long lastLoading;
		private long lastCount = -2;
		private long lastCurrent = -1;

		Request(String url, AjaxParams params, boolean multipart, String target, AjaxCallBack<T> callBack) {
			this.url = url;
			this.params = params;
			this.multipart = multipart;
			this.target = target;
			this.callBack = callBack;
		}

		void run(Handler main) {
			this.main = main;
			HttpURLConnection conn = null;
			try {
				URL u = new URL(url);
				URLConnection c = u.openConnection();
				if (!(c instanceof HttpURLConnection)) {
					throw new IOException("not an http url: " + url);
				}
				conn = (HttpURLConnection) c;
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setUseCaches(false);
				String cookie = cookieStore.getCookieHeader(u);
				if (cookie != null) {
					conn.setRequestProperty("Cookie", cookie);
				}
				if (target == null) {
					conn.setRequestMethod("POST");
					writeBody(conn);
				} else {
					conn.setRequestMethod("GET");
				}
				int status = conn.getResponseCode();
				keepCookies(conn, u);
				if (status < 200 || status >= 300) {
					String reason = conn.getResponseMessage();
					throw new HttpStatusException(status, status + " " + (reason != null ? reason : ""));
				}
				long length = conn.getContentLength();
				InputStream in = conn.getInputStream();
				final Object result;
				try {
					if (target == null) {
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						copy(in, body, length);
						result = new String(body.toByteArray(), charsetOf(conn.getContentType()));
					} else {
						File file = new File(target);
						File parent = file.getParentFile();
						if (parent != null && !parent.exists()) {
							parent.mkdirs();
						}
						OutputStream out = new FileOutputStream(file);
						try {
							copy(in, out, length);
						} finally {
							out.close();
						}
						result = file;
					}
				} finally {
					in.close();
				}
				deliverSuccess(result);
			} catch (HttpStatusException e) {
				deliverFailure(e, e.status, e.getMessage());
			} catch (Exception e) {
				deliverFailure(e, 0, e.getMessage() != null ? e.getMessage() : e.toString());
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		private void writeBody(HttpURLConnection conn) throws IOException {
			if (params == null) {
				conn.setFixedLengthStreamingMode(0);
				conn.setDoOutput(true);
				conn.getOutputStream().close();
				return;
			}
			conn.setDoOutput(true);
			if (!multipart) {
				byte[] form = params.getParamString().getBytes(CHARSET);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				conn.setFixedLengthStreamingMode(form.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(form);
				} finally {
					out.close();
				}
				return;
			}
			String boundary = "----FinalHttp" + Long.toHexString(System.nanoTime()) + Long.toHexString(Double.doubleToLongBits(Math.random()));
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// The length is known beforehand: the part heads plus the files' sizes.
			long total = 0;
			for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
				total += textPart(boundary, e.getKey(), e.getValue()).length;
			}
			for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
				total += fileHead(boundary, e.getKey(), e.getValue()).length + e.getValue().length() + LINE_END.length();
			}
			byte[] end = ("--" + boundary + "--" + LINE_END).getBytes(CHARSET);
			total += end.length;
			conn.setFixedLengthStreamingMode(total);
			OutputStream out = conn.getOutputStream();
			try {
				long sent = 0;
				for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
					byte[] part = textPart(boundary, e.getKey(), e.getValue());
					out.write(part);
					sent += part.length;
				}
				for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
					byte[] head = fileHead(boundary, e.getKey(), e.getValue());
					out.write(head);
					sent += head.length;
					InputStream in = new FileInputStream(e.getValue());
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							sent += n;
							loading(total, sent, false);
						}
					} finally {
						in.close();
					}
					out.write(LINE_END.getBytes(CHARSET));
					sent += LINE_END.length();
				}
				out.write(end);
				sent += end.length;
				loading(total, sent, true);
			} finally {
				out.close();
			}
		}

		private byte[] textPart(String boundary, String name, String value) throws IOException {
			return ("--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + quote(name) + "\"" + LINE_END
					+ "Content-Type: text/plain; charset=" + CHARSET + LINE_END
					+ LINE_END
					+ value + LINE_END).getBytes(CHARSET);
		}

		private byte[] fileHead(String boundary, String name, File file) throws IOException {
			String type = URLConnection.guessContentTypeFromName(file.getName());
			return ("--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + quote(name) + "\"; filename=\"" + quote(file.getName()) + "\"" + LINE_END
					+ "Content-Type: " + (type != null ? type : "application/octet-stream") + LINE_END
					+ LINE_END).getBytes(CHARSET);
		}

		private String quote(String s) {
			return s.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
		}

		private void copy(InputStream in, OutputStream out, long length) throws IOException {
			byte[] buf = new byte[8192];
			long current = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				current += n;
				loading(length, current, false);
			}
			loading(length, current, true);
		}

		/** Posts onLoading, at most once per the callback's rate unless last. */
		private void loading(final long count, final long current, boolean last) {
			if (callBack == null || !callBack.isProgress()) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			if (!last && now - lastLoading < callBack.getRate()) {
				return;
			}
			if (count == lastCount && current == lastCurrent) {
				return;
			}
			lastLoading = now;
			lastCount = count;
			lastCurrent = current;
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onLoading(count, current);
				}
			});
		}

		private void keepCookies(HttpURLConnection conn, URL u) {
			// Header 0 is the status line; the others are walked by index so that every
			// Set-Cookie line counts, whatever the case of its name.
			for (int i = 1; ; i++) {
				String value = conn.getHeaderField(i);
				if (value == null) {
					break;
				}
				String key = conn.getHeaderFieldKey(i);
				if (key != null && key.equalsIgnoreCase("Set-Cookie")) {
					cookieStore.addFromHeader(u, value);
				}
			}
		}

		@SuppressWarnings("unchecked")
		private void deliverSuccess(final Object result) {
			if (callBack == null) {
				return;
			}
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess((T) result);
				}
			});
		}

		private void deliverFailure(final Throwable t, final int errorNo, final String strMsg) {
			if (callBack == null) {
				return;
			}
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(t, errorNo, strMsg);
				}
			});
		}
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase(Locale.US).startsWith("charset=")) {
					try {
						return Charset.forName(part.substring("charset=".length()).replace("\"", "").trim());
					} catch (RuntimeException e) {
						break;
					}
				}
			}
		}
		return Charset.forName(CHARSET);
	}
}
