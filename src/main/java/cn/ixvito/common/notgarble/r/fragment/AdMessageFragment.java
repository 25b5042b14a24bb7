/*
 * Shows a paged, pull-to-refresh list of push messages. request() posts start and limit, onSuccess
 * parses a MessageData and setData either builds a new AdMessageCenterAdapter or appends to the
 * current one. Refresh resets start to 0 and drops the adapter, while load-more sets start to the
 * adapter's count, so each page continues where the last ended. isFresh and isShowLoad carry the
 * gesture state from the listener into the response handling.
 */
package cn.ixvito.common.notgarble.r.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.norbelor.service.xhzm.R;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AdMessageFragment extends BaseHttpFragment {
	AdMessageCenterAdapter adapter;
	boolean isShowLoad = true;
	RefreshListView listView;
	int start;
	boolean isMore = false;
	boolean isFresh = false;

	@Override
	protected int getCreateView() {
		return R.layout.fragment_listview;
	}

	@Override
	public void initView(View view) {
		listView = (RefreshListView)view.findViewById(R.id.listview);
		listView.setRefreshEnable(true);
		listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull gestures show their own indicator, so the loading dialog is suppressed.
				isShowLoad = false;
				isFresh = true;
				start = 0;
				// Dropping the adapter makes request() keep start at 0 and makes setData build a
				// fresh list.
				adapter = null;
				request();
			}
			
			@Override
			public void onLoadMoring() {
				isShowLoad = false;
				isMore = true;
				request();
			}
		});
		listView.setMoreEnable(true);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks are ignored during a refresh and while the adapter is dropped.
				if(!isFresh && adapter != null){
					Map<Integer,Boolean> isRead = adapter.getIsRead();
					// Positions include header rows, so the header count is subtracted. For
					// example, with one header, a tap at position 3 is item 2. An item not yet in
					// the map clears it and becomes the only true entry; tapping it again flips
					// its flag.
					if(isRead.containsKey(position - listView.getHeaderViewsCount())){
						if(isRead.get(position - listView.getHeaderViewsCount())){
							isRead.put(position - listView.getHeaderViewsCount(), false);
						}else{
							isRead.put(position - listView.getHeaderViewsCount(), true);
						}
					}else{
						isRead.clear();
						isRead.put(position - listView.getHeaderViewsCount(),true);
					}
					adapter.setIsRead(isRead);
					MessagePush messagePush = adapter.getItem(position  - listView.getHeaderViewsCount());
					// The message uuid is stored once in shared preferences, under itself as both
					// key and value.
					if(StringUtils.isEmpty(SharedPreferencesHelper.getStringValue(getActivity(), messagePush.uuid))){
						SharedPreferencesHelper.setString(getActivity(), messagePush.uuid, messagePush.uuid);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void onSuccess(String result, int whichFlag) {
		try {
			MessageData messageData = GsonUtils.getBean(result, MessageData.class);
			if(messageData.isSuccess()) {
				// The early return skips the cleanup below, because setData does that itself.
				setData(messageData.messagePush);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a failed response or a parse error, so the refresh indicator still stops.
		listView.onRefreshFinish();
		isFresh = false;
	}

	private void setData(List<MessagePush> messageList) {
		// The empty-list tip and validate run only for a first page or a refresh, not for appended
		// pages.
		if(!isMore){
			setTipMsg(getString(R.string.nonemessage));
			validate(messageList);
		}
		if(adapter == null){
			adapter = new AdMessageCenterAdapter(messageList, getActivity());
			listView.setAdapter(adapter);
		}else{
			adapter.addToListBack(messageList);
		}
		// A short page means no more data. For example, with a limit of 10, a page of 7 turns
		// load-more off. A full page after a refresh turns it back on.
		if(messageList == null || messageList.size() < limit){
			listView.setMoreEnable(false);
		}if(isFresh && (messageList != null && messageList.size() >= limit))
			listView.setMoreEnable(true);
		listView.onRefreshFinish();
		isFresh = false;
	}

	@Override
	protected void reLoad() {
		// A retry shows the loading dialog again.
		isShowLoad = true;
		request();
	}

	@Override
	protected void request() {
		if(adapter != null){
			// For example, with 20 items already shown, the next page asks from 20.
			start = adapter.getCount();
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("start",start);
			jsonObject.put("limit", limit);
			post(R.string.url2_push, jsonObject, isShowLoad);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
