/*
 * Shows short or long toasts through the application context taken from ServiceApplication when
 * the class first loads; each call builds and shows a new Toast.
 */
package cn.ixvito.common.notgarble.unr.util;

import android.content.Context;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

public class ToastUtils {
	private final static boolean IS_DEBUG = false;
	/**
	 * Read once at class load, so ServiceApplication.getInstance must already return the
	 * application before the first toast.
	 */
	private static final Context CONTEXT = ServiceApplication.getInstance();

	public static void showLongToast(Context context, int resId) {
		Toast.makeText(CONTEXT, resId, Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(String msg) {
		Toast.makeText(CONTEXT, msg, Toast.LENGTH_LONG).show();
	}

	public static void showToast(int resId) {
		Toast.makeText(CONTEXT, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String msg) {
		Toast.makeText(CONTEXT, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastTest(Context context, String msg) {
	}
}
