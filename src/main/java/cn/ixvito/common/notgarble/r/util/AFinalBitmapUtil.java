/*
 * Builds an AFinal display config that loads images at a fixed height of 180 and the current
 * screen width of the given activity, with no animation object set.
 */
package cn.ixvito.common.notgarble.r.util;

import android.app.Activity;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * AFinalBitmap工具类
 * 
 *
 */
public class AFinalBitmapUtil {
	
	/**
	 * 使AFinalBitmap图片宽度为屏幕宽度
	 * @param activity
	 * @return
	 */
	public static BitmapDisplayConfig getDesplayConfig(Activity activity){
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setBitmapHeight(180);
		/* 使图片宽度为屏幕宽度 */
		config.setBitmapWidth(activity.getWindowManager().getDefaultDisplay()
				.getWidth());
		config.setAnimation(null);
		config.setAnimationType(1);
		return config;
	}


}
