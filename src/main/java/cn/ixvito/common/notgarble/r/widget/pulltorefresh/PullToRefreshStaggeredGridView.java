/*
 * Puts a StaggeredGridView under the pull-to-refresh base class, forwards the adapter and
 * load-more listener to it, and answers when each pull direction may start from its scroll
 * position.
 */
package cn.ixvito.common.notgarble.r.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import cn.ixvito.common.notgarble.r.widget.pulltorefresh.StaggeredGridView.OnLoadmoreListener;

/**
 * 可下拉刷新的瀑布流；滚到底自动加载更多由StaggeredGridView负责。
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context) {
		super(context);
	}

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		return new StaggeredGridView(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		getRefreshableView().setOnLoadmoreListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Pulling from the top may start only while the grid is scrolled to its very top.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Pulling from the end may start once isAtBottom reports the viewport reaching the end of
		// the content, which is also true before any content exists.
		return getRefreshableView().isAtBottom();
	}
}
