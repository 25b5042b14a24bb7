/*
 * Shows a car's picture urls, taken from the "carShowPics" argument, in a staggered grid all at
 * once. No network request is made, since request, onSuccess and reLoad do nothing.
 * Pull-to-refresh is switched off, and its listener only ends the refresh. The load-more listener
 * is empty, so every url is handed to CarImagesAdapter up front. getList, getList1 and
 * hideFooterView are private helpers for slicing the url list and hiding the grid footer.
 */
package cn.ixvito.common.notgarble.r.fragment;

import android.view.View;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.adapter.CarImagesAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.Mode;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshStaggeredGridView;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.StaggeredGridView;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.StaggeredGridView.OnLoadmoreListener;
import cn.ixvito.common.notgarble.unr.bean.CarShowPics;

import java.util.ArrayList;
import java.util.List;

public class CarImagesFragment extends BaseHttpFragment {
	PullToRefreshStaggeredGridView staggeredGridView;
	private List<String> allUrls;
	private int pageIndex = 1;
	private CarImagesAdapter adapter;

	@Override
	protected int getCreateView() {
		return R.layout.fragment_mycars_images;
	}

	@Override
	protected void initView(View view) {
		// The arguments must hold a CarShowPics under "carShowPics"; its urls list is passed
		// straight to the adapter.
		allUrls = ((CarShowPics) getArguments().getSerializable("carShowPics")).urls;
		staggeredGridView = (PullToRefreshStaggeredGridView) view
				.findViewById(R.id.grid_view);
		staggeredGridView.setMode(Mode.PULL_FROM_START);
		staggeredGridView.setPullToRefreshEnabled(false);

		staggeredGridView
				.setOnRefreshListener(new OnRefreshListener<StaggeredGridView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						staggeredGridView.onRefreshComplete();
					}
				});
		staggeredGridView.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore() {
			}
		});
		adapter = new CarImagesAdapter(allUrls, getActivity());
		staggeredGridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Copies the first size urls in order; size must not exceed the list length.
	 */
	private List<String> getList(int size) {
		List<String> allUrls = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			allUrls.add(this.allUrls.get(i));
		}
		return allUrls;
	}

	private List<String> getList1(int startIndex,int count) {
		List<String> allUrls = new ArrayList<String>();
		// Clamps count to the urls left. For example, with 25 urls, startIndex 20 and count 10,
		// count becomes 5 and indexes 20 to 24 are copied.
		if(this.allUrls.size() - startIndex < count){
			count = this.allUrls.size() - startIndex;
		}
		for (int i = startIndex; i <startIndex + count; i++) {
			allUrls.add(this.allUrls.get(i));
		}
		return allUrls;
	}
	
	/**
	 * Passing false leaves the footer as it is.
	 */
	private void hideFooterView(boolean hide) {
		if (hide) {
			staggeredGridView.getRefreshableView().hideFooterView();
		}
	}

	@Override
	protected void onSuccess(String result, int whichFlag) {

	}

	@Override
	protected void reLoad() {

	}

	@Override
	protected void request() {

	}

}
