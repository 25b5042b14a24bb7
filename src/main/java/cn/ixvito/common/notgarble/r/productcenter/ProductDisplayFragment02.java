/*
 * Shows one category's products as a two-column pull-to-refresh grid, paged by start and limit. A
 * first page may come in the arguments and is shown without a request. Other pages go through
 * request, which posts only while mOutProductList is null, then through onSuccess and
 * setrequestData, which build or extend the adapter. Pull-down and updateData drop the adapter and
 * restart at offset 0, while pull-up keeps it so the next offset is its item count.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.Mode;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshGridView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 产品中心(布局1)每个分类标签下的产品网格：第一个标签的第一页由参数传入，其余按分类请求，
 * 上拉翻页、下拉刷新；二、三级菜单选中后由updateData换成所选分类重新加载。
 */
@SuppressLint("ValidFragment")
public class ProductDisplayFragment02 extends BaseHttpFragment {
	public static final String EXTRA_CATEGORY = "extra_category";
	public static final String EXTRA_DATA = "extra_data";
	FragmentAdapter adapter;
	private PullToRefreshGridView pullToRefreshGridView;
	private HomeIcon outHomeIcon;
	private ProductCategoryList mOutCategory;
	/** 当前请求的分类，默认为标签的分类 */
	private String categoryUUID;
	/**
	 * The last page held. request sends nothing while this is non-null, so every refresh path
	 * clears it first, and setrequestData stores each received page back here.
	 */
	List<ProductList> mOutProductList;
	int start = 0;
	/**
	 * Handed to post with each request; it is true for the first load and for updateData, and
	 * false for both pull gestures.
	 */
	boolean isShowLoading = true;
	/**
	 * True only for pull-up, where setrequestData skips validate and appends to the existing
	 * adapter.
	 */
	boolean isMore = false;

	public ProductDisplayFragment02() {
		super();
	}

	public ProductDisplayFragment02(HomeIcon outHomeIcon) {
		super();
		this.outHomeIcon = outHomeIcon;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected int getCreateView() {
		// The category's uuid is read unconditionally, so EXTRA_CATEGORY must be present; a
		// missing EXTRA_DATA just leaves the list null.
		Bundle bundle = getArguments();
		mOutCategory = (ProductCategoryList) bundle.getSerializable(EXTRA_CATEGORY);
		mOutProductList = (List<ProductList>) bundle.getSerializable(EXTRA_DATA);
		categoryUUID = mOutCategory.uuid;
		return R.layout.productcenter_display_fragment_2;
	}

	@Override
	protected void initView(View view) {
		pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.productcenter_pulltofresh_grid);
		pullToRefreshGridView.setMode(Mode.BOTH);
		pullToRefreshGridView.getRefreshableView().setNumColumns(2);
		pullToRefreshGridView.getRefreshableView().setVerticalSpacing(20);
		pullToRefreshGridView.getRefreshableView().setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		pullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(0));
		pullToRefreshGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// With no adapter, request keeps start at 0 and setrequestData builds a new
				// adapter; the old items stay on screen until that adapter is set.
				adapter = null;
				start = 0;
				isMore = false;
				isShowLoading = false;
				mOutProductList = null;
				request();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The adapter is kept, so request takes start from its count: with 20 items shown
				// and limit 20, the next request asks for start 20.
				mOutProductList = null;
				isShowLoading = false;
				isMore = true;
				request();
			}
		});
		if (mOutProductList != null && mOutProductList.size() > 0 && adapter == null) {
			setData(mOutProductList);
		}
		pullToRefreshGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ProductCenterDetailActivity.class);
				Bundle bundle = new Bundle();
				// The grid's own adapter: a pull-down clears the field while the old items stay shown.
				bundle.putSerializable("ItemProductData", (Serializable) parent.getItemAtPosition(position));
				bundle.putSerializable(ProductCenterDetailActivity.CLICKPOSITION, position);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Installs the argument page. mOutProductList keeps holding it, so request sends nothing until
	 * a pull or updateData clears the field.
	 */
	private void setData(List<ProductList> list) {
		adapter = new FragmentAdapter(list, getActivity());
		pullToRefreshGridView.setAdapter(adapter);
		// A full page hints that more exist: 20 items with limit 20 keeps pull-up on, while 7
		// items leave only pull-down.
		if (list != null && list.size() >= limit) {
			pullToRefreshGridView.setMode(Mode.BOTH);
		} else {
			pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
		}
		pullToRefreshGridView.onRefreshComplete();
	}

	/**
	 * Only first pages and refreshes go through validate. A non-empty page becomes the adapter
	 * when none exists and is appended otherwise, and a null or empty page adds nothing.
	 */
	private void setrequestData(List<ProductList> list) {
		if (!isMore) {
			validate(list);
		}
		if (list != null && list.size() > 0 && adapter == null) {
			adapter = new FragmentAdapter(list, getActivity());
			pullToRefreshGridView.setAdapter(adapter);
		} else if (list != null && list.size() > 0 && adapter != null) {
			adapter.addToListBack(list);
		}
		if (list != null && list.size() >= limit) {
			pullToRefreshGridView.setMode(Mode.BOTH);
		} else {
			pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
		}
		pullToRefreshGridView.onRefreshComplete();
		// Holding the page blocks further requests until the next reset; a null page leaves
		// requests open.
		mOutProductList = list;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 换成二、三级菜单所选的分类，从第一页重新加载
	 */
	public void updateData(String uuid) {
		categoryUUID = uuid;
		adapter = null;
		pullToRefreshGridView.setAdapter(null);
		start = 0;
		isMore = false;
		isShowLoading = true;
		mOutProductList = null;
		request();
	}

	@Override
	protected void onFailure(int requestCode, String strMsg) {
		super.onFailure(requestCode, strMsg);
		// mOutProductList stays null after a failure, so the same page can be asked for again.
		pullToRefreshGridView.onRefreshComplete();
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		try {
			// A parse error is caught and printed, and setrequestData is then not reached.
			ProductCenter bean = GsonUtils.getBean(result, ProductCenter.class);
			setrequestData(bean.productList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		request();
	}

	@Override
	protected void request() {
		if (mOutProductList == null) {
			if (adapter != null) {
				start = adapter.getCount();
			}
			try {
				JSONObject json = new JSONObject();
				json.put("start", start);
				json.put("limit", limit);
				json.put("categoryUUID", categoryUUID);
				post(R.string.pri_com_pro_center_list, json, isShowLoading);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
