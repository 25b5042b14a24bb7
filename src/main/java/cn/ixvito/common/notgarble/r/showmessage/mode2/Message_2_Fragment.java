/*
 * Shows one category's paged message list: it reads a category and a home icon from its arguments,
 * requests pages of module data, and appends them to a pull-to-refresh list with a rolling
 * advertising view as header. request takes the next start offset from the adapter's count,
 * requestData posts the JSON parameters, and onSuccess parses the reply and passes it to setData.
 * setData creates the adapter on the first page and appends later pages. A page shorter than limit
 * turns load-more off. Tapping a row opens Detail_1_Activity with that entry and the home icon.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode2;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.detail.mode1.Detail_1_Activity;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.MessageCategory;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;
import cn.ixvito.common.notgarble.unr.bean.MessageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Message_2_Fragment extends BaseHttpFragment {

	PullToRefreshListView listview;
	Message_2_Adapter adapter;
	/**
	 * Starts true and is set true again by reLoad. Load-more sets it false, and requestData passes
	 * it as the last argument of post.
	 */
	boolean isShowLoading = true;
	private LinearLayout ll_havenodata;
	private AdvertisingView2D advertisingView2D;
	/**
	 * Null when the arguments carry no categoryBean, and in that case requestData leaves
	 * categoryUUID out of the request.
	 */
	private MessageCategory category;
	HomeIcon homeIcon;
	private MessageResult result;
	

	@Override
	protected int getCreateView() {
		return R.layout.fragment_intelligent_message2;
	}

	/**
	 * 请求消息列表
	 * 
	 * @param start
	 * @param limit
	 */
	private void requestData(int start, int limit) {
		JSONObject params;
		try {
			params = new JSONObject();
			params.put("moduleUUID", homeIcon.param);
			params.put("layout", homeIcon.layout);
			if(category!=null){
			params.put("categoryUUID", category.uuid);
			}
			// start is the number of rows already loaded. For example, after two pages of 10 it is
			// 20, so the server is asked for the rows after those.
			params.put("start", start);
			params.put("limit", limit);
			post(R.string.get_messager_module_data, params, isShowLoading);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("null")
	private void setData(MessageResult bean) {
		// This runs for every page, so the image URLs are reset and scrolling restarted on each
		// load-more as well.
		advertisingView2D.setImageUrls(bean.showCaseUrls);
		advertisingView2D.setDotLocation(2);
		advertisingView2D.startScroll();
		// The header is added only while the adapter is still null, which means only on the first
		// page, and only when there are showcase URLs.
		if (adapter == null && null != bean.showCaseUrls && bean.showCaseUrls.size() > 0) {
			listview.addHeaderView(advertisingView2D);
		}

		if (adapter == null) {
			// The return value is ignored. A null or empty first page swaps the list for the
			// no-data view, but the adapter is still created.
			validate(bean.moduleData);
			adapter = new Message_2_Adapter(bean.moduleData, getActivity());
			listview.setAdapter(adapter);
		} else {
			// Appended rows raise the adapter's count, and that count becomes the start of the
			// next request.
			adapter.addToListBack(bean.moduleData);
		}

		// For example, with a limit of 10, a page of 7 rows means there is nothing more to fetch,
		// so load-more stops.
		if (null == bean.moduleData || bean.moduleData.size() < limit) {
			listview.setMoreEnable(false);
		}

	}

	@Override
	protected boolean validate(Object obj) {
		// A null obj fails instanceof and takes the else branch. Therefore both a null and an
		// empty list show the no-data view and return true.
		if (obj instanceof List<?>) {
			@SuppressWarnings("rawtypes")
			List tempList = (List) obj;
			if (tempList == null || tempList.size() == 0) {
				listview.setVisibility(View.GONE);
				ll_havenodata.setVisibility(View.VISIBLE);
				return true;
			}
		} else {
			if (obj == null) {
				listview.setVisibility(View.GONE);
				ll_havenodata.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void initView(View view) {
		listview = (PullToRefreshListView) view
				.findViewById(R.id.message_listview2);
		ll_havenodata = (LinearLayout) view
				.findViewById(R.id.ll_mode2_havenodata);
		// The header is built in code, and its height comes from a dimension resource.
		advertisingView2D = new AdvertisingView2D(getActivity());
		advertisingView2D.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
						R.dimen.page_dot_margintop)));
		advertisingView2D.hideTextView();
		Bundle bundle = getArguments();
		// The arguments must carry a result, or this line and the next throw. The result's first
		// content is only logged.
		result = (MessageResult) bundle.getSerializable("result");
		if (result.moduleData != null && !result.moduleData.isEmpty()) {
			Logger.d("zhangsan", "content--------->"+ result.moduleData.get(0).content);
		}
		category = (MessageCategory) bundle.getSerializable("categoryBean");
		homeIcon = (HomeIcon) bundle.getSerializable("homeIcon");
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions include header rows. For example, with the showcase header
				// present, tapped position 1 maps to data index 0.
				position = position - listview.getHeaderViewsCount();
				MessageModuleData bean = adapter
						.getItem(position);
				Intent intent = new Intent(getActivity(),
						Detail_1_Activity.class);
				intent.putExtra("moduleInfoDataResult", bean);
				intent.putExtra("homeIcon", homeIcon);
				startActivity(intent);
			}
		});
		listview.setOnMoreListener(new PullToRefreshListView.OnMoreListener() {
			@Override
			public void onMore() {
				// Load-more requests are posted without the loading indicator.
				isShowLoading = false;
				request();
			}
		});
	}

	@Override
	protected void onSuccess(String data, int load) {
		try {
			// Any exception from parsing or from setData, including a null parse result, is only
			// printed, and the list keeps what it already had.
			setData(GsonUtils.getBean(data, MessageResult.class));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void reLoad() {
		// The request starts from the current row count, so a reload asks for the next page rather
		// than restarting from zero.
		isShowLoading = true;
		request();
	}

	@Override
	protected void request() {
		int start = 0;
		if (null != adapter) {
			start = adapter.getCount();
		}
		requestData(start, limit);
	}

}
