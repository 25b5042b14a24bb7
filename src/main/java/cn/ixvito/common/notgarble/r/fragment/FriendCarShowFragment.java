/*
 * Fetches the first page of the friends' car-show feed for a logged-in user and shows the result
 * as a child fragment. onSuccess() inspects the response: one that holds "friendList" becomes a
 * FriendAttentionFragment, and anything else becomes a ShowFragment marked with flag "friend".
 * Each result replaces the child in the container. addSeeCount() and updateList() forward to
 * whichever child was last created.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.unr.bean.FriendResult;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;
import cn.ixvito.common.notgarble.unr.bean.MyCarShowResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱车秀Fragment
 */
public class FriendCarShowFragment extends BaseHttpFragment{
		private ShowFragment showFragment;
		private FriendAttentionFragment fragment;
		/**
		 * Page size sent with the request; the offset is always 0, so only the first page is
		 * requested here.
		 */
		protected int limit = 50;
		
		private void addFragment(Fragment fragment) {
				// Each successful response replaces the fragment currently in the container.
				getFragmentManager().beginTransaction().replace(R.id.friendcarshow_fragment_id, fragment).commit();
		}

		/**
		 * Does nothing when the user is not logged in, so no child fragment is added.
		 */
		private void requestData() {
				if (ServiceApplication.getInstance().isLogin()) {
						try {
								JSONObject params = new JSONObject();
								params.put("limit", limit);
								params.put("start", 0);
								post(R.string.showFriendShowTime, params);
						} catch (JSONException e) {
								e.printStackTrace();
						}
				}
		}

		public void addSeeCount(MyCarShow carShow) {
				if (showFragment != null)
						showFragment.addSeeCount(carShow);
		}

		@Override
		protected int getCreateView() {
			return R.layout.friendcarshow_fragment;
		}

		@Override
		protected void initView(View view) {

		}

		@Override
		protected void onFailure(int code, String error) {
				showTip();
			super.onFailure(code, error);
		}

		@Override
		protected void onSuccess(String json, int flag) {
			try {
				// The response type is chosen only by whether the raw JSON text contains
				// "friendList".
				if (json.contains("friendList")) { // 返回关注的用户
					FriendResult result = GsonUtils.getBean(json,FriendResult.class);
					fragment = new FriendAttentionFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", result);
					fragment.setArguments(bundle);
					addFragment(fragment);
				} else {
						MyCarShowResult result = GsonUtils.getBean(json, MyCarShowResult.class);
						showFragment = new ShowFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", result);
						// Marks the ShowFragment as showing a friend's feed rather than the user's
						// own.
						bundle.putSerializable("flag", "friend");
						showFragment.setArguments(bundle);
						addFragment(showFragment);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void reLoad() {
				requestData();
		}
		
		/**
		 * Builds a new FinalHttp client before requesting again.
		 */
		public void reRequest(){
				finalHttp = new FinalHttp();
				requestData();
		}

		@Override
		protected void request() {
		}

		/**
		 * The fragment field is set only after a "friendList" response, so this needs that child
		 * to exist.
		 */
		public void updateList(Intent data) {
				fragment.updateList(data);
		}
}
