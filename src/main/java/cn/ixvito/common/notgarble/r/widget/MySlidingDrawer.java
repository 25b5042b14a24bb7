/*
 * Narrows SlidingDrawer's drag area to one view inside the handle. At each ACTION_DOWN the drawer
 * decides whether the gesture started on that view; if it did not, the whole gesture is hidden
 * from the base class until it ends.
 */
package cn.ixvito.common.notgarble.r.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 只能从把手里指定的一个控件拖动或点开的抽屉；把手上的其他控件照常接收点击。
 */
@SuppressWarnings("deprecation")
public class MySlidingDrawer extends SlidingDrawer {

	private int mHandleId;
	private final Rect mRect = new Rect();
	/** true while the current gesture started outside the handle view and is left alone. */
	private boolean mIgnoreGesture;

	public MySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param id 把手（handle）中真正用来拖动的控件id；0表示整个把手
	 */
	public void setHandleId(int id) {
		this.mHandleId = id;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mIgnoreGesture = mHandleId != 0 && !isInHandleView((int) event.getX(), (int) event.getY());
		}
		if (mIgnoreGesture) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mIgnoreGesture = false;
			}
			// Returning false without calling super lets the handle's other children receive the
			// touches.
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	private boolean isInHandleView(int x, int y) {
		View target = getHandle().findViewById(mHandleId);
		if (target == null) {
			// A handle without that id counts as a hit, so dragging falls back to the whole
			// handle.
			return true;
		}
		// Offsets the view's frame up through its parents until it is in this drawer's coordinates.
		mRect.set(0, 0, target.getWidth(), target.getHeight());
		View v = target;
		while (v != this && v != null) {
			// Example: a view at (10, 5) inside a handle at (0, 700) gives a rectangle starting at
			// (10, 705).
			mRect.offset(v.getLeft() - v.getScrollX(), v.getTop() - v.getScrollY());
			v = (View) v.getParent();
		}
		return mRect.contains(x, y);
	}
}
