/*
 * Stand-in for the Logger of the app's afinal build: static d/i/v/e that write to android.util.Log
 * under the given tag (a null message is written as "null" rather than failing).
 */
package net.tsz.afinal.log;

import android.util.Log;

public class Logger {

	private Logger() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/** The throwable's message with its stack trace. */
	public static void e(String tag, Throwable t) {
		Log.e(tag, String.valueOf(t != null ? t.getMessage() : null), t);
	}
}
