/*
 * Builds a two-layer frame: mBehind holds the menu and mAbove holds the activity content. mOffset,
 * the above layer's shift to the right, is the one value that touch, toggle() and animation
 * change. Every change goes through applyOffset, which moves the layer, sets the menu's fade and
 * visibility, and redraws so dispatchDraw paints the shadow at the new edge. attachToActivity
 * moves whatever the content frame holds when it is called.
 */
package cn.ixvito.common.notgarble.r.widget.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 左侧滑出菜单。attachToActivity把Activity现有的内容放到上层（above），setMenu的布局放在下层（behind）；
 * 打开时上层向右滑开，只留出behindOffset宽，菜单从暗到亮（fadeDegree）；上层左缘可有一条阴影。
 * 触摸：touchModeAbove为1（全屏）时整个上层可横向拖动，0（边缘）时只有左边缘可拖，
 * 2（无）时只能用toggle()；菜单打开时点上层会收起菜单。
 */
public class SlidingMenu extends FrameLayout {

	/** 把Activity的内容（不含标题栏）放进上层 */
	public static final int SLIDING_CONTENT = 1;

	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;
	private static final int TOUCHMODE_NONE = 2;

	private static final int ANIMATION_DURATION = 250;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private int mBehindOffset;
	private float mFadeDegree;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mShadowWidth;
	private int mShadowDrawableRes;
	private Drawable mShadowDrawable;
	private final int mTouchSlop;
	private final int mMarginWidth;

	/** 上层当前向右移开的距离 */
	private float mOffset;
	private ValueAnimator mAnimator;
	private float mDownX;
	private float mDownOffset;
	private boolean mDragging;

	public SlidingMenu(Activity activity) {
		super(activity);
		mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		mMarginWidth = (int) (20 * activity.getResources().getDisplayMetrics().density);
		mBehind = new FrameLayout(activity);
		mAbove = new FrameLayout(activity);
		// mAbove is added last, so it draws over mBehind and receives touches first.
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	public void setShadowWidth(int pixels) {
		this.mShadowWidth = pixels;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		// Resolved when first drawn, and only while the shadow has a width.
		this.mShadowDrawableRes = resId;
		this.mShadowDrawable = null;
		invalidate();
	}

	public void setBehindOffset(int offset) {
		this.mBehindOffset = offset;
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		this.mFadeDegree = degree;
		applyOffset();
	}

	public void setTouchModeAbove(int mode) {
		this.mTouchModeAbove = mode;
	}

	public void setMenu(int layoutResId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, true);
		applyOffset();
	}

	/**
	 * 把菜单装到Activity上：slideStyle为SLIDING_CONTENT时，把setContentView设置的内容移到上层。
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			content.removeViewAt(0);
			// Each child keeps its layout params, and always taking index 0 preserves the order.
			mAbove.addView(child, lp);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// An opaque background keeps the menu hidden behind the content.
		mAbove.setBackgroundColor(Color.WHITE);
	}

	/**
	 * 菜单打开时收起，收起时打开（带动画）
	 */
	public void toggle() {
		animateTo(isMenuShowing() ? 0 : getOpenOffset());
	}

	private boolean isMenuShowing() {
		return mOffset > 0;
	}

	private int getOpenOffset() {
		// Example: width 1080 and behindOffset 200 give 880, how far the content slides when open;
		// the result is 0 before layout.
		return Math.max(0, getWidth() - mBehindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The menu is as wide as the part the content leaves free when it is open.
		int menuWidth = Math.max(0, getMeasuredWidth() - mBehindOffset);
		mBehind.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// After a size change an open menu moves to the new open position; a closed one stays at
		// 0.
		if (changed && isMenuShowing()) {
			mOffset = getOpenOffset();
		}
		applyOffset();
	}

	private void animateTo(float target) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(mOffset, target);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mOffset = (Float) animation.getAnimatedValue();
				applyOffset();
			}
		});
		mAnimator.start();
	}

	private void applyOffset() {
		mAbove.setTranslationX(mOffset);
		int open = getOpenOffset();
		// The menu is dimmed by fadeDegree while closed and fully bright once open.
		float openRatio = open == 0 ? 0 : mOffset / open;
		mBehind.setAlpha(1 - mFadeDegree * (1 - openRatio));
		mBehind.setVisibility(mOffset > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShadowWidth > 0 && mShadowDrawableRes != 0 && mOffset > 0) {
			if (mShadowDrawable == null) {
				mShadowDrawable = getResources().getDrawable(mShadowDrawableRes);
			}
			// The shadow ends at the content's left edge, so it falls on the menu.
			int left = (int) mOffset - mShadowWidth;
			mShadowDrawable.setBounds(left, 0, (int) mOffset, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownOffset = mOffset;
			mDragging = false;
			// While open, a touch on the content closes the menu instead of reaching the content.
			return isMenuShowing() && ev.getX() >= mOffset;
		case MotionEvent.ACTION_MOVE:
			// In fullscreen mode the children get the down and lose the gesture only when a
			// horizontal move passes the slop.
			if (canDrag() && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			return mDragging;
		default:
			return false;
		}
	}

	private boolean canDrag() {
		if (isMenuShowing()) {
			// While open, only a down on the content part, right of mOffset, may drag; a down on
			// the menu leaves the gesture to the menu's views.
			return mDownX >= mDownOffset;
		}
		if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		// TOUCHMODE_NONE falls through to false, so a closed menu then opens only through
		// toggle().
		return mTouchModeAbove == TOUCHMODE_MARGIN && mDownX <= mMarginWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return isMenuShowing() || canDrag();
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && canDrag() && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// Example: open width 880 and a down at 50 on a closed menu, now at 300, give an
				// offset of 250.
				mOffset = Math.max(0, Math.min(getOpenOffset(), mDownOffset + ev.getX() - mDownX));
				applyOffset();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				// With open width 880, a release at 441 opens the menu and one at 440 closes it; a
				// tap on an open menu closes it.
				animateTo(mOffset > getOpenOffset() / 2f ? getOpenOffset() : 0);
			} else if (isMenuShowing()) {
				animateTo(0);
			}
			mDragging = false;
			return true;
		default:
			return true;
		}
	}
}
