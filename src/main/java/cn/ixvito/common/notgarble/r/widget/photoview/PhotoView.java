/*
 * An ImageView that hands all touch handling to a PhotoViewAttacher created in its constructor and
 * forwards the scale and tap settings to it. Whenever the image changes, it asks the attacher to
 * recompute the base fit and drop any user zoom.
 */
package cn.ixvito.common.notgarble.r.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.widget.photoview.PhotoViewAttacher.OnPhotoTapListener;

/**
 * 可缩放的图片控件（看大图页）：手势由PhotoViewAttacher处理，换图后自动回到初始大小。
 */
public class PhotoView extends ImageView {

	private PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		// Delegates so that the attacher is created on every construction path.
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setMinScale(float minScale) {
		mAttacher.setMinScale(minScale);
	}

	public void setMaxScale(float maxScale) {
		mAttacher.setMaxScale(maxScale);
	}

	public void setZoomable(boolean zoomable) {
		mAttacher.setZoomable(zoomable);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mAttacher.setOnPhotoTapListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor may set a drawable before the attacher exists.
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		// Same guard as in setImageDrawable, for images set by resource id.
		super.setImageResource(resId);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}
}
