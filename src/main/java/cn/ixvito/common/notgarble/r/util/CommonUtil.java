/*
 * Static helpers for a weekday name from a string-array resource, a cache file keyed by an MD5 hex
 * digest, a font loaded from assets, the last path segment of a URL, and a general emptiness test.
 * getCacheFile depends on md5, and both getBigWeek and getCacheFile read from the
 * ServiceApplication singleton, so that instance must exist first.
 */
package cn.ixvito.common.notgarble.r.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Map;

import net.tsz.afinal.log.Logger;

/**
 * 自定义常用的判断或者是方法
 * 
 *
 */
public class CommonUtil {
	private static final String TAG = CommonUtil.class.getSimpleName();

	//获取指定下标的星期名称
	public static String getBigWeek(int index) {
		// index is used without a check; a value outside the array's range throws
		// ArrayIndexOutOfBoundsException.
		String[] big = ServiceApplication.getInstance().getResources().getStringArray(R.array.home_bigweek);
		String weekName = big[index];
		return weekName;
	}
	public static File getCacheFile(String key) {
		String cachePath = ServiceApplication.getInstance().getCacheDirPath();
		// Hashing the key gives a fixed 32-character hex name, so any key, even one containing
		// slashes, maps to one file directly inside the cache directory.
		File index = new File(cachePath, md5(key));
		return index;
	}

	public static Typeface getCustomTypeFace(Context ctx) {
		AssetManager assets = ctx.getResources().getAssets();
		Typeface fontFace = Typeface.createFromAsset(assets, "fonts/AndroidEmoji.ttf");
		return fontFace;
	}

	public static String getUrlFileName(String url) {
		if (url != null) {
			int index = url.lastIndexOf("/");
			if (index > 0) {
				url = url.substring(index + 1, url.length());
			}
		}
		return url;
	}

	/**
	 * null, empty text, empty collections and empty maps count as empty; any other non-array
	 * object counts as not empty.
	 */
	public static boolean isNullOrEmpty(Object o) {
		boolean flag = true;
		if (o != null) {
			if (o instanceof CharSequence) {
				flag = ((CharSequence) o).length() == 0;
			} else if (o instanceof Collection<?>) {
				flag = ((Collection<?>) o).isEmpty();
			} else if (o instanceof Map<?, ?>) {
				flag = ((Map<?, ?>) o).isEmpty();
			} else if (o instanceof Object[]) {
				// An array is empty when it has no elements or every element is empty by this same
				// test, applied recursively, so {null, ""} is empty while {null, "a"} is not.
				Object[] os = (Object[]) o;
				if (os.length == 0) {
					flag = true;
				} else {
					for (int i = 0; i < os.length; i++) {
						if (!isNullOrEmpty(os[i])) {
							flag = false;
							break;
						}
					}
				}
			} else {
				flag = false;
			}
		}
		return flag;
	}

	public static String md5(String string) {
		String digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so the digest of non-ASCII text
			// depends on that charset.
			byte[] result = md.digest(string.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : result) {
				// Masking maps the signed byte to 0..255 so toHexString gives at most two digits
				// instead of a sign-extended form; -1 becomes 255, which is "ff".
				int val = b & 0xFF;
				String hex = Integer.toHexString(val);
				// Values below 16 give one digit and get a leading zero, which keeps the result at
				// exactly 32 characters.
				if (hex.length() == 1) {
					sb.append("0" + hex);
				} else {
					sb.append(hex);
				}
			}
			digest = sb.toString();
		} catch (Exception e) {
			// On failure the error is logged and null is returned.
			Logger.e(TAG, e);
		}
		return digest;
	}

}
