/*
 * An ImageView whose measured height follows the measured width scaled by the aspect ratio of the
 * caller-supplied source size, so each picture in a column keeps its shape before its bitmap
 * arrives.
 */
package cn.ixvito.common.notgarble.r.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 瀑布流里的图片：宽度随列宽，高度按调用方给的原图宽高（mWidth、mHeight）等比算出。
 */
public class STGVImageView extends ImageView {

	/** 图片原始宽度（只用来算宽高比） */
	public int mWidth;
	/** 图片原始高度（只用来算宽高比） */
	public int mHeight;

	public STGVImageView(Context context) {
		super(context);
	}

	public STGVImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public STGVImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Missing source sizes or an unconstrained width leave ImageView's normal measuring in
		// charge; StaggeredGridView measures items with an exact width, so inside it the ratio
		// path applies.
		if (mWidth <= 0 || mHeight <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: a 300px column with mWidth 600 and mHeight 400 gives 300*400/600 = 200px;
		// integer division rounds down.
		setMeasuredDimension(width, width * mHeight / mWidth);
	}
}
