/*
 * Places children evenly on a circle around the centre, starting at mAngle, and turns touches into
 * rotation and selection. A drag shifts mAngle by the change in the finger's angle around the
 * centre and re-lays out. On release the layout snaps so the nearest item sits at -90 degrees.
 */
package cn.ixvito.common.notgarble.r.widget.circlemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 圆盘菜单：子控件等分排在一个圆上，第一个在正上方（选中位置）。手指拖动可转动圆盘，松手后最近的一项
 * 转到正上方并成为选中项；点一项时它成为选中项并回调点击。回调的name取子控件的contentDescription（没有则取tag）。
 */
public class CircleLayout extends ViewGroup {

	private OnItemClickListener mOnItemClickListener;
	private OnItemSelectedListener mOnItemSelectedListener;

	/** 第一项所在的角度（度，0为正右方，顺时针为正）；-90表示正上方 */
	private float mAngle = -90;
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private double mLastTouchAngle;
	private boolean mRotating;

	/**
	 * Set on every child during each layout, so it replaces any click listener a caller gave a
	 * child. The selection is reported before the click.
	 */
	private final OnClickListener mChildClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = indexOfChild(v);
			select(position);
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v, position, v.getId(), getName(v));
			}
		}
	};

	public CircleLayout(Context context) {
		this(context, null);
	}

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.mOnItemSelectedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxChild = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		// Asks for three times the largest child side in each direction, so a 60-pixel child asks
		// for 180x180; the parent's spec may reduce that.
		int width = resolveSize(maxChild * 3, widthMeasureSpec);
		int height = resolveSize(maxChild * 3, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		float cx = (r - l) / 2f;
		float cy = (b - t) / 2f;
		int maxChild = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		// Children sit on a circle that keeps them inside the layout.
		float radius = Math.min(cx, cy) - maxChild / 2f;
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			// With four children and mAngle -90, the items sit at -90, 0, 90 and 180 degrees: top,
			// right, bottom and left, since y grows downward.
			double angle = Math.toRadians(mAngle + 360f * i / count);
			int x = Math.round(cx + (float) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2f);
			int y = Math.round(cy + (float) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2f);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			child.setOnClickListener(mChildClickListener);
		}
	}

	private double touchAngle(float x, float y) {
		return Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastTouchAngle = touchAngle(ev.getX(), ev.getY());
			mRotating = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				mRotating = true;
			}
			break;
		default:
			break;
		}
		// Intercepts only once the finger has moved past the touch slop, so short taps still reach
		// the children's click listener.
		return mRotating;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastTouchAngle = touchAngle(ev.getX(), ev.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				mRotating = true;
			}
			double angle = touchAngle(ev.getX(), ev.getY());
			// The circle turns with the finger even before the slop is passed; mRotating only
			// decides whether the release snaps.
			mAngle += (float) (angle - mLastTouchAngle);
			mLastTouchAngle = angle;
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mRotating && getChildCount() > 0) {
				// The item nearest to the top becomes the selected one.
				float step = 360f / getChildCount();
				// Inverts the layout formula, since item i is on top when mAngle + step * i equals
				// -90. With four items, mAngle -190 gives (-90 + 190) / 90 = 1.1, so item 1;
				// mAngle 0 gives -1, which the modulo turns into 3.
				int position = Math.round((-90 - mAngle) / step);
				select(((position % getChildCount()) + getChildCount()) % getChildCount());
			}
			mRotating = false;
			return true;
		default:
			return true;
		}
	}

	/**
	 * 把第position项转到正上方，并回调选中
	 */
	private void select(int position) {
		mAngle = -90 - 360f * position / getChildCount();
		requestLayout();
		if (mOnItemSelectedListener != null) {
			View v = getChildAt(position);
			mOnItemSelectedListener.onItemSelected(v, position, v.getId(), getName(v));
		}
	}

	private static String getName(View v) {
		if (v.getContentDescription() != null) {
			return v.getContentDescription().toString();
		}
		return v.getTag() == null ? null : v.getTag().toString();
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, long id, String name);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(View view, int position, long id, String name);
	}
}
