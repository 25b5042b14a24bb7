/*
 * Shows one category's products in a pull-to-refresh list and opens a detail screen when a row is
 * tapped. The arguments supply the home icon, the category and, for the first page, items that
 * were already fetched. request either shows those items once or posts a paged query, and
 * parserJson passes the reply on to setData and setListAdapter. The inherited start and limit
 * fields, mAdapter and mIsShowLoading together decide whether a reply replaces the list or is
 * appended to it. ProductDisplayFragment04RefreshListener changes these fields before it calls
 * request.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_4;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.productdisplay.detail.ProductDisplayDetailActivity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;
import cn.ixvito.common.notgarble.unr.bean.RichCategory;
import cn.ixvito.common.notgarble.unr.bean.RichData;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品展示 列表Fragment
 */
public class ProductDisplayFragment04 extends BaseHttpFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * These are the argument keys that ViewPagerAdapter04 fills in when it builds each page.
	 */
	public static final String EXTRA_HOME_ICON = "extra_home_icon";
	public static final String EXTRA_CATEGORY = "extra_category";
	public static final String EXTRA_DATA = "extra_data";

	static final String TAG = ProductDisplayFragment04.class.getSimpleName();

	private RefreshListView mListView;
	private View mNoDataLayout;

	private HomeIcon mOutHomeIcon;//对象不能为空
	private RichCategory mOutRichCategory;//对象可以为空
	private List<RichData> mOutRichDatas; //对象可以为空

	ProductDisplayAdapter04 mAdapter;

	/**
	 * This is passed to post as the loading flag. When it is true, it also makes setListAdapter
	 * build a new adapter instead of appending.
	 */
	boolean mIsShowLoading = true;
	
	private OnRefreshListener mOnRefreshListener = new ProductDisplayFragment04RefreshListener(
			this);
	
	/**
	 * Lets the items passed in through EXTRA_DATA be shown only on the first request; every later
	 * request goes to the network.
	 */
	private boolean isFirst = true;

	@Override
	protected int getCreateView() {

		Logger.d(TAG, "Fragment-->onCreateView");

		// The reset runs before the arguments are read, so each new view starts on page one with
		// no adapter.
		resetParams();

		getExtraData();

		return R.layout.fragment_product_display_04;
	}

	@Override
	protected void initView(View contentView) {

		mNoDataLayout = contentView.findViewById(R.id.noDataLayout);

		mListView = (RefreshListView) contentView.findViewById(R.id.listView);

		mListView.setMoreEnable(true);
		mListView.setRefreshEnable(true);
	}

	private void getExtraData() {

		Bundle args = getArguments();

		mOutHomeIcon = (HomeIcon) args.getSerializable(EXTRA_HOME_ICON);
		mOutRichCategory = (RichCategory) args.getSerializable(EXTRA_CATEGORY);

		ProductDisplayResult bean = (ProductDisplayResult) args
				.getSerializable(EXTRA_DATA);
		if (bean != null) {
			mOutRichDatas = bean.richDatas;
		}

	}

	private void parserJson(String result) {
		// A failed status, or any exception while parsing, falls back to the empty view. This
		// includes a null bean, whose isSuccess call throws inside the try.
		try {

			ProductDisplayResult bean = GsonUtils.getBean(result,
					ProductDisplayResult.class);

			if (bean.isSuccess()) {

				setData(bean.richDatas);

			} else {
				showNoDataView();
			}

		} catch (Exception e) {

			e.printStackTrace();
			showNoDataView();

		}
	}

	/**
	 * 请求数据
	 * 
	 * @param start
	 * @param limit
	 */
	private void requestData(int start, int limit) {

		try {
			JSONObject json = new JSONObject();
			json.put("start", start);
			json.put("limit", limit);
			// The query is built from the home icon's param and layout plus the category uuid.
			// start is the number of items already loaded.
			json.put("moduleUUID", mOutHomeIcon.param);
			json.put("layoutCode", mOutHomeIcon.layout);
			json.put("categoryUUID", mOutRichCategory.uuid);

			post(R.string.productDisplayListUrl, json, mIsShowLoading);

		} catch (JSONException e) {

			e.printStackTrace();

		}

	}

	private void resetParams() {

		start = 0;
		mAdapter = null;
		mIsShowLoading = true;
	}

	/**
	 * 设置数据
	 */
	private void setData(List<RichData> list) {

		// Only the first page is checked with validate, and a true result returns before any
		// adapter exists. An empty later page still reaches setListAdapter.
		if (start == 0) {
			// 数据为空
			if (validate(list)) {
				return;
			}
		}

		setListAdapter(list);

	}

	private void setListAdapter(List<RichData> list) {

		mListView.onRefreshFinish();

		// A new adapter is built on the first load (mIsShowLoading true) and after a pull refresh
		// (mAdapter cleared). Otherwise the page came from load-more and is appended.
		if (mIsShowLoading || mAdapter == null) { // 第一次获取

			mAdapter = new ProductDisplayAdapter04(list, getActivity());
			mListView.setAdapter(mAdapter);

		} else { // 加载更多

			if (mAdapter != null) {
				mAdapter.addToListBack(list);
			}
		}

		// A short page ends paging. With limit 10, a reply of 7 items turns load-more off, while a
		// reply of 10 keeps it on.
		if (list == null || list.size() < limit) {
			mListView.setMoreEnable(false);
		} else {
			mListView.setMoreEnable(true);
		}
	}

	/**
	 * 含数据显示布局/不含数据显示布局
	 * 
	 * @param flag
	 */
	private void showNotDataLayout(boolean flag) {

		// true shows the list and hides the empty layout; false does the opposite.
		if (flag) {

			mListView.setVisibility(View.VISIBLE);
			mNoDataLayout.setVisibility(View.GONE);

		} else {

			mListView.setVisibility(View.GONE);
			mNoDataLayout.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Logger.d(TAG, "position=" + position);

		startDetailActivity(position);
	}

	/**
	 * 启动细节页面
	 * 
	 * @param index
	 */
	private void startDetailActivity(int index) {

		if (mAdapter == null) {
			return;
		}

		// List positions count header views too, so with one header a tap at position 3 reads
		// adapter item 2.
		final int position = index - mListView.getHeaderViewsCount();

		RichData bean = mAdapter.getItem(position);

		if (bean != null) {

			ImageText item = constructBean(bean);

			Intent intent = new Intent(getActivity(),
					ProductDisplayDetailActivity.class);
			intent.putExtra("uuid", bean.uuid);
			intent.putExtra("extra_imageText", item);
			startActivity(intent);

		}

	}

	/**
	 * 构建ImageText对象
	 * 
	 * @param bean
	 * @return
	 */
	private ImageText constructBean(RichData bean) {

		// The share data and the detail extras are built from the tapped row plus the home icon.
		// dataType in both comes from mOutHomeIcon.param.
		ShareData message = new ShareData();
		message.setExtraUrl(bean.title);
		message.setUuid(bean.uuid);
		message.setShareUrl(modelBiz.version.shareUrl);
		message.setDataType(mOutHomeIcon.param);

		ImageText item = new ImageText();
		item.title = bean.title;
		item.uuid = bean.uuid;
		item.isCollected = bean.isCollected;
		item.dataType = mOutHomeIcon.param;
		item.infoFrom = mOutHomeIcon.title;
		item.moduleCode = mOutHomeIcon.code;
		item.message = message;

		return item;
	}

	@Override
	protected void setListener() {
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(mOnRefreshListener);
	}

	@Override
	protected void request() {

		// On the first call, items from the arguments are shown directly and no request is sent.
		if (mOutRichDatas != null && isFirst) {
			
			setListAdapter(mOutRichDatas);
			isFirst = false;

		} else {

			// Load-more continues from the item count, so 20 rows shown gives start 20. After a
			// refresh mAdapter is null, so the start of 0 set by the listener stays.
			if( mAdapter != null ){
				start = mAdapter.getCount();
			}

			requestData(start, limit);
		}
	}

	@Override
	protected void reLoad() {
		// A reload shows the loading indicator, which also makes the reply replace the list.
		mIsShowLoading = true;
		request();
	}

	@Override
	protected void onSuccess(String result, int what) {
		parserJson(result);
	}

	@Override
	protected void onFailure(int what, String result) {
		// The pending pull state is ended before the empty view is shown.
		mListView.onRefreshFinish();
		showNoDataView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Logger.d(TAG, "Fragment---->onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.d(TAG, "Fragment-->onDestroyView");
	}

}
