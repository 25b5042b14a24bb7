/*
 * Shows a two-column, pull-to-refresh grid of products for one category, given by a UUID and a
 * title in the launching intent. request posts start, limit and that UUID, and onSuccess parses
 * the reply. setrequestData then either builds a new adapter or appends to the current one, and
 * stores the reply in mOutProductList. request sends nothing while that field is set, so each pull
 * handler clears it first, and pull-down also drops the adapter and resets start so the next reply
 * replaces the list. Tapping a cell opens the detail screen for that item.
 */
package cn.ixvito.common.notgarble.r.productcenter2;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.productcenter.FragmentAdapter;
import cn.ixvito.common.notgarble.r.productcenter.ProductCenterDetailActivity;
import cn.ixvito.common.notgarble.r.util.DateTools;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.Mode;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshGridView;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品中心 各分类的第二级 - list
 */
public class ProductCenterLevel2ListActivity extends
		BaseHttpTitleActivity {
	/**
	 * 当前是否为翻页请求 true.翻页 false.刷新
	 */
	boolean isMore = false;
	/**
	 * 当前的请求位置
	 */
	int start = 0;
	/**
	 * 适配器
	 */
	FragmentAdapter adapter;
	/**
	 * 下拉刷新
	 */
	private PullToRefreshGridView pullToRefreshGridView;
	/**
	 * 标记列表显示
	 */
	boolean isShowLoading = true;

	/**
	 * 从外部传进来的数据
	 */
	List<ProductList> mOutProductList;
	/**
	 * 分类UUID
	 */
	private String uuid;
	/**
	 * 标题
	 */
	private String title;

	@Override
	protected int getContentView() {
		// Both extras are read before the view is built, so getTitleString and request can use
		// them; either is null if the launcher did not set it.
		uuid = getIntent().getStringExtra(
				ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYUUID);
		title = getIntent().getStringExtra(
				ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYTITLE);
		return R.layout.productcenter_pulltofresh_list;
	}

	@Override
	protected String getTitleString() {
		return title;
	}

	@Override
	protected void initView(View view) {
		pullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.productcenter_pulltofresh_grid);
		// Both directions start enabled; later replies narrow this to pull-down only when a page
		// is shorter than limit.
		pullToRefreshGridView.setMode(Mode.BOTH);
		pullToRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(
				getString(R.string.pulltofresh)
						+ DateTools.getDate(new Date()));

		pullToRefreshGridView.getRefreshableView().setNumColumns(2);
		// Columns stretch to fill the row, so 218 is only the width before stretching; the
		// horizontal gap is 10 dp converted to pixels, and the vertical gap is 20 raw pixels.
		pullToRefreshGridView.getRefreshableView().setColumnWidth(218);
		pullToRefreshGridView.getRefreshableView().setHorizontalSpacing(
				DensityUtil.dip2px(this, 10));
		pullToRefreshGridView.getRefreshableView().setVerticalSpacing(20);
		pullToRefreshGridView.getRefreshableView().setStretchMode(
				GridView.STRETCH_COLUMN_WIDTH);
		// A transparent colour (0), so tapped cells show no highlight.
		pullToRefreshGridView.getRefreshableView().setSelector(
				new ColorDrawable(0));
		pullToRefreshGridView
				.setOnRefreshListener(new OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// With no adapter and start at 0, the reply to this request builds a new
						// list from the first page instead of appending.
						adapter = null;
						start = 0;
						isMore = false;
						isShowLoading = false;
						mOutProductList = null;
						request();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// The adapter is kept, so start becomes its item count and the reply is
						// added after the items already shown.
						mOutProductList = null;
						isShowLoading = false;
						isMore = true;
						request();
					}

				});
		// Shows a stored list only when one exists and no adapter has been built yet.
		if (mOutProductList != null && mOutProductList.size() > 0
				&& adapter == null) {
			setData(mOutProductList);
		}
		pullToRefreshGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				intent.setClass(ProductCenterLevel2ListActivity.this,
						ProductCenterDetailActivity.class);
				Bundle bundle = new Bundle();
				// The position indexes the list of the adapter that the grid shows (a pull-down
				// clears the field until its reply), so the detail screen gets exactly the tapped
				// item.
				bundle.putSerializable("ItemProductData", (Serializable) arg0
						.getItemAtPosition(position));
				bundle.putSerializable(ProductCenterDetailActivity.CLICKPOSITION, position);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	/**
	 * Builds a new adapter over the list; at least limit items keeps pull-up available, and fewer
	 * or null leaves only pull-down.
	 */
	private void setData(List<ProductList> mProductList) {
		adapter = new FragmentAdapter(mProductList,
				ProductCenterLevel2ListActivity.this);
		pullToRefreshGridView.setAdapter(adapter);
		if (mProductList != null && mProductList.size() >= limit) {
			pullToRefreshGridView.setMode(Mode.BOTH);
		} else {
			pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
		}
		pullToRefreshGridView.onRefreshComplete();
	}

	/**
	 * 处理请求返回的数据，非翻页请求时先校验数据
	 * 
	 * @param mProductList
	 *            返回的产品列表
	 */
	private void setrequestData(List<ProductList> mProductList) {
		// Only refresh replies pass through validate; page replies skip it.
		if (!isMore) {
			validate(mProductList);
		}
		// A missing adapter gets built from a non-empty reply; an existing one has the reply
		// appended. A null or empty reply changes nothing shown.
		if (mProductList != null && mProductList.size() > 0 && adapter == null) {
			adapter = new FragmentAdapter(mProductList,
					ProductCenterLevel2ListActivity.this);
			pullToRefreshGridView.setAdapter(adapter);
		} else if (mProductList != null && mProductList.size() > 0
				&& adapter != null) {
			adapter.addToListBack(mProductList);
		}
		// For example, with limit 10 a reply of 10 items keeps both directions, and a reply of 4
		// turns pull-up off.
		if (mProductList != null && mProductList.size() >= limit) {
			pullToRefreshGridView.setMode(Mode.BOTH);
		} else {
			pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
		}
		pullToRefreshGridView.onRefreshComplete();
		// Storing the reply blocks further requests until a pull handler clears it.
		setPic(mProductList);
	}

	/**
	 * 保存当前数据并刷新列表
	 * 
	 * @param mOutProductList
	 *            当前数据
	 */
	private void setPic(List<ProductList> mOutProductList) {
		// Only the latest reply is kept here, and request checks it for null before sending.
		this.mOutProductList = mOutProductList;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onSuccess(String tString, int code) {
		try {
			// The parsed product list goes straight to setrequestData, and a parse exception is
			// printed.
			setrequestData(GsonUtils.getBean(tString, ProductCenter.class).productList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {

	}

	@Override
	protected void request() {
		// Sends only when no reply is stored; both pull handlers clear the field before calling
		// this.
		if (mOutProductList == null) {
			if (adapter != null) {
				// The next offset is the count of items already in the adapter, so pages follow on
				// without overlap.
				start = adapter.getCount();
			}
			try {
				JSONObject object = new JSONObject();
				object.put("start", start);
				object.put("limit", limit);
				object.put("categoryUUID", uuid);
				// isShowLoading is true only for the first load; both pull handlers set it to
				// false, so their requests pass false here.
				post(R.string.url_productcenter, object, isShowLoading);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
