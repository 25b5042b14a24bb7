/*
 * Adapts RefreshListView to two listener interfaces by forwarding the base class's onPullRefresh
 * and onPullLoadMore hooks to OnRefreshListener and OnMoreListener. Every constructor turns the
 * more footer on.
 */
package cn.ixvito.common.notgarble.r.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;

/**
 * 下拉刷新、底部“查看更多”的列表（留言、回复、收藏等页面）。刷新头和更多的行为同RefreshListView，回调分成
 * OnRefreshListener.onRefresh()与OnMoreListener.onMore()；请求结束后分别用onRefreshComplete()、onMoreComplete()收起。
 * “查看更多”默认打开（最后一页时调用方setMoreEnable(false)），下拉刷新默认关闭。
 */
public class PullToRefreshListView extends RefreshListView {

	private OnRefreshListener mRefreshListener;
	private OnMoreListener mMoreListener;

	public PullToRefreshListView(Context context) {
		super(context);
		setMoreEnable(true);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMoreEnable(true);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setMoreEnable(true);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.mRefreshListener = listener;
	}

	public void setOnMoreListener(OnMoreListener listener) {
		this.mMoreListener = listener;
	}

	/**
	 * 刷新结束，收起刷新头
	 */
	public void onRefreshComplete() {
		// onRefreshComplete and onMoreComplete both end in the same onRefreshFinish call, so they
		// behave identically.
		onRefreshFinish();
	}

	/**
	 * 加载更多结束，底部恢复成“查看更多”
	 */
	public void onMoreComplete() {
		onRefreshFinish();
	}

	@Override
	protected void onPullRefresh() {
		// With no listener set, the hook does nothing.
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	@Override
	protected void onPullLoadMore() {
		if (mMoreListener != null) {
			mMoreListener.onMore();
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnMoreListener {
		void onMore();
	}
}
