/*
 * Expanding grid: onMeasure swaps the height spec for a very large AT_MOST one, so every row is
 * counted and the grid itself never scrolls.
 */
package cn.ixvito.common.notgarble.r.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 发帖、提问页面的图片九宫格：放在ScrollView中，测量时展开所有行。
 */
public class MyCustomGridView extends GridView {

	public MyCustomGridView(Context context) {
		super(context);
	}

	public MyCustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size lets GridView add up the height of every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Only the height is replaced; the width spec from the parent is passed on unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
