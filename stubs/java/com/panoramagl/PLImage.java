/* Stand-in for PanoramaGL's PLImage: a bitmap used as a panorama face, copied when asked to be. A null bitmap is
   kept as a missing face. */
package com.panoramagl;

import android.graphics.Bitmap;

public class PLImage {

	private final Bitmap bitmap;

	public PLImage(Bitmap bitmap, boolean copy) {
		this.bitmap = copy && bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
