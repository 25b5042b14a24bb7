/*
 * Replaces the velocity-driven fling with one simulated arrow-key step, so each swipe moves the
 * gallery by exactly one item in the direction of the swipe.
 */
package cn.ixvito.common.notgarble.r.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 首页推广图的Gallery：一次滑动只翻一张，而不是按速度连续滚过多张。
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling to the left shows the next picture, to the right the previous one.
		boolean toLeft = e1 != null && e2 != null && e2.getX() < e1.getX();
		// If either event is null, toLeft is false and the step goes to the previous item.
		// super.onFling is never called, so velocity plays no part.
		onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
		return true;
	}
}
