/*
 * Supplies a GridView as the refreshable content of the pull-to-refresh base class by overriding
 * createRefreshableView.
 */
package cn.ixvito.common.notgarble.r.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 内容为GridView的下拉刷新/上拉加载网格；列数、间距在布局或getRefreshableView()上设置。
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// Passing attrs through lets the grid read numColumns, spacing and its other GridView
		// attributes from the same XML element.
		return new GridView(context, attrs);
	}
}
