/*
 * Draws a diamond by rotating the canvas 45 degrees and filling a centred square with the paint
 * from setPaint, or with grey if none has been given.
 */
package cn.ixvito.common.notgarble.r.home.model_25;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PrismaticView extends View {
	private Paint paint;

	public PrismaticView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PrismaticView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrismaticView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint == null) {
			paint = new Paint();
			paint.setColor(Color.GRAY);
		}
		// The pivot and the square both come from the width alone. For a width of 200, half is 100
		// and quarter is 50, so the square spans 50–150 around (100, 100) whatever the height.
		int width = getWidth();
		int half = width / 2;
		canvas.rotate(45f, half, half);

		// 旋转45度后画出的正方形即为菱形
		int quarter = half / 2;
		int start = half - quarter;
		int end = half + quarter;
		canvas.drawRect(start, start, end, end, paint);
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}
}
