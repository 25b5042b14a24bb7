/*
 * A banner that pages through network images in a ViewPager, with an indicator bar showing the
 * page number as text and one dot per page. setImageUrls fills the shared url list that the page
 * adapter, the dots and the page text all read; every page selection refreshes the dots and text.
 * startScroll posts a repeating task on the main-thread handler that advances one page every few
 * seconds and wraps to the first; touches and detaching from the window pause it, and re-attaching
 * or lifting the finger restarts it.
 */
package cn.ixvito.common.notgarble.r.widget.rollingview;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 轮播图（首页、列表头部的广告条）：一页一张网络图片（FinalBitmap加载），一条指示栏上是页码文字和一排圆点，
 * startScroll()后每隔几秒自动翻到下一页（到最后一页回到第一页），手指按住时暂停；点图片回调ImageListener。
 */
public class AdvertisingView2D extends RelativeLayout {

	/** 圆点靠左 */
	private static final int DOT_LEFT = 0;
	/** 圆点居中 */
	private static final int DOT_CENTER = 1;
	/** 圆点靠右 */
	private static final int DOT_RIGHT = 2;

	/**
	 * Delay between automatic page turns, in milliseconds.
	 */
	private static final long SCROLL_INTERVAL = 4000;

	private final ViewPager mViewPager;
	private final RelativeLayout mDotBar;
	private final LinearLayout mDotLayout;
	private final TextView mTextView;
	private final FinalBitmap mFinalBitmap;
	/**
	 * Bound to the main looper so the paging task changes the ViewPager on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Copy of the caller's url list; page count, dots and page text are all derived from it.
	 */
	private final List<String> mUrls = new ArrayList<String>();
	private final BannerAdapter mAdapter = new BannerAdapter();
	private int mDotNormalId = R.drawable.widget_dot_normal;
	private int mDotSelectedId = R.drawable.widget_dot_selected;
	private ImageListener mImageListener;
	/**
	 * Set by startScroll; makes touch release and re-attaching restart the paging task.
	 */
	private boolean mScrolling;

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			// With zero or one image there is nothing to page to, but the task keeps rescheduling
			// itself.
			if (mUrls.size() > 1) {
				// Example: 3 images on page 2 gives (2 + 1) % 3 = 0, so paging wraps to the first
				// image with animation.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size(), true);
			}
			mHandler.postDelayed(this, SCROLL_INTERVAL);
		}
	};

	public AdvertisingView2D(Context context) {
		this(context, null);
	}

	public AdvertisingView2D(Context context, AttributeSet attrs) {
		super(context, attrs);
		// One bitmap loader per banner, used by the adapter to display every page's image.
		mFinalBitmap = FinalBitmap.create(context);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(mAdapter);
		// Page selections, whether by swipe or by the paging task, refresh the dots and the page
		// text.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator();
			}
		});
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 6dp converted to pixels by the screen density.
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		mDotBar = new RelativeLayout(context);
		mDotBar.setPadding(padding, padding, padding, padding);
		mDotBar.setBackgroundColor(getResources().getColor(R.color.widget_dot_bar_bg));
		mTextView = new TextView(context);
		mTextView.setTextColor(Color.WHITE);
		mDotLayout = new LinearLayout(context);
		mDotLayout.setGravity(Gravity.CENTER_VERTICAL);
		mDotBar.addView(mTextView);
		mDotBar.addView(mDotLayout);
		addView(mDotBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Default arrangement: dots on the right, page text on the left, bar at the bottom.
		setDotLocation(DOT_RIGHT);
		setDotLayoutParams(DotLocation.BOTTOM);
	}

	/**
	 * 设置要轮播的图片地址，回到第一页
	 */
	public void setImageUrls(List<String> urls) {
		// The list is copied, so later changes to the caller's list do not affect the banner; null
		// clears it.
		mUrls.clear();
		if (urls != null) {
			mUrls.addAll(urls);
		}
		// Because getItemPosition always answers POSITION_NONE, this recreates every page instead
		// of reusing old ones.
		mAdapter.notifyDataSetChanged();
		// Jumps back to the first page without animation so the indicator matches the new list.
		mViewPager.setCurrentItem(0, false);
		buildDots();
	}

	public void setImageListener(ImageListener listener) {
		this.mImageListener = listener;
	}

	/**
	 * 开始自动翻页
	 */
	public void startScroll() {
		mScrolling = true;
		// Removing any queued run first keeps repeated calls from starting a second chain of page
		// turns; each call restarts the full interval.
		mHandler.removeCallbacks(mScrollTask);
		mHandler.postDelayed(mScrollTask, SCROLL_INTERVAL);
	}

	/**
	 * @param normalId   未选中圆点的图片
	 * @param selectedId 当前页圆点的图片
	 */
	public void setDotId(int normalId, int selectedId) {
		this.mDotNormalId = normalId;
		this.mDotSelectedId = selectedId;
		// Repaints the existing dots at once with the new images.
		updateIndicator();
	}

	/**
	 * 圆点在指示栏中的横向位置：0靠左、1居中、2靠右；页码文字在另一侧。
	 */
	public void setDotLocation(int location) {
		LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dotParams.addRule(CENTER_VERTICAL);
		textParams.addRule(CENTER_VERTICAL);
		if (location == DOT_LEFT) {
			dotParams.addRule(ALIGN_PARENT_LEFT);
			textParams.addRule(ALIGN_PARENT_RIGHT);
		} else if (location == DOT_CENTER) {
			dotParams.addRule(CENTER_HORIZONTAL);
			textParams.addRule(ALIGN_PARENT_LEFT);
		} else {
			dotParams.addRule(ALIGN_PARENT_RIGHT);
			textParams.addRule(ALIGN_PARENT_LEFT);
		}
		mDotLayout.setLayoutParams(dotParams);
		mTextView.setLayoutParams(textParams);
	}

	/**
	 * 指示栏的背景色（0为透明）
	 */
	public void setDotBg(int color) {
		mDotBar.setBackgroundColor(color);
	}

	/**
	 * 指示栏放在轮播图的顶部或底部
	 */
	public void setDotLayoutParams(DotLocation location) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Any value other than TOP places the bar at the bottom.
		params.addRule(location == DotLocation.TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
		mDotBar.setLayoutParams(params);
	}

	/**
	 * 不显示页码文字
	 */
	public void hideTextView() {
		mTextView.setVisibility(View.GONE);
	}

	private void buildDots() {
		mDotLayout.removeAllViews();
		// 3dp of horizontal spacing on each side of every dot.
		int margin = (int) (3 * getResources().getDisplayMetrics().density);
		// A single picture needs no dots.
		if (mUrls.size() > 1) {
			// One dot per image; dot i lights up when page i is current.
			for (int i = 0; i < mUrls.size(); i++) {
				ImageView dot = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(margin, 0, margin, 0);
				mDotLayout.addView(dot, lp);
			}
		}
		// The new dots get their images here, since they were created without any.
		updateIndicator();
	}

	private void updateIndicator() {
		// Dot index and page index are the same because one dot was built per url.
		int current = mViewPager.getCurrentItem();
		for (int i = 0; i < mDotLayout.getChildCount(); i++) {
			((ImageView) mDotLayout.getChildAt(i)).setImageResource(i == current ? mDotSelectedId : mDotNormalId);
		}
		// Shows a 1-based counter, e.g. "2/5" on the second of five images, and nothing when the
		// list is empty.
		mTextView.setText(mUrls.isEmpty() ? "" : (current + 1) + "/" + mUrls.size());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Holding a finger on the banner pauses the automatic paging.
		if (mScrolling) {
			int action = ev.getActionMasked();
			// Canceling the queued turn on touch-down stops a page change under the user's finger.
			if (action == MotionEvent.ACTION_DOWN) {
				mHandler.removeCallbacks(mScrollTask);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// Releasing restarts the full interval rather than resuming the old countdown.
				startScroll();
			}
		}
		// The event is still dispatched normally, so swipes and clicks keep working.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes paging after re-attaching if it had been started before.
		if (mScrolling) {
			startScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the task stops the handler from paging a banner that is no longer in a window.
		mHandler.removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}

	/**
	 * Builds one fresh image page per url each time the ViewPager asks, and discards it on
	 * destroy.
	 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Pages are never recycled; a new ImageView is created for every instantiation.
			ImageView imageView = new ImageView(container.getContext());
			// FIT_XY stretches each image to fill the whole page regardless of its aspect ratio.
			imageView.setScaleType(ScaleType.FIT_XY);
			mFinalBitmap.display(imageView, mUrls.get(position));
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mImageListener != null) {
						// Reports the page index captured when this page was built, together with
						// the shared url list.
						mImageListener.imageClick(position, mUrls);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page object is the ImageView itself, matching isViewFromObject's identity check.
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// New urls replace every page.
			return POSITION_NONE;
		}
	}

	/**
	 * 指示栏的位置
	 */
	public enum DotLocation {
		TOP, BOTTOM
	}

	/**
	 * 点击图片的回调
	 */
	public interface ImageListener {
		/**
		 * @param position 被点的是第几张（从0开始）
		 * @param urlList  当前轮播的全部图片地址
		 */
		void imageClick(int position, List<String> urlList);
	}
}
