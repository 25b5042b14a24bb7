/*
 * Passes pull gestures from the list on to the fragment. Refresh clears start and the adapter so
 * the reply rebuilds the list from offset 0. Load-more keeps the adapter so request takes start
 * from its count. Both turn the loading indicator off.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_4;

import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;

import net.tsz.afinal.log.Logger;

class ProductDisplayFragment04RefreshListener implements OnRefreshListener {

	final ProductDisplayFragment04 fragment;

	ProductDisplayFragment04RefreshListener(ProductDisplayFragment04 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		Logger.d(ProductDisplayFragment04.TAG, "onRefresh");
		fragment.start = 0;
		fragment.mAdapter = null;
		fragment.mIsShowLoading = false;
		fragment.request();
	}

	@Override
	public void onLoadMoring() {
		Logger.d(ProductDisplayFragment04.TAG, "onLoadMoring");
		fragment.mIsShowLoading = false;
		fragment.request();
	}
}
