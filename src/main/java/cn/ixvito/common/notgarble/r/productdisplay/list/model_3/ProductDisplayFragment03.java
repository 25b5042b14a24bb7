/*
 * Shows the paged RichData list of one category, with pull-to-refresh and load-more. getCreateView
 * resets the paging state and reads the home icon, category and any preloaded page from the
 * arguments. request then shows the preloaded page once, or posts start, limit, module, layout and
 * category to the server; onSuccess parses the reply and setListAdapter either builds a new
 * adapter or appends to the current one. The fields start, mAdapter and mIsShowLoading decide
 * which: refresh and reload clear mAdapter, while load-more keeps it. A row tap opens the detail
 * activity with an ImageText built from the row's data.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_3;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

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
 * @功能描述：店展分类列表 <br>
 *          支持下拉刷新和加载更多
 */
public class ProductDisplayFragment03 extends BaseHttpFragment implements
		OnItemClickListener {

	static final String TAG = ProductDisplayFragment03.class.getSimpleName();
	//一二级模块的名字
	private HomeIcon mOutHomeIcon;
	//二级模块
	private RichCategory mOutRichCategory;
	//数据
	private List<RichData> mOutRichDatas;
	
	/* init */
	private RefreshListView mListView;
	ProductDisplayAdapter03 mAdapter;
	private View mNoDataLayout;
	/* OnRefreshListener */
	private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {

		@Override
		public void onLoadMoring() {
			Logger.d(TAG, "onLoadMoring");
			// Keeps the current adapter and clears the flag, so setListAdapter appends the new
			// page instead of replacing the list.
			mIsShowLoading = false;
			request();
		}

		@Override
		public void onRefresh() {
			Logger.d(TAG, "onRefresh");
			// Dropping the adapter forces a fetch from offset 0 and a fresh adapter in
			// setListAdapter.
			start = 0;
			mAdapter = null;
			mIsShowLoading = false;
			request();
		}
	};
	
	/**
	 * The preloaded page is used only for the first request; refresh and load-more always go to
	 * the server.
	 */
	private boolean isFirst = true;
	
	@Override
	protected int getCreateView() {
		Logger.d(TAG, "Fragment-->onCreateView");
		resetParams();
		getExtraData();
		return R.layout.r_fragment_product_display;
	}

	@Override
	protected void initView(View parentView) {
		mNoDataLayout = parentView.findViewById(R.id.r_no_data_layout);
		mListView = (RefreshListView) parentView
				.findViewById(R.id.r_list_view);
		mListView.setMoreEnable(true);
		mListView.setRefreshEnable(true);
	}

	@Override
	protected void request() {
		if (mOutRichDatas != null && isFirst) {
			setListAdapter(mOutRichDatas);
			isFirst = false;
		} else {
			if (mAdapter != null) {
				// The offset is the number of rows already held, e.g. 20 rows loaded means the
				// next page starts at 20.
				start = mAdapter.getCount();
			}
			requestData(start, limit);
		}
	}

	@Override
	protected void setListener() {
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(mOnRefreshListener);
	}

	@Override
	protected void onSuccess(String response, int BIZ_REQUEST_CODE) {
		parserJson(response);
	}

	@Override
	protected void onFailure(int BIZ_REQUEST_CODE, String description) {
		// Stops the pull-to-refresh indicator before the no-data view is shown.
		mListView.onRefreshFinish();
		showNoDataView();
	}

	@Override
	protected void reLoad() {
		start = 0;
		mAdapter = null;
		// Unlike onRefresh, this sets the flag, so the request is posted with it set and the
		// result replaces the list.
		mIsShowLoading = true;
		request();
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
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.d(TAG, "position=" + position);
		startDetailActivity(position);
	}
	
	private void startDetailActivity(int position) {
		if (mAdapter != null) {
			// List positions count the header views, so they are subtracted to index the adapter's
			// data.
			RichData data = mAdapter.getItem(position	- mListView.getHeaderViewsCount());
			if (data != null) {
				ImageText imageText = constructBean(data);
				Intent intent = new Intent(getActivity(),
						ProductDisplayDetailActivity.class);
				intent.putExtra("uuid", data.uuid);
				intent.putExtra("extra_imageText", imageText);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Builds the detail payload; the home icon supplies the data type, the source title and the
	 * module code, and ShareData carries the share URL.
	 */
	private ImageText constructBean(RichData data) {
		ShareData message = new ShareData();
		message.setExtraUrl(data.title);
		message.setUuid(data.uuid);
		message.setShareUrl(modelBiz.version.shareUrl);
		message.setDataType(mOutHomeIcon.param);
		ImageText b = new ImageText();
		b.title = data.title;
		b.uuid = data.uuid;
		b.isCollected = data.isCollected;
		b.dataType = mOutHomeIcon.param;
		b.infoFrom = mOutHomeIcon.title;
		b.moduleCode = mOutHomeIcon.code;
		b.message = message;
		return b;
	}
	
	public static final String EXTRA_HOME_ICON = "extra_home_icon";
	public static final String EXTRA_CATEGORY = "extra_category";
	public static final String EXTRA_DATA = "extra_data";
	private void getExtraData() {
		Bundle bd = getArguments();
		// The arguments must have been set, as ViewPagerAdapter03 does; otherwise getArguments
		// returns null and this line throws.
		mOutHomeIcon = (HomeIcon) bd.getSerializable(EXTRA_HOME_ICON);
		mOutRichCategory = (RichCategory) bd.getSerializable(EXTRA_CATEGORY);
		ProductDisplayResult result = (ProductDisplayResult) bd.getSerializable(EXTRA_DATA);
		if(result != null){
			mOutRichDatas = result.richDatas;
		}
	}
	
	private void parserJson(String response) {
		try {
			ProductDisplayResult result = GsonUtils.getBean(response,
					ProductDisplayResult.class);
			// A failed parse or a null result ends in the catch, which also shows the no-data
			// view.
			if (result.isSuccess()) {
				setData(result.richDatas);
			} else {
				showNoDataView();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showNoDataView();
		}
	}
	
	boolean mIsShowLoading = true;
	private void requestData(int start, int limit) {
		try {
			JSONObject params = new JSONObject();
			params.put("start", start);
			params.put("limit", limit);
			params.put("moduleUUID", mOutHomeIcon.param);
			params.put("layoutCode", mOutHomeIcon.layout);
			params.put("categoryUUID", mOutRichCategory.uuid);
			post(R.string.augurit_services_url_ym_zkd_list, params,
					mIsShowLoading);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	private void resetParams() {
		start = 0;
		mAdapter = null;
		mIsShowLoading = true;
	}
	
	private void setData(List<RichData> newList) {
		if(!(start==0 && validate(newList))){
			setListAdapter(newList);
		}
	}

	/**
	 * True shows the list and hides the no-data layout; false does the reverse.
	 */
	private void showNotDataLayout(boolean visiable) {
		if (visiable) {
			mListView.setVisibility(View.VISIBLE);
			mNoDataLayout.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			mNoDataLayout.setVisibility(View.VISIBLE);
		}
	}


	private void setListAdapter(List<RichData> newList) {
		mListView.onRefreshFinish();
		// New adapter on first load, reload or refresh; otherwise the page is appended.
		if (mIsShowLoading || mAdapter == null) {/* 首次加载或刷新时新建适配器，否则追加数据 */
			mAdapter = new ProductDisplayAdapter03(newList, getActivity());
			mListView.setAdapter(mAdapter);
		} else {
			if (mAdapter != null) {
				mAdapter.addToListBack(newList);
			}
		}
		if (newList != null) {
			// A full page means more may exist, e.g. with limit 10, 10 rows keep load-more on and
			// 7 rows turn it off.
			if (newList.size() >= limit) {
				mListView.setMoreEnable(true);
			} else {
				mListView.setMoreEnable(false);
			}
		}else{
			mListView.setMoreEnable(false);
		}
	}
}
