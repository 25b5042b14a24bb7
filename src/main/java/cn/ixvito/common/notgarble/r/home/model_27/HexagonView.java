/*
 * Draws a filled six-cornered shape whose corners lie on the view's edges, rebuilt from the
 * current size on every draw. Its fill comes from a Paint made on first need, semi-transparent
 * black by default, which callers can replace with setPaint or recolor with setPaintColor.
 */
package cn.ixvito.common.notgarble.r.home.model_27;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class HexagonView extends View {

	private Path mPath = new Path();

	private Paint mPaint;

	public HexagonView(Context context) {
		super(context);
	}

	public HexagonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HexagonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The path is reset on each draw and rebuilt from the current size; a path set
		// through setPath is cleared and refilled with these points.
		mPath.reset();
		// Corners run right at one quarter height, top centre, left at one quarter, left at three
		// quarters, bottom centre, right at three quarters. A 100×100 view gives (100,25), (50,0),
		// (0,25), (0,75), (50,100), (100,75); integer division rounds down, so a height of 10
		// gives 2 and 7.
		mPath.moveTo(getWidth(), getHeight() * 1 / 4);
		mPath.lineTo(getWidth() * 1 / 2, 0);
		mPath.lineTo(0, getHeight() * 1 / 4);
		mPath.lineTo(0, getHeight() * 3 / 4);
		mPath.lineTo(getWidth() * 1 / 2, getHeight());
		mPath.lineTo(getWidth(), getHeight() * 3 / 4);
		mPath.close();
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setColor(Color.argb(96, 0, 0, 0));
		}
		// Fill style and anti-aliasing are set on every draw, including on a Paint passed to
		// setPaint.
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(mPath, mPaint);
	}

	public void setPath(Path path) {
		this.mPath = path;
	}

	public void setPaint(Paint paint) {
		this.mPaint = paint;
	}

	/**
	 * No redraw is requested here, so the new color shows at the next onDraw.
	 */
	public void setPaintColor(int color) {
		if (mPaint == null) {
			mPaint = new Paint();
		}
		mPaint.setColor(color);
	}

}
