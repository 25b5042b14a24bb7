/*
 * Pages through search results in a two-column pull-to-refresh grid. A pull-down drops the adapter
 * and starts again at 0. A pull-up keeps the adapter, so request sends the current item count as
 * start. onSuccess parses the reply, and setData either builds a new adapter or appends to the
 * current one. Pull-up is offered only while the last page came back full.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.Mode;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshGridView;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品搜索结果：按列表页传来的关键字(search_key)分页请求，点击进入产品详情
 */
public class ProductCenterSearchResultActivity extends BaseHttpTitleActivity {
	private PullToRefreshGridView pullToRefreshGridView;
	FragmentAdapter adapter;
	/** 搜索关键字 */
	private String searchKey;
	/**
	 * True while the pending request is a pull-up, so an empty page then shows no toast.
	 */
	boolean isMore = false;
	/**
	 * The next offset sent to the server: reset to 0 on pull-down, otherwise taken from the
	 * adapter's count.
	 */
	int start = 0;

	@Override
	protected int getContentView() {
		searchKey = getIntent().getStringExtra("search_key");
		return R.layout.activity_product_center_searchresult_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.productcenter_search);
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void initView(View view) {
		pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.productcenter_pulltofresh_grid);
		// Pull-up stays off until a full page has arrived.
		pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
		pullToRefreshGridView.getRefreshableView().setNumColumns(2);
		pullToRefreshGridView.getRefreshableView().setVerticalSpacing(20);
		pullToRefreshGridView.getRefreshableView().setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		pullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(0));
		pullToRefreshGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The old adapter stays on the grid until the new first page arrives; clearing the
				// field makes setData build a fresh adapter instead of appending.
				adapter = null;
				start = 0;
				isMore = false;
				request();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				isMore = true;
				request();
			}
		});
		pullToRefreshGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(ProductCenterSearchResultActivity.this, ProductCenterDetailActivity.class);
				Bundle bundle = new Bundle();
				// The grid's own adapter: a pull-down clears the field while the old items stay shown.
				bundle.putSerializable("ItemProductData", (Serializable) parent.getItemAtPosition(position));
				bundle.putSerializable(ProductCenterDetailActivity.CLICKPOSITION, position);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void request() {
		// With 20 items shown, the next page is requested with start 20. Before any adapter
		// exists, start keeps its last value, which is 0 on first load and after a pull-down.
		if (adapter != null) {
			start = adapter.getCount();
		}
		try {
			JSONObject object = new JSONObject();
			object.put("start", start);
			object.put("limit", limit);
			object.put("name", searchKey);
			post(R.string.url_productcenter_search, object, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSuccess(String t, int requestCode) {
		try {
			setData(GsonUtils.getBean(t, ProductCenter.class).productList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData(List<ProductList> list) {
		// The no-result toast is only for a first load or a refresh; an empty pull-up page stays
		// silent.
		if (!isMore && (list == null || list.size() == 0)) {
			showToast(R.string.productcenter_search_no_result);
		}
		// An empty or null list never creates an adapter, so the grid keeps whatever it already
		// showed.
		if (list != null && list.size() > 0 && adapter == null) {
			adapter = new FragmentAdapter(list, this);
			pullToRefreshGridView.setAdapter(adapter);
		} else if (list != null && list.size() > 0 && adapter != null) {
			adapter.addToListBack(list);
		}
		// A full page may have more behind it, so pull-up is enabled, while a short page ends
		// paging. For example, if limit is 10, a page of 10 enables pull-up and a page of 7 turns
		// it off.
		if (list != null && list.size() >= limit) {
			pullToRefreshGridView.setMode(Mode.BOTH);
		} else {
			pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
		}
		// Reached for every reply that parses, empty or not, which ends the pull animation.
		pullToRefreshGridView.onRefreshComplete();
	}

	@Override
	protected void reLoad() {
		// A retry recomputes start from the current count, so it asks again for the page that was
		// not loaded.
		request();
	}
}
