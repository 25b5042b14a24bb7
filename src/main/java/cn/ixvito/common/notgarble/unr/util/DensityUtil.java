/*
 * Converts density-independent sizes to pixels using the display's density, rounding to the
 * nearest pixel.
 */
package cn.ixvito.common.notgarble.unr.util;

import android.content.Context;

/**
 * 屏幕密度转换
 */
public class DensityUtil {

	/**
	 * dip转px，四舍五入：密度1.5时10dip为15px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
