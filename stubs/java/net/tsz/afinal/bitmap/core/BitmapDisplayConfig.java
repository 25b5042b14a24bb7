/*
 * Stand-in for afinal's BitmapDisplayConfig: how FinalBitmap shows one image, the size it decodes
 * the image down to (0 = the view's or the screen's size) and how the loaded image comes in
 * (an animation of the caller's, or animation type 1 = fade in).
 */
package net.tsz.afinal.bitmap.core;

import android.view.animation.Animation;

public class BitmapDisplayConfig {

	private int bitmapWidth;
	private int bitmapHeight;
	private Animation animation;
	private int animationType;

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public int getAnimationType() {
		return animationType;
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}
}
