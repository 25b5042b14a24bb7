package cn.ixvito.common.notgarble.r.widget.pulllistview;

/**
 * RefreshListView的回调：下拉松手后刷新，点“查看更多”或滑到底部时加载下一页。
 * 数据回来后调用方调用RefreshListView.onRefreshFinish()结束刷新/加载状态；没有更多时调用setMoreEnable(false)。
 */
public interface OnRefreshListener {

	/** 下拉刷新 */
	void onRefresh();

	/** 加载更多（下一页） */
	void onLoadMoring();
}
