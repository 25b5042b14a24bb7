/*
 * A vertical LinearLayout holding a header, the content from createRefreshableView and a footer;
 * negative padding hides the header and footer, and scrolling the container itself reveals them.
 * onInterceptTouchEvent decides for each gesture whether a drag past the touch slop at the
 * content's top or bottom becomes a pull, and records the direction in mCurrentMode. onTouchEvent
 * then scrolls by half the finger travel and moves the active LoadingLayout through pull, release
 * and refreshing. Letting go in release keeps the header or footer shown and fires the listener;
 * onRefreshComplete scrolls back.
 */
package cn.ixvito.common.notgarble.r.widget.pulltorefresh;

import cn.norbelor.service.xhzm.R;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 可下拉/上拉刷新的容器：上面是刷新头，中间是可滚动的内容（getRefreshableView()），下面是加载尾。
 * 内容滚到顶时下拉（Mode允许PULL_FROM_START）、滚到底时上拉（允许PULL_FROM_END），拉过头/尾的高度松手即进入刷新，
 * 回调OnRefreshListener.onRefresh()，或OnRefreshListener2的onPullDownToRefresh()/onPullUpToRefresh()；
 * 数据回来后调用onRefreshComplete()收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final int STATE_RESET = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;
	/** 手指移动距离与内容移动距离之比 */
	private static final float FRICTION = 2.0f;
	private static final int SCROLL_DURATION = 200;

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	/**
	 * Finger travel below this distance never starts a pull, so taps and small jitters reach the
	 * content.
	 */
	private final int mTouchSlop;

	private Mode mMode = Mode.PULL_FROM_START;
	/** 当前这次拉动的方向：PULL_FROM_START 或 PULL_FROM_END */
	private Mode mCurrentMode;
	private int mState = STATE_RESET;
	private boolean mPullToRefreshEnabled = true;
	private boolean mIsBeingDragged;
	private float mInitialY;
	/**
	 * Kept so that a new smooth scroll can cancel one still running.
	 */
	private ValueAnimator mScrollAnimator;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, this, true);
		mFooterLayout = new LoadingLayout(context, this, false);
		// This runs inside the base constructor, so a subclass override runs before the subclass's
		// own fields are initialised and should rely only on its arguments.
		mRefreshableView = createRefreshableView(context, attrs);
		// The inner view is built from the same attributes; it must not also carry this view's id.
		mRefreshableView.setId(View.NO_ID);
		addView(mHeaderLayout.mView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderLayout.mHeight));
		// A height of zero with weight 1 gives the content all the space left after the header and
		// footer.
		addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout.mView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterLayout.mHeight));
		// Header and footer sit just outside the visible area until the content is pulled.
		setPadding(0, -mHeaderLayout.mHeight, 0, -mFooterLayout.mHeight);
	}

	/**
	 * 创建中间可滚动的内容控件
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容是否已滚到最顶 */
	protected abstract boolean isReadyForPullStart();

	/** 内容是否已滚到最底 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		this.mMode = mode;
	}

	/**
	 * false时不响应拉动（Mode保留）
	 */
	public void setPullToRefreshEnabled(boolean enabled) {
		this.mPullToRefreshEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.mOnRefreshListener2 = listener;
	}

	/**
	 * 设置头和尾上“最后更新”一行的文字
	 */
	public ILoadingLayout getLoadingLayoutProxy() {
		// Returns a new proxy on each call; it writes to both the header and the footer.
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeaderLayout.setLastUpdatedLabel(label);
				mFooterLayout.setLastUpdatedLabel(label);
			}
		};
	}

	/**
	 * 刷新结束：收起头/尾
	 */
	public void onRefreshComplete() {
		// Does nothing unless a refresh is running, so a stray call during a drag does not snap
		// the view back.
		if (mState == STATE_REFRESHING) {
			setState(STATE_RESET);
			smoothScrollTo(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mPullToRefreshEnabled || mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float diff = ev.getY() - mInitialY;
			// Example: with a touch slop of 16 px, a 20 px move down with the content at its top
			// starts a pull from the start; mInitialY is reset there, so the header appears from
			// zero instead of jumping by the slop.
			if (diff > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
				mIsBeingDragged = true;
				mCurrentMode = Mode.PULL_FROM_START;
				mInitialY = ev.getY();
			} else if (diff < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
				mIsBeingDragged = true;
				mCurrentMode = Mode.PULL_FROM_END;
				mInitialY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture from the content, which gets a cancel event
		// while the following events come to onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIsBeingDragged) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// A downward pull gives a negative scroll; with a 100 px header, a 240 px finger move
			// scrolls to -120 and reaches release.
			int scroll = Math.round((mInitialY - ev.getY()) / FRICTION);
			LoadingLayout layout;
			if (mCurrentMode == Mode.PULL_FROM_START) {
				// Clamped so that a pull from the start cannot scroll the other way and show the
				// footer; the end branch is the mirror case.
				scroll = Math.min(0, scroll);
				layout = mHeaderLayout;
			} else {
				scroll = Math.max(0, scroll);
				layout = mFooterLayout;
			}
			scrollTo(0, scroll);
			setState(Math.abs(scroll) >= layout.mHeight ? STATE_RELEASE : STATE_PULL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			if (mState == STATE_RELEASE) {
				setState(STATE_REFRESHING);
				// Negative y keeps the whole header visible and positive y the whole footer while
				// the refresh runs.
				smoothScrollTo(mCurrentMode == Mode.PULL_FROM_START ? -mHeaderLayout.mHeight : mFooterLayout.mHeight);
				callRefreshListener();
			} else {
				setState(STATE_RESET);
				smoothScrollTo(0);
			}
			return true;
		default:
			return true;
		}
	}

	private void callRefreshListener() {
		// When both listener types are set, only the single-method one is called.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void setState(int state) {
		mState = state;
		// Other states go only to the layout of the current direction; before any pull
		// mCurrentMode is null and the header is chosen.
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		if (state == STATE_RESET) {
			mHeaderLayout.setState(STATE_RESET);
			mFooterLayout.setState(STATE_RESET);
		} else {
			layout.setState(state);
		}
	}

	private void smoothScrollTo(int y) {
		if (mScrollAnimator != null) {
			mScrollAnimator.cancel();
		}
		// Starts from the current scroll position, so an interrupted scroll continues smoothly to
		// the new target.
		mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
		mScrollAnimator.setDuration(SCROLL_DURATION);
		mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		mScrollAnimator.start();
	}

	/**
	 * 允许拉动的方向
	 */
	public enum Mode {
		/** 不能拉动 */
		DISABLED,
		/** 只能在顶部下拉 */
		PULL_FROM_START,
		/** 只能在底部上拉 */
		PULL_FROM_END,
		/** 两个方向都可以 */
		BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/**
	 * 刷新回调，两个方向都调用onRefresh
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 分方向的刷新回调：顶部下拉调onPullDownToRefresh，底部上拉调onPullUpToRefresh
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 头/尾的文字设置
	 */
	public interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
	}

	/**
	 * 刷新头或加载尾：箭头/进度圈 + 状态文字 + “最后更新”文字。
	 */
	private static class LoadingLayout {
		/**
		 * The container uses this height both for the header and footer slots and as the pull
		 * distance that reaches release.
		 */
		final View mView;
		final int mHeight;
		private final boolean mHeader;
		private final ImageView mImage;
		private final ProgressBar mProgress;
		private final TextView mText;
		private final TextView mSubText;

		LoadingLayout(Context context, ViewGroup parent, boolean header) {
			mHeader = header;
			mView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, parent, false);
			mImage = (ImageView) mView.findViewById(R.id.pull_to_refresh_image);
			mProgress = (ProgressBar) mView.findViewById(R.id.pull_to_refresh_progress);
			mText = (TextView) mView.findViewById(R.id.pull_to_refresh_text);
			mSubText = (TextView) mView.findViewById(R.id.pull_to_refresh_sub_text);
			// Setting the initial state before measuring makes the measured height include the
			// filled-in text and image.
			setState(STATE_RESET);
			mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeight = mView.getMeasuredHeight();
		}

		void setLastUpdatedLabel(CharSequence label) {
			mSubText.setText(label);
			// A null or empty label hides the sub-text line instead of leaving a blank row.
			mSubText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
		}

		void setState(int state) {
			// The arrow points down for the header and up for the footer, and turns over once
			// releasing would refresh.
			float rotation = mHeader ? 0 : 180;
			switch (state) {
			case STATE_RELEASE:
				// Example: the header arrow turns from 0 to 180 degrees on release, and the footer
				// arrow from 180 to 360.
				mImage.setRotation(rotation + 180);
				mImage.setVisibility(View.VISIBLE);
				mProgress.setVisibility(View.GONE);
				mText.setText(mHeader ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_from_bottom_release_label);
				break;
			case STATE_REFRESHING:
				mImage.setVisibility(View.GONE);
				mProgress.setVisibility(View.VISIBLE);
				mText.setText(mHeader ? R.string.pull_to_refresh_refreshing_label
						: R.string.pull_to_refresh_from_bottom_refreshing_label);
				break;
			default:
				mImage.setRotation(rotation);
				mImage.setVisibility(View.VISIBLE);
				mProgress.setVisibility(View.GONE);
				mText.setText(mHeader ? R.string.pull_to_refresh_pull_label
						: R.string.pull_to_refresh_from_bottom_pull_label);
				break;
			}
		}
	}
}
