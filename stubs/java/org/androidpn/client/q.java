/*
 * Stand-in for the androidpn push client's service manager (obfuscated as q in the app's build).
 * No push server is rebuilt here: it only records the notification icon it is given and that it
 * was started, which BaseHomeActivity does on every home screen.
 */
package org.androidpn.client;

import android.content.Context;

public class q {

	/** The manager started last in this process, or null. */
	private static q lastStarted;

	private final String packageName;
	private int notificationIcon;
	private boolean started;

	public q(Context context) {
		packageName = context.getPackageName();
	}

	/** Sets the icon of the notifications that pushed messages would show. */
	public void a(int iconId) {
		notificationIcon = iconId;
	}

	/** Starts the push client. */
	public void a() {
		started = true;
		synchronized (q.class) {
			lastStarted = this;
		}
	}

	public String getPackageName() {
		return packageName;
	}

	public int getNotificationIcon() {
		return notificationIcon;
	}

	public boolean isStarted() {
		return started;
	}

	public static synchronized q getLastStarted() {
		return lastStarted;
	}
}
