/*
 * Forces a square by measuring twice, with the width deciding the side.
 */
package cn.ixvito.common.notgarble.r.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形布局：高度总是等于测得的宽度（九宫格的方块）。
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure once for the width, then measure the children again with an exact square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		int size = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		// Example: an exact width of 300 gives a first pass that also uses 300 for the height,
		// then a second pass that measures the children in an exact 300x300 box.
		super.onMeasure(size, size);
	}
}
