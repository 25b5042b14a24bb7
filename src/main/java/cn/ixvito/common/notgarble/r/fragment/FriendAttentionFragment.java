/*
 * Shows the users the current user follows, with paging and a follow/unfollow action. The first
 * page arrives through the "bean" argument and later pages come from requestData(), using flag 0;
 * addOrRemoveAttention() posts with flag 1, and onSuccess() routes by that flag. The friend from
 * the last follow request is kept in a field so the flag-1 response can update its row.
 * updateList() applies follow changes returned from the personal homepage screen.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ixvito.common.notgarble.r.actvity.PersonalHomepageActivity;
import cn.ixvito.common.notgarble.r.adapter.FriendAttentionAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.Friend;
import cn.ixvito.common.notgarble.unr.bean.FriendResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友关注列表Fragment
 */
public class FriendAttentionFragment extends BaseHttpFragment{
		boolean isShowLoad = true;
		FriendAttentionAdapter adapter;
		RefreshListView listView;
		private View head;
		private Friend friend;
		boolean isAttention = false;
		/**
		 * Page size; a page with fewer rows than this ends paging.
		 */
		protected int limit = 50;
		
		/**
		 * Uses the adapter's row count as the offset, so each call fetches the page after the rows
		 * already shown.
		 */
		final void requestData() {
				try {
					JSONObject params = new JSONObject();
					params.put("limit", limit);
					params.put("start", adapter == null ? 0 : adapter.getCount());
					post(R.string.showFriendShowTime, params, 0, isShowLoad);
				} catch (JSONException e) {
						e.printStackTrace();
				}
		}

		/**
		 * The first call creates the adapter from the argument list; later calls append pages.
		 * Load-more is only ever turned off here, never back on.
		 */
		private void setData(FriendResult result) {
				//停止刷新
				listView.onRefreshFinish();

				//判空
				if (adapter == null) {
					validate(result.friendList);
					adapter = new FriendAttentionAdapter(result.friendList, getActivity(), FriendAttentionFragment.this);
					listView.setAdapter(adapter);
				} else
						adapter.addToListBack(result.friendList);
				if (result.friendList == null || result.friendList.size() < limit) {
						listView.setMoreEnable(false);
				} 
		}
		
		/**
		 * The friend is stored so onSuccess() with flag 1 knows which row to refresh; its isFollow
		 * value is sent as the flag.
		 */
		public void addOrRemoveAttention(Friend friend) {
				try {
						this.friend = friend;
						JSONObject params = new JSONObject();
						params.put("uuid", friend.createBy);
						params.put("flag", friend.isFollow);
						postDialog(R.string.modifyFollow, params, 1);
				} catch (JSONException e) {
				e.printStackTrace();
				}
		}

		@Override
		protected int getCreateView() {
				return R.layout.friend_fragment;
		}

		@Override
		protected void initView(View view) {
			// The first page is read from the arguments, which FriendCarShowFragment fills after
			// its own request.
			FriendResult result=(FriendResult) getArguments().getSerializable("bean");  
			head = inflater.inflate(R.layout.attention_head, null);
			listView = (RefreshListView)view.findViewById(R.id.friend_listview);
			// The header is added as not selectable, so click positions must have the header count
			// subtracted.
			listView.addHeaderView(head,null,false);
			setData(result);
			listView.setMoreEnable(true);
			listView.setOnRefreshListener(new OnRefreshListener() {
					
					@Override
					public void onRefresh() {
					}
					
					@Override
					public void onLoadMoring() {
							// Load-more fetches only while isAttention is false; nothing in this
							// class sets it true.
							if(!isAttention){
							isShowLoad=false;
							requestData();
							}
						}
					});
			// item点击
			listView.setOnItemClickListener(new OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> a, View v, int position, long id) {
							Friend friend=adapter.getItem(position-listView.getHeaderViewsCount());
							//进入主页
							Intent intent = new Intent(getActivity(), PersonalHomepageActivity.class);
							intent.putExtra("uuid", friend.createBy);
							getActivity().startActivityForResult(intent, 100);
						}
						});
	}
		
		@Override
    protected void onSuccess(String json, int flag){
				try{
						if(flag==0){
								FriendResult result = GsonUtils.getBean(json, FriendResult.class);
								setData(result);
						} else if (flag == 1) {
							if (json.contains("200")) {
								adapter.refresh(friend);
							}
						}
				}catch(Exception e){
					e.printStackTrace();
				}
	
	}
		
	@Override
	protected void reLoad() {
	}

	@Override
	protected void request() {
	}
	/**
	 * The intent carries the uuid of the user whose homepage was opened and its follow state,
	 * defaulting to 0; each matching row gets that state before the list redraws.
	 */
	public void updateList(Intent data) {
		if (data != null) {
			String uuid = data.getStringExtra("uuid");
			int isFollow = data.getIntExtra("isFollow", 0);
			for (Friend friend : adapter.getList()) {
				if (uuid.equals(friend.createBy) && friend.isFollow != isFollow) {
					friend.isFollow = isFollow;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
