/*
 * Lays out a handle and a content view along one axis, and mTrack, the pulled-out length, is the
 * single value that drives that layout. Touch, drag and animation only change mTrack and call
 * requestLayout. onLayout then places the handle mTrack pixels from its closed spot, with the
 * content attached on its far side. mExpanded is the logical state; it changes only through
 * setExpanded, so the listeners fire once per change.
 */
package cn.ixvito.common.notgarble.r.widget;

import cn.norbelor.service.xhzm.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可从四个方向拉出的抽屉。布局里用 direction（topToBottom、bottomToTop、leftToRight、rightToLeft）定方向，
 * handle、content 指定把手和内容两个子控件的id；topOffset 为打开后远端留出的距离，bottomOffset 为关闭时把手离边缘的距离，
 * allowSingleTap（默认true）点把手即开关，animateOnClick（默认true）点开时带动画。拖动把手可拉开/推回，松手后到过半即打开。
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

	private static final int TOP_TO_BOTTOM = 0;
	private static final int BOTTOM_TO_TOP = 1;
	private static final int LEFT_TO_RIGHT = 2;
	private static final int RIGHT_TO_LEFT = 3;
	private static final int ANIMATION_DURATION = 250;

	private final int mHandleId;
	private final int mContentId;
	private final int mDirection;
	private final int mTopOffset;
	private final int mBottomOffset;
	private final boolean mAllowSingleTap;
	private final boolean mAnimateOnClick;
	private final int mTouchSlop;
	private View mHandle;
	private View mContent;

	/** 内容被拉出的长度：0为关闭，getExtent()为全开 */
	private int mTrack;
	private boolean mExpanded;
	private boolean mTracking;
	private float mDownPos;
	private int mDownTrack;
	private boolean mMoved;
	private ValueAnimator mAnimator;
	private OnDrawerOpenListener mOnDrawerOpenListener;
	private OnDrawerCloseListener mOnDrawerCloseListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer, defStyle, 0);
		mDirection = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, BOTTOM_TO_TOP);
		mHandleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		mContentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		mTopOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_topOffset, 0);
		mBottomOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_bottomOffset, 0);
		mAllowSingleTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
		mAnimateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		a.recycle();
		// An id of 0 means the attribute is missing; onFinishInflate checks both again against the
		// actual children.
		if (mHandleId == 0 || mContentId == 0) {
			throw new IllegalArgumentException("The handle and content attributes are required and must refer to child views.");
		}
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		this.mOnDrawerOpenListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		this.mOnDrawerCloseListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(mHandleId);
		mContent = findViewById(mContentId);
		if (mHandle == null || mContent == null) {
			throw new IllegalArgumentException("The handle and content attributes must refer to child views.");
		}
		// Starts hidden because mTrack starts at 0; from then on onLayout keeps the visibility in
		// step with mTrack.
		mContent.setVisibility(View.INVISIBLE);
	}

	private boolean isVertical() {
		return mDirection == TOP_TO_BOTTOM || mDirection == BOTTOM_TO_TOP;
	}

	/** 全开时内容的长度 */
	private int getExtent() {
		// Example for a vertical drawer: height 800, handle 60, topOffset 40 and bottomOffset 20
		// give 680. It reads the laid-out size, so it is 0 before the first layout.
		int size = isVertical() ? getHeight() - mHandle.getMeasuredHeight() : getWidth() - mHandle.getMeasuredWidth();
		return Math.max(0, size - mTopOffset - mBottomOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Takes the full size the parent offers, whatever the mode. The content gets exactly the
		// extent along the axis and the full size across it, so it matches getExtent() once laid
		// out.
		setMeasuredDimension(width, height);
		measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
		if (isVertical()) {
			int contentHeight = Math.max(0, height - mHandle.getMeasuredHeight() - mTopOffset - mBottomOffset);
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		} else {
			int contentWidth = Math.max(0, width - mHandle.getMeasuredWidth() - mTopOffset - mBottomOffset);
			mContent.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Keeps an open drawer fully open after a size change, but not while a finger or the
		// animator controls mTrack.
		if (mExpanded && !mTracking && (mAnimator == null || !mAnimator.isRunning())) {
			mTrack = getExtent();
		}
		int width = r - l;
		int height = b - t;
		int hw = mHandle.getMeasuredWidth();
		int hh = mHandle.getMeasuredHeight();
		int cw = mContent.getMeasuredWidth();
		int ch = mContent.getMeasuredHeight();
		int handleLeft;
		int handleTop;
		int contentLeft;
		int contentTop;
		switch (mDirection) {
		case TOP_TO_BOTTOM:
			handleLeft = (width - hw) / 2;
			// Mirror of the default case: the handle moves down from bottomOffset and the content
			// hangs above it, so a closed drawer's content lies wholly above the top edge.
			handleTop = mBottomOffset + mTrack;
			contentLeft = 0;
			contentTop = handleTop - ch;
			break;
		case LEFT_TO_RIGHT:
			handleLeft = mBottomOffset + mTrack;
			handleTop = (height - hh) / 2;
			contentLeft = handleLeft - cw;
			contentTop = 0;
			break;
		case RIGHT_TO_LEFT:
			handleLeft = width - hw - mBottomOffset - mTrack;
			handleTop = (height - hh) / 2;
			contentLeft = handleLeft + hw;
			contentTop = 0;
			break;
		default:
			handleLeft = (width - hw) / 2;
			// With the example sizes, closed puts the handle top at 720 and the content at 780,
			// below the edge. Fully open puts the handle at 40, the topOffset, and the content
			// from 100 to 780.
			handleTop = height - hh - mBottomOffset - mTrack;
			contentLeft = 0;
			contentTop = handleTop + hh;
			break;
		}
		mHandle.layout(handleLeft, handleTop, handleLeft + hw, handleTop + hh);
		mContent.layout(contentLeft, contentTop, contentLeft + cw, contentTop + ch);
		mContent.setVisibility(mTrack > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private float axis(MotionEvent ev) {
		return isVertical() ? ev.getY() : ev.getX();
	}

	/** 手指沿打开方向移动为正 */
	private int openingDelta(float from, float to) {
		float delta = to - from;
		// Example for BOTTOM_TO_TOP: a finger moving from y 700 up to 500 gives 200. The cast
		// truncates toward zero.
		return (int) (mDirection == TOP_TO_BOTTOM || mDirection == LEFT_TO_RIGHT ? delta : -delta);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// Only a down inside the handle's current bounds starts tracking. The same result is
			// returned for every later event, so a tracked gesture is taken from all children, the
			// handle included.
			mTracking = x >= mHandle.getLeft() && x < mHandle.getRight() && y >= mHandle.getTop()
					&& y < mHandle.getBottom();
			if (mTracking) {
				if (mAnimator != null) {
					// Grabbing the handle stops a running animation where it is, and the drag
					// continues from that mTrack.
					mAnimator.cancel();
				}
				mDownPos = axis(ev);
				mDownTrack = mTrack;
				mMoved = false;
			}
		}
		return mTracking;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mTracking) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int delta = openingDelta(mDownPos, axis(ev));
			// mTrack stays put until the finger passes the touch slop. After that it follows the
			// full offset from the down point, clamped to 0..getExtent().
			if (Math.abs(delta) > mTouchSlop) {
				mMoved = true;
			}
			if (mMoved) {
				mTrack = Math.max(0, Math.min(getExtent(), mDownTrack + delta));
				requestLayout();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			if (!mMoved) {
				// A tap toggles the drawer; a CANCEL without movement does nothing.
				if (mAllowSingleTap && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					moveTo(!mExpanded, mAnimateOnClick);
				}
			} else {
				// After a drag the drawer always animates to the nearer end: with extent 680, a
				// release at 341 opens it and one at 340 closes it.
				moveTo(mTrack > getExtent() / 2, true);
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * 打开或关闭抽屉，状态改变时回调监听
	 */
	private void moveTo(final boolean open, boolean animate) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		int target = open ? getExtent() : 0;
		if (!animate) {
			mTrack = target;
			requestLayout();
			setExpanded(open);
			return;
		}
		mAnimator = ValueAnimator.ofInt(mTrack, target);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mTrack = (Integer) animation.getAnimatedValue();
				requestLayout();
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean mCanceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				// Set by cancel(), which a new drag or another moveTo makes. Animator still calls
				// onAnimationEnd after a cancel, so this flag keeps a cancelled run from changing
				// the state.
				mCanceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A drag that stops the animation decides the state itself.
				if (!mCanceled) {
					setExpanded(open);
				}
			}
		});
		mAnimator.start();
	}

	private void setExpanded(boolean expanded) {
		// Repeated calls with the same state return early, so listeners fire only on a real
		// change.
		if (mExpanded == expanded) {
			return;
		}
		mExpanded = expanded;
		if (expanded && mOnDrawerOpenListener != null) {
			mOnDrawerOpenListener.onDrawerOpened();
		} else if (!expanded && mOnDrawerCloseListener != null) {
			mOnDrawerCloseListener.onDrawerClosed();
		}
	}

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}
}
