/*
 * Clips an ImageView's drawing to a rounded rectangle or an oval and optionally strokes the same
 * outline as a border. Corner radius, border width and color, and the oval switch are read from
 * layout attributes once in init; onDraw rebuilds the clip path from the current size on every
 * draw. Only the image content is clipped.
 */
package cn.ixvito.common.notgarble.r.widget.rounded;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：图片按 riv_corner_radius 裁成圆角（riv_oval 为椭圆），可加 riv_border_width / riv_border_color
 * 边框。背景（如布局里的 shape）照常绘制，调用方可改它的颜色。
 */
public class RoundedImageView extends ImageView {

	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mCornerRadius;
	private float mBorderWidth;
	private boolean mOval;

	public RoundedImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Black border unless the layout sets riv_border_color; all other settings default to 0 or
		// false, meaning no rounding and no border.
		int borderColor = Color.BLACK;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
			mCornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
			mBorderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
			borderColor = a.getColor(R.styleable.RoundedImageView_riv_border_color, Color.BLACK);
			mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
			a.recycle();
		}
		// Stroke style draws only the outline of the path, not a filled shape.
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
		mBorderPaint.setColor(borderColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centred on the path, so insetting by half the width keeps the whole border
		// inside the view; e.g. width 4 insets the rectangle by 2px on each side.
		float inset = mBorderWidth / 2f;
		mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		mClipPath.reset();
		// The oval is inscribed in the inset rectangle and ignores the corner radius.
		if (mOval) {
			mClipPath.addOval(mRect, Path.Direction.CW);
		} else {
			mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
		}
		// Saving and restoring the canvas limits the clip to the image drawing, so the border is
		// drawn afterwards without being clipped.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
		// A zero border width skips the stroke entirely.
		if (mBorderWidth > 0) {
			canvas.drawPath(mClipPath, mBorderPaint);
		}
	}
}
