/*
 * Shows a paged message list with pull-to-refresh and load-more, requested from the server in
 * pages of limit items. request derives the start offset from the adapter's item count; refresh
 * clears the adapter first so paging begins at zero. Tapping an item flips its read flag in the
 * adapter and records the message's uuid in shared preferences. requestAgain replaces the HTTP
 * client and requests the page again.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.widget.AdapterView;

import cn.ixvito.common.notgarble.r.adapter.AdMessageCenterAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.MessageData;
import cn.ixvito.common.notgarble.unr.bean.MessagePush;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageFragment extends BaseHttpFragment {
	boolean isShowLoad = true;
	int start;
	RefreshListView listView;
	AdMessageCenterAdapter adapter;
	boolean isMore = false;
	/**
	 * True from a pull refresh until setData finishes; item taps are ignored meanwhile because the
	 * adapter has been set to null.
	 */
	boolean isFresh = false;

	@Override
	protected int getCreateView() {
		return R.layout.view_my_message;
	}

	@Override
	protected void initView(View mView) {
		listView = (RefreshListView) mView.findViewById(R.id.refreshListView);
		listView.setRefreshEnable(true);
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onLoadMoring() {
				isShowLoad = false;
				isMore = true;

				request();
			}

			@Override
			public void onRefresh() {
				isShowLoad = false;
				isFresh = true;
				start = 0;
				// Clearing the adapter makes request send start 0 and makes setData build a new
				// list rather than append.
				adapter = null;
				request();
			}

		});
		listView.setMoreEnable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pposition, long id) {
				if (!isFresh) {
					Map<Integer, Boolean> flagsIsRead = adapter.getIsRead();
					// Positions are shifted by the header count to index the adapter. A tapped key
					// already present is toggled; any other key clears the map first, for example
					// tap 2 gives {2:true}, tap 2 again {2:false}, then tap 5 {5:true}.
					if (flagsIsRead.containsKey(pposition - listView.getHeaderViewsCount())) {
						if (flagsIsRead.get(pposition - listView.getHeaderViewsCount())) {
							flagsIsRead.put(pposition - listView.getHeaderViewsCount(), false);
						} else {
							flagsIsRead.put(pposition - listView.getHeaderViewsCount(), true);
						}
					} else {
						flagsIsRead.clear();
						flagsIsRead.put(pposition - listView.getHeaderViewsCount(), true);
					}
					adapter.setIsRead(flagsIsRead);
					MessagePush announcement = adapter.getItem(pposition - listView.getHeaderViewsCount());
					// The uuid is stored under itself only if absent, so each message is recorded
					// once however often it is tapped.
					if (StringUtils.isEmpty(SharedPreferencesHelper.getStringValue(getActivity(),
							announcement.uuid))) {
						SharedPreferencesHelper.setString(getActivity(), announcement.uuid, announcement.uuid);
					}
					adapter.notifyDataSetChanged();
				}

			}
		});
	}

	private void setData(List<MessagePush> announcements) {
		// The empty-message tip and validate apply only to pages not fetched by load-more.
		if (!isMore) {
			setTipMsg(getString(R.string.msg_center));
			validate(announcements);
		}
		if (adapter == null) {
			adapter = new AdMessageCenterAdapter(announcements, getActivity());
			listView.setAdapter(adapter);
		} else {
			adapter.addToListBack(announcements);
		}
		// A short or missing page disables load-more; a refresh that returns a full page turns it
		// back on.
		if (announcements == null || announcements.size() < limit) {
			listView.setMoreEnable(false);
		}
		if (isFresh) {
			if (announcements != null && announcements.size() >= limit) {
				listView.setMoreEnable(true);
			}
		}
		// setData is reached only for a successful reply, so this is the one place the list's
		// refresh state is finished.
		listView.onRefreshFinish();
		isFresh = false;
	}

	@Override
	protected void onSuccess(String result, int requestCode) {

		try {
			MessageData announcementList = GsonUtils.getBean(result, MessageData.class);
			if (announcementList.isSuccess()) {
				setData(announcementList.messagePush);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void reLoad() {
		// Brings back the loading indicator that pull and load-more turned off.
		isShowLoad = true;
		request();
	}

	@Override
	public void request() {
		// Example: with 20 messages shown the next page starts at 20; with no adapter the last
		// value of start is reused.
		if (adapter != null) {
			start = adapter.getCount();
		}
		JSONObject json = new JSONObject();
		try {
			json.put("start", start);
			json.put("limit", limit);
			post(R.string.newChannel_url, json, isShowLoad);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void requestAgain() {
		// A fresh FinalHttp replaces the inherited client before the request is sent again.
		finalHttp = new FinalHttp();
		request();
	}

}
