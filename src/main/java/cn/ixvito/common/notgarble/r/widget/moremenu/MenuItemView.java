/*
 * Lays its children out on a quarter circle of radius mRadius around one corner and works with
 * MyAnimations to show and hide them. onMeasure sizes the view to the radius plus the largest
 * child side. onLayout places each child at an angle from its corner, and getOriginX/Y give the
 * corner slot that MyAnimations animates from and to. mOpened is the shared open flag:
 * MyAnimations flips it, addView reads it for new children, and each child's click handler reads
 * it to close the menu before reporting the index.
 */
package cn.ixvito.common.notgarble.r.widget.moremenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 扇形弹出菜单：条目以一个角为原点，按半径排成四分之一圆弧，平时隐藏，由MyAnimations.startAnimations展开/收起。
 * 点击条目先收起菜单，再回调承载它的Activity（须实现moremenu.OnItemClickListener）。
 */
public class MenuItemView extends ViewGroup {

	/** 原点在左上角，条目向右下展开 */
	private static final int LEFT_TOP = 1;
	/** 原点在右上角，条目向左下展开 */
	private static final int RIGHT_TOP = 2;
	/** 原点在左下角，条目向右上展开 */
	private static final int LEFT_BOTTOM = 3;
	/** 原点在右下角，条目向左上展开 */
	private static final int RIGHT_BOTTOM = 4;

	/**
	 * Animation length in ms, used when a click closes the menu.
	 */
	private static final int DURATION = 300;

	/**
	 * Corner code 1 to 4; any other value fails every left and top test, so it behaves as the
	 * bottom-right corner.
	 */
	private int mPosition = LEFT_BOTTOM;
	/**
	 * Radius in pixels; both constructors default it to 70 dp.
	 */
	private int mRadius;
	private boolean mOpened;

	public MenuItemView(Context context) {
		super(context);
		mRadius = MyAnimations.dip2px(context, 70);
	}

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = MyAnimations.dip2px(context, 70);
	}

	/**
	 * @param position 原点所在的角：1左上、2右上、3左下、4右下
	 */
	public void setPosition(int position) {
		this.mPosition = position;
		requestLayout();
	}

	/**
	 * @param radius 圆弧半径，单位dp
	 */
	public void setRadius(float radius) {
		this.mRadius = MyAnimations.dip2px(getContext(), radius);
		requestLayout();
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		super.addView(child, index, params);
		// New children follow the current open state, so items added while the menu is closed stay
		// hidden until it opens.
		child.setVisibility(mOpened ? View.VISIBLE : View.INVISIBLE);
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = indexOfChild(v);
				if (mOpened) {
					MyAnimations.startAnimations(getContext(), MenuItemView.this, DURATION);
				}
				if (getContext() instanceof OnItemClickListener) {
					((OnItemClickListener) getContext()).onclick(position);
				}
			}
		});
	}

	boolean isOpened() {
		return mOpened;
	}

	void setOpened(boolean opened) {
		this.mOpened = opened;
	}

	/** 条目收起时（在原点处）的left */
	int getOriginX(View child) {
		boolean left = mPosition == LEFT_TOP || mPosition == LEFT_BOTTOM;
		return left ? getPaddingLeft() : getWidth() - getPaddingRight() - child.getMeasuredWidth();
	}

	/** 条目收起时（在原点处）的top */
	int getOriginY(View child) {
		boolean top = mPosition == LEFT_TOP || mPosition == RIGHT_TOP;
		return top ? getPaddingTop() : getHeight() - getPaddingBottom() - child.getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxChild = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		// Example: a radius of 70 px and a largest child of 40 px need 110 px per side before
		// padding, because the item at angle 0 starts a full radius away from the corner.
		int size = mRadius + maxChild;
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int xSign = (mPosition == LEFT_TOP || mPosition == LEFT_BOTTOM) ? 1 : -1;
		int ySign = (mPosition == LEFT_TOP || mPosition == RIGHT_TOP) ? 1 : -1;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Items spread evenly over a quarter circle, from along the edge to the other edge.
			double angle = count == 1 ? Math.PI / 4 : (Math.PI / 2) * i / (count - 1);
			// With four items the angles are 0, 30, 60 and 90 degrees; at 0 the item sits a radius
			// away along x, at 90 along y, and a single item sits at 45 degrees.
			int left = getOriginX(child) + xSign * (int) Math.round(mRadius * Math.cos(angle));
			int top = getOriginY(child) + ySign * (int) Math.round(mRadius * Math.sin(angle));
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}
