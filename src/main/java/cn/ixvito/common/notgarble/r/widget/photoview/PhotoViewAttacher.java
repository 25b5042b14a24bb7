/*
 * Adds pinch zoom, drag, double-tap zoom and tap reporting to an ImageView by switching it to
 * matrix scaling and taking its touch and layout events. mBaseMatrix fits and centers the drawable
 * in the padded view, and mSuppMatrix holds the user's scale and pan on top of it. Every gesture
 * edits mSuppMatrix and then calls applyMatrix, which clamps the picture and sends base followed
 * by supp to the view. update resets both and must rerun whenever the drawable or the view size
 * changes.
 */
package cn.ixvito.common.notgarble.r.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * 给ImageView加上手势：双指缩放、放大后拖动、双击放大/还原、单击图片回调。
 * 图片先按比例居中铺进控件（缩放1.0），用户的缩放和平移叠加在其上，并保证图片不离开控件边界。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	private final ImageView mImageView;
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	/**
	 * Scale bounds are relative to the fitted size, so 1.0 is the fit and 3.0 is three times it.
	 */
	private float mMinScale = 1.0f;
	private float mMaxScale = 3.0f;
	private boolean mZoomEnabled = true;
	private OnPhotoTapListener mPhotoTapListener;

	PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setScaleType(ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						if (!mZoomEnabled || mImageView.getDrawable() == null) {
							return false;
						}
						float scale = getScale();
						// The total scale is clamped and the applied factor is the ratio to the
						// current scale: at 2.5 with a pinch factor of 1.6, the target is capped
						// at 3.0 and the factor is 1.2.
						float target = Math.max(mMinScale, Math.min(mMaxScale, scale * detector.getScaleFactor()));
						float factor = target / scale;
						mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						applyMatrix();
						return true;
					}
				});
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector see the scroll and tap events that
				// follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (mScaleDetector.isInProgress()) {
					return false;
				}
				mSuppMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = getDisplayRect();
				if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					// Tap position as a fraction of the shown picture: a tap 50 px from the left
					// edge of a 200 px wide picture gives x = 0.25.
					float x = (e.getX() - rect.left) / rect.width();
					float y = (e.getY() - rect.top) / rect.height();
					mPhotoTapListener.onPhotoTap(mImageView, x, y);
					return true;
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (!mZoomEnabled || mImageView.getDrawable() == null) {
					return false;
				}
				// Zooms to twice the minimum (at most the maximum) around the tap, or back to the minimum.
				float scale = getScale();
				// The 0.01 margin absorbs float drift; with min 1 and max 3, a scale of 1 zooms to
				// 2, and a scale of 2 or more returns to 1.
				float target = scale < mMinScale * 2 - 0.01f ? Math.min(mMinScale * 2, mMaxScale) : mMinScale;
				float factor = target / scale;
				mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
				applyMatrix();
				return true;
			}
		});
	}

	void setMinScale(float minScale) {
		mMinScale = minScale;
	}

	void setMaxScale(float maxScale) {
		mMaxScale = maxScale;
	}

	void setZoomable(boolean zoomable) {
		mZoomEnabled = zoomable;
		if (!zoomable) {
			// Turning zoom off resets to the fitted view, so no earlier zoom stays on screen.
			update();
		}
	}

	void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	/**
	 * 图片或控件大小变化后重新计算初始位置，并清掉用户的缩放。
	 */
	void update() {
		Drawable d = mImageView.getDrawable();
		int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
		int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		// With no drawable, a drawable without intrinsic size, or an unmeasured view, the base
		// matrix stays identity.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/**
	 * 当前用户缩放倍数（1.0 为初始大小）
	 */
	float getScale() {
		mSuppMatrix.getValues(mValues);
		// Only the x scale is read; every scale here uses the same factor on both axes, so it
		// stands for both.
		return mValues[Matrix.MSCALE_X];
	}

	private RectF getDisplayRect() {
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			return null;
		}
		mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mDrawMatrix.mapRect(mDisplayRect);
		return mDisplayRect;
	}

	/**
	 * 把图片拉回边界内（比控件小的方向居中），再交给ImageView绘制。
	 */
	private void applyMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
			int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
			float dx = 0;
			float dy = 0;
			// Example: a 300 px tall picture in a 500 px view gets dy = 100 - top, which centers
			// it; a taller picture whose top is at 20 is moved up by 20 so no gap shows.
			if (rect.height() <= viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
			if (rect.width() <= viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
			mSuppMatrix.postTranslate(dx, dy);
		}
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mImageView.setImageMatrix(mDrawMatrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// While zoomed in the picture pans, so the pager must not take the drag away.
		ViewParent parent = v.getParent();
		if (parent != null) {
			// A second finger, or any zoom more than 0.01 above the minimum, keeps the parent from
			// intercepting; at the minimum a one-finger swipe can still reach the pager.
			parent.requestDisallowInterceptTouchEvent(getScale() > mMinScale + 0.01f || ev.getPointerCount() > 1);
		}
		boolean handled = mScaleDetector.onTouchEvent(ev);
		// Using |= instead of || makes the gesture detector see every event, even one the scale
		// detector handled.
		handled |= mGestureDetector.onTouchEvent(ev);
		return handled;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Only a size change resets the zoom; a move that keeps the size leaves it as it is.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}

	/**
	 * 单击图片的回调；x、y是点击处在图片内的相对位置（0到1）。
	 */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}
