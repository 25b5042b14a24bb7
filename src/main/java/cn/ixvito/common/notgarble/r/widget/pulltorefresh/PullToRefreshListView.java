/*
 * Supplies a ListView as the refreshable content of the pull-to-refresh base class by overriding
 * createRefreshableView.
 */
package cn.ixvito.common.notgarble.r.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 内容为ListView的下拉刷新/上拉加载列表。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Passing attrs through lets the list read divider and other ListView attributes from the
		// same XML element.
		return new ListView(context, attrs);
	}
}
