/*
 * Shows a two-column, pull-to-refresh grid of products for one category, whose object arrives in
 * the launching intent as a level-one, level-two or level-three category. getContentView reads
 * that object and sets flag, and getTitleString and request then use flag to pick the title and
 * the categoryUUID sent to the server. Pull-down clears the adapter and the offset so the next
 * reply builds a new list, while pull-up keeps the adapter so the reply is appended. Each reply
 * goes from onSuccess into setrequestData, which also stores it in mOutProductList. request sends
 * nothing while that field is set, so both pull handlers clear it first.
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
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel2;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel3;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;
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
 * 产品中心 - 分类详情
 */
public class ProductCenterCategoryListActivity extends BaseHttpTitleActivity {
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
	 * 二级分类
	 */
	private ChildrenLevel2 level2child;
	/**
	 * 三级分类
	 */
	private ChildrenLevel3 level3child;
	/**
	 * First-level category, set when the intent carries a ProductCategoryList, as
	 * ProductCenterListActivity2 sends for a category without children.
	 */
	private ProductCategoryList level1child;

	/**
	 * 从外部传进来的数据
	 */
	List<ProductList> mOutProductList;
	/**
	 * 标记从哪一级传来的数据 2 1 3
	 */
	int flag = 0;

	@Override
	protected int getContentView() {
		// Runs before the view and title are built, so flag is set before getTitleString and
		// request read it. The types are tested in this order and the first match wins; if none
		// matches, flag stays 0.
		Serializable object = getIntent().getSerializableExtra(
				ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYDETAIL);
		if (object instanceof ChildrenLevel3) {
			level3child = (ChildrenLevel3) object;
			flag = 3;
		} else if (object instanceof ChildrenLevel2) {
			level2child = (ChildrenLevel2) object;
			flag = 2;
		} else if(object instanceof ProductCategoryList){
			level1child= (ProductCategoryList) object;
			flag =1;
		}
		return R.layout.productcenter_pulltofresh_list;
	}

	@Override
	protected String getTitleString() {
		if (flag == 3) {
			return level3child.name;
		} else if (flag == 2) {
			return level2child.name;
		}else if(flag ==1){
			return level1child.name;
		}
		// Reached when flag is 0, that is when the intent held none of the three category types.
		return null;
	}

	@Override
	protected void initView(View view) {
		pullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.productcenter_pulltofresh_grid);
		// Both directions start enabled; setData and setrequestData later narrow this to pull-down
		// only when a page comes back shorter than limit.
		pullToRefreshGridView.setMode(Mode.BOTH);
		pullToRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(
				getString(R.string.pulltofresh)
						+ DateTools.getDate(new Date()));

		pullToRefreshGridView.getRefreshableView().setNumColumns(2);
		// Columns stretch to fill the row, so 218 is only the width before stretching. The
		// horizontal spacing is converted from 10 dp to pixels, while the vertical spacing is 20
		// raw pixels.
		pullToRefreshGridView.getRefreshableView().setColumnWidth(218);
		pullToRefreshGridView.getRefreshableView().setHorizontalSpacing(
				DensityUtil.dip2px(this, 10));
		pullToRefreshGridView.getRefreshableView().setVerticalSpacing(20);
		pullToRefreshGridView.getRefreshableView().setStretchMode(
				GridView.STRETCH_COLUMN_WIDTH);
		// A colour of 0 is fully transparent, so tapped cells show no selector highlight.
		pullToRefreshGridView.getRefreshableView().setSelector(
				new ColorDrawable(0));
		pullToRefreshGridView
				.setOnRefreshListener(new OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Dropping the adapter makes the next reply build a fresh one in
						// setrequestData instead of appending to the old one. With start reset to
						// 0, the request asks for the first page again.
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
						// The adapter is kept, so request takes start from its item count and the
						// reply is appended; for example, with 20 items shown the next request
						// asks from start 20.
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
				intent.setClass(ProductCenterCategoryListActivity.this,
						ProductCenterDetailActivity.class);
				Bundle bundle = new Bundle();
				// The cast relies on the list of the adapter that the grid shows (a pull-down
				// clears the field until its reply) holding Serializable items in grid order, so
				// the position maps straight to an item.
				bundle.putSerializable("ItemProductData", (Serializable) arg0
						.getItemAtPosition(position));
				bundle.putSerializable(ProductCenterDetailActivity.CLICKPOSITION, position);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	/**
	 * Builds a new adapter over the given list and sets the pull mode from the list's size. A list
	 * of at least limit items keeps pull-up open for a further page, and a shorter or null list
	 * leaves only pull-down.
	 */
	private void setData(List<ProductList> mProductList) {
		adapter = new FragmentAdapter(mProductList,
				ProductCenterCategoryListActivity.this);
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
		// Only refresh replies go through validate; page replies skip it.
		if (!isMore) {
			validate(mProductList);
		}
		// No adapter means a first page or a reply after pull-down, so a new adapter is set;
		// otherwise the items are added to the end of the shown list. A null or empty reply leaves
		// the grid unchanged.
		if (mProductList != null && mProductList.size() > 0 && adapter == null) {
			adapter = new FragmentAdapter(mProductList,
					ProductCenterCategoryListActivity.this);
			pullToRefreshGridView.setAdapter(adapter);
		} else if (mProductList != null && mProductList.size() > 0
				&& adapter != null) {
			adapter.addToListBack(mProductList);
		}
		// A full page, at least limit items, may have more after it. For example, with limit 10 a
		// reply of 7 items turns pull-up off.
		if (mProductList != null && mProductList.size() >= limit) {
			pullToRefreshGridView.setMode(Mode.BOTH);
		} else {
			pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
		}
		pullToRefreshGridView.onRefreshComplete();
		// Storing the reply makes request skip later calls until a pull handler clears the field
		// again.
		setPic(mProductList);
	}

	/**
	 * 保存当前数据并刷新列表
	 * 
	 * @param mOutProductList
	 *            当前数据
	 */
	private void setPic(List<ProductList> mOutProductList) {
		// Holds the latest reply, not the whole shown list, and request sends nothing while it is
		// non-null.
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
			// A parse failure is printed and completes the refresh indicator for that request.
			setrequestData(GsonUtils.getBean(tString, ProductCenter.class).productList);
		} catch (Exception e) {
			e.printStackTrace();
			pullToRefreshGridView.onRefreshComplete();
		}
	}

	@Override
	protected void reLoad() {
		// Goes through the same guard as request, so it sends nothing while a reply is still
		// stored in mOutProductList.
		request();
	}

	@Override
	protected void request() {
		if (mOutProductList == null) {
			if (adapter != null) {
				// The offset equals the number of items already in the adapter, so each page
				// starts right after the last one shown. After a pull-down the adapter is null and
				// start stays 0.
				start = adapter.getCount();
			}
			try {
				JSONObject object = new JSONObject();
				object.put("start", start);
				object.put("limit", limit);
				// categoryUUID comes from whichever category object getContentView stored; with
				// flag 0 the key is left out.
				if (flag == 2) {
					object.put("categoryUUID", level2child.uuid);
				} else if (flag == 3) {
					object.put("categoryUUID", level3child.uuid);
				}else if(flag ==1){
					object.put("categoryUUID", level1child.uuid);
				}
				post(R.string.url_productcenter, object, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
