/*
 * A ViewGroup that stacks full-size pages vertically and moves between them by changing its own
 * scroll position. populate asks the adapter to create every page at once and keeps one adapter
 * object per index in mItems; onLayout places each child at its page index times the view height.
 * Touch handling intercepts clearly vertical drags, follows the finger within the page range, and
 * on release uses the fling speed or the nearest page to pick a target, which snapTo animates with
 * a Scroller driven by computeScroll. The listener receives scroll offsets, page selections and
 * scroll-state changes.
 */
package cn.ixvito.common.notgarble.r.widget.verticalviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下翻页的ViewPager：每页和控件一样大、从上到下排列，竖向拖动翻页，松手后滑到最近的一页（快速甩动则翻到上/下一页）。
 * 所有页在设置适配器（或notifyDataSetChanged）时一次生成。
 */
public class VerticalViewPager extends ViewGroup {

	/**
	 * Scroll states reported to onPageScrollStateChanged: idle, following a finger, or animating
	 * to a page.
	 */
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * Length of the animation to a page, in milliseconds.
	 */
	private static final int SNAP_DURATION = 300;

	private PagerAdapter mAdapter;
	/**
	 * Adapter objects indexed by page position, used to find which page a child view belongs to.
	 */
	private final List<Object> mItems = new ArrayList<Object>();
	private int mCurrentItem;
	private OnPageChangeListener mOnPageChangeListener;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	private float mLastY;
	private float mDownX;
	private float mDownY;
	private boolean mDragging;
	private int mScrollState = SCROLL_STATE_IDLE;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}
	};

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		// A release counts as a fling only above four times the system's minimum fling speed.
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
	}

	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		populate();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.mOnPageChangeListener = listener;
	}

	/**
	 * 直接跳到第item页
	 */
	public void setCurrentItem(int item) {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// Clamped to the valid pages; with no pages min gives -1 and max raises it to 0.
		item = Math.max(0, Math.min(item, count - 1));
		mScroller.forceFinished(true);
		// Jumps without animation; the offset is item times the current height, which onLayout
		// recomputes once the height is known.
		scrollTo(0, item * getHeight());
		selectPage(item);
	}

	/**
	 * 重新生成所有页（旧页先交给destroyItem）
	 */
	private void populate() {
		// A running snap is stopped so it does not scroll across pages that are about to be
		// replaced.
		if (!mScroller.isFinished()) {
			mScroller.forceFinished(true);
		}
		if (mAdapter != null) {
			mAdapter.startUpdate(this);
		}
		// Old pages are handed back before mItems is cleared, with the index each was created at.
		for (int i = 0; i < mItems.size(); i++) {
			if (mAdapter != null) {
				mAdapter.destroyItem(this, i, mItems.get(i));
			}
		}
		mItems.clear();
		// Removes whatever children remain, so only the pages created next are shown.
		removeAllViews();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// Every page is created now, so memory grows with the page count.
				mItems.add(mAdapter.instantiateItem(this, i));
			}
			mAdapter.finishUpdate(this);
		}
		// Keeps the current page if it still exists, otherwise moves to the last one; with no
		// pages this is 0.
		int item = Math.max(0, Math.min(mCurrentItem, mItems.size() - 1));
		mCurrentItem = item;
		scrollTo(0, item * getHeight());
		requestLayout();
	}

	private int positionOf(View child) {
		for (int i = 0; i < mItems.size(); i++) {
			// Linear search through the adapter's matcher; -1 means the child belongs to no page.
			if (mAdapter.isViewFromObject(child, mItems.get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent allows; every page is then measured to exactly that size minus
		// padding.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(),
				MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int position = mAdapter == null ? -1 : positionOf(child);
			// Children not matched to a page are placed at their child index instead.
			if (position < 0) {
				position = i;
			}
			// Example: height 800 and page 2 put the child's top at 1600 plus the top padding.
			int top = position * height + getPaddingTop();
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}
		// Re-aligns the scroll to the current page after a size change, except while a snap
		// animation is still running.
		if (mScroller.isFinished()) {
			scrollTo(0, mCurrentItem * height);
		}
	}

	private void selectPage(int item) {
		// The listener hears about a selection only when the page actually changes.
		boolean changed = item != mCurrentItem;
		mCurrentItem = item;
		if (changed && mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(item);
		}
	}

	private void setScrollState(int state) {
		if (mScrollState != state) {
			mScrollState = state;
			if (mOnPageChangeListener != null) {
				mOnPageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}

	private void snapTo(int item) {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		item = Math.max(0, Math.min(item, count - 1));
		// Distance from the current scroll to the target page's top; negative when moving up.
		int dy = item * getHeight() - getScrollY();
		setScrollState(SCROLL_STATE_SETTLING);
		mScroller.startScroll(0, getScrollY(), 0, dy, SNAP_DURATION);
		// The page counts as selected when the animation starts, not when it ends.
		selectPage(item);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame scrolls to the Scroller's position and schedules
		// another frame; when it has ended the state falls back to idle.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mScrollState == SCROLL_STATE_SETTLING) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int height = getHeight();
		if (mOnPageChangeListener != null && height > 0) {
			// Example: scrollY 1000 with height 800 gives position 1, offset 200px and fraction
			// 0.25.
			int position = t / height;
			int offsetPixels = t - position * height;
			mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / height, offsetPixels);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = ev.getY();
			// A touch during a running snap is taken over at once so the finger can catch the
			// moving page.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = Math.abs(ev.getY() - mDownY);
			// A drag is claimed only once it passes the touch slop and is more vertical than
			// horizontal, leaving taps and sideways gestures to the children.
			if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX)) {
				mDragging = true;
				mLastY = ev.getY();
			}
			break;
		default:
			// Up, cancel and other actions end any claim on the gesture.
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages, touches are refused and pass on to other views.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any snap in progress where it is.
			mScroller.forceFinished(true);
			mLastY = ev.getY();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Covers drags that started on this view itself rather than through interception.
			if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				setScrollState(SCROLL_STATE_DRAGGING);
				// Limits the scroll to the first page's top and the last page's top.
				int max = (mAdapter.getCount() - 1) * getHeight();
				// The content follows the finger: moving it up by 30px raises scrollY by 30px.
				int y = (int) Math.max(0, Math.min(max, getScrollY() + mLastY - ev.getY()));
				scrollTo(0, y);
			}
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity in pixels per second; negative means the finger moved up.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVelocityTracker.getYVelocity();
			int height = Math.max(1, getHeight());
			int item;
			// A fast upward fling goes to the page below the current top page, e.g. scrollY 900
			// with height 800 gives page 2.
			if (velocity < -mMinFlingVelocity) {
				item = getScrollY() / height + 1;
			} else if (velocity > mMinFlingVelocity) {
				// A fast downward fling goes to the page whose top is at or above the viewport.
				item = getScrollY() / height;
			} else {
				// A slow release snaps to the nearer page: scrollY 1300 with height 800 gives
				// (1300 + 400) / 800 = 2.
				item = (getScrollY() + height / 2) / height;
			}
			snapTo(item);
			mDragging = false;
			// The tracker is released after each gesture and obtained again on the next touch.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 翻页回调，含义同android.support.v4.view.ViewPager.OnPageChangeListener
	 */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}
}
