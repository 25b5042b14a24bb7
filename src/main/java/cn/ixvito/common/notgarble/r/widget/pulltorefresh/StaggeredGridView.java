/*
 * Lays adapter items out as a waterfall: the view is a ScrollView holding a horizontal row of
 * vertical column layouts plus a footer, and populate rebuilds every item, adding each to the
 * column that is currently shortest. Column heights are estimated by measuring each item at the
 * computed column width as it is added. Scrolling down to the bottom sets mLoadPending, shows the
 * footer and fires onLoadmore once; only a data change, which runs populate again, clears the flag
 * and allows the next call.
 */
package cn.ixvito.common.notgarble.r.widget.pulltorefresh;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 瀑布流：适配器的条目依次放进当前最短的一列（列数取布局的 numColumns，默认2），整体可竖向滚动。
 * 滚到底部时显示“正在加载...”并回调OnLoadmoreListener.onLoadmore()，数据变化（notifyDataSetChanged或换适配器）后
 * 才会再次回调；没有更多时调用方可hideFooterView()。
 */
public class StaggeredGridView extends ScrollView {

	/**
	 * Horizontal row that holds the columns; it sits above the footer inside the single scroll
	 * child.
	 */
	private final LinearLayout mColumnsLayout;
	/**
	 * Vertical layouts, one per column, sharing the row width equally through weight 1.
	 */
	private final LinearLayout[] mColumns;
	private final View mFooterView;
	/**
	 * Item margin in pixels, applied on all four sides of every item and also used to size the
	 * footer padding.
	 */
	private final int mItemMargin;
	private ListAdapter mAdapter;
	private OnLoadmoreListener mLoadmoreListener;
	/** 已回调onLoadmore、等待新数据 */
	private boolean mLoadPending;
	/** 上次生成的条目，按位置留作convertView */
	private final SparseArray<View> mItemViews = new SparseArray<View>();

	/**
	 * Any change or invalidation of the adapter rebuilds all items, which also clears the pending
	 * load-more state.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Two columns unless the layout gives numColumns; values below 1 are raised to 1 so the
		// column arrays are never empty.
		int columnCount = 2;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaggeredGridView);
			columnCount = Math.max(1, a.getInt(R.styleable.StaggeredGridView_numColumns, 2));
			a.recycle();
		}
		// Taken from a dimension resource and truncated to whole pixels.
		mItemMargin = (int) context.getResources().getDimension(R.dimen.widget_stgv_item_margin);
		// Stretches the content to at least the viewport height so the footer and empty lists
		// still fill the view.
		setFillViewport(true);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		mColumnsLayout = new LinearLayout(context);
		mColumnsLayout.setOrientation(LinearLayout.HORIZONTAL);
		mColumns = new LinearLayout[columnCount];
		for (int i = 0; i < columnCount; i++) {
			mColumns[i] = new LinearLayout(context);
			mColumns[i].setOrientation(LinearLayout.VERTICAL);
			// Width 0 with weight 1.0 splits the row width evenly among the columns.
			mColumnsLayout.addView(mColumns[i], new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		}
		content.addView(mColumnsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, mItemMargin * 2, 0, mItemMargin * 2);
		footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView loading = new TextView(context);
		loading.setText(R.string.pulltofresh_loading);
		loading.setPadding(mItemMargin * 2, 0, 0, 0);
		footer.addView(loading);
		// The footer stays hidden until a load-more is triggered in onScrollChanged.
		footer.setVisibility(View.GONE);
		mFooterView = footer;
		content.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// ScrollView allows one direct child, so columns and footer are wrapped in this vertical
		// container; isAtBottom relies on it being child 0.
		addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// Detaching from the old adapter stops its changes from rebuilding this grid.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		// Cached views were made by the previous adapter, so they are dropped rather than offered
		// as convertView to the new one.
		mItemViews.clear();
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		populate();
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		this.mLoadmoreListener = listener;
	}

	/**
	 * 隐藏底部的“正在加载...”
	 */
	public void hideFooterView() {
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * 是否已滚到最底
	 */
	boolean isAtBottom() {
		View content = getChildAt(0);
		// Bottom means the viewport's lower edge has reached the content's height, e.g. scrollY
		// 1200 plus height 800 against content 2000; with no content yet it counts as the bottom.
		return content == null || getScrollY() + getHeight() >= content.getHeight();
	}

	/**
	 * 按位置重新生成全部条目，每个放进当时最矮的一列。
	 */
	private void populate() {
		// Any rebuild ends the wait for data, so the next scroll to the bottom can request more
		// again.
		mLoadPending = false;
		mFooterView.setVisibility(View.GONE);
		// Running height of each column in pixels, used to pick where the next item goes.
		int[] heights = new int[mColumns.length];
		for (LinearLayout column : mColumns) {
			column.removeAllViews();
		}
		// A null adapter empties the columns and adds nothing.
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// Before the first layout the width is 0, so the screen width stands in for it when
		// estimating item heights.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		// Example: width 720, no padding, 2 columns and a margin of 8 give 720/2 - 16 = 344px per
		// item; a negative result is raised to 0 when measuring.
		int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / mColumns.length - mItemMargin * 2;
		SparseArray<View> views = new SparseArray<View>();
		for (int i = 0; i < count; i++) {
			// Ties go to the lowest column index, so the first items fill columns left to right.
			int shortest = 0;
			for (int c = 1; c < mColumns.length; c++) {
				if (heights[c] < heights[shortest]) {
					shortest = c;
				}
			}
			// The view made for this position in the last pass is offered back to the adapter for
			// reuse.
			View convertView = mItemViews.get(i);
			// A view that still has a parent cannot be added to another layout, so it is detached
			// first.
			if (convertView != null && convertView.getParent() != null) {
				((ViewGroup) convertView.getParent()).removeView(convertView);
			}
			View item = mAdapter.getView(i, convertView, mColumns[shortest]);
			views.put(i, item);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(mItemMargin, mItemMargin, mItemMargin, mItemMargin);
			mColumns[shortest].addView(item, lp);
			// Items are measured immediately because the layout pass has not run yet, and their
			// heights are needed to choose the column for the next item.
			item.measure(MeasureSpec.makeMeasureSpec(Math.max(0, columnWidth), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The column grows by the item's height plus its top and bottom margins.
			heights[shortest] += item.getMeasuredHeight() + mItemMargin * 2;
		}
		// The cache is replaced with this pass's views, so it holds exactly one view per current
		// position.
		mItemViews.clear();
		for (int i = 0; i < views.size(); i++) {
			mItemViews.put(views.keyAt(i), views.valueAt(i));
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Fires only while scrolling downwards, with a listener and at least one item, and not
		// while an earlier request is still waiting for data.
		if (t > oldt && !mLoadPending && mLoadmoreListener != null && mAdapter != null && mAdapter.getCount() > 0
				&& isAtBottom()) {
			// Setting the flag before the callback keeps further scroll events from firing it
			// again while the caller loads.
			mLoadPending = true;
			mFooterView.setVisibility(View.VISIBLE);
			mLoadmoreListener.onLoadmore();
		}
	}

	/**
	 * 滚到底部加载更多的回调
	 */
	public interface OnLoadmoreListener {
		void onLoadmore();
	}
}
