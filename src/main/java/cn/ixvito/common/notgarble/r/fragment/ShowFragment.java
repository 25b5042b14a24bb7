/*
 * Lists car shows in a staggered grid with pull-to-refresh and load-more, for a feed chosen by the
 * argument "flag" ("new", "hot" or "friend"). If the arguments carry a ready MyCarShowResult, it
 * is shown at once, no initial request is made, and later requests use the friend-list URL. Each
 * response either builds the adapter, replaces it after a pull, or appends to it. For the new and
 * hot feeds, responses also update MyShowActivity's friend red-dot count and call its reFriend.
 * The host activity must be MyShowActivity.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.ixvito.common.notgarble.r.actvity.MyShowActivity;
import cn.ixvito.common.notgarble.r.adapter.ShowFragmentAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.Mode;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshStaggeredGridView;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.StaggeredGridView;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.StaggeredGridView.OnLoadmoreListener;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;
import cn.ixvito.common.notgarble.unr.bean.MyCarShowResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowFragment extends BaseHttpFragment {

	private static final String TAG = ShowFragment.class.getSimpleName();

	private PullToRefreshStaggeredGridView ptrstgv;

	ShowFragmentAdapter adapter;

	private MyShowActivity activity;

	/**
	 * Passed to post to choose whether a loading indicator is shown.
	 */
	boolean isShowLoad = true;

	/**
	 * Set to false once a page shorter than limit arrives; refresh() sets it back to true.
	 */
	boolean isLoad = true;
	
	private MyCarShowResult bean;
	
	/**
	 * A string resource id for the endpoint. It is switched to the friend endpoint when a ready
	 * result is passed in.
	 */
	private int url = R.string.showShowTimeList;

	private int limit = 50;

	private String flag;
	
	private boolean isFrist = true;

	/**
	 * For the new and hot feeds, this calls activity.reFriend after every response, whether it
	 * succeeded or failed.
	 */
	private void refreshFriend(){

		if ("new".equals(flag) || "hot".equals(flag)) {

			if (isFrist) {
				activity.reFriend();
			}
			isFrist = true;
		}
	}
	@Override
	protected void reLoad() {

	}
	
	@Override
	protected int getCreateView() {

		return R.layout.show_fragment;
	}
	
	@Override
	protected void initView(View view) {

		ptrstgv = (PullToRefreshStaggeredGridView) view.findViewById(R.id.ptrstgv);

		ptrstgv.setMode(PullToRefreshBase.Mode.BOTH);

		ptrstgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				
				refresh();
			}
		});

		ptrstgv.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {

			@Override
			public void onLoadmore() {

				if (isLoad) {

					isPull = false;

					isShowLoad = false;

					// The offset of the next page is the number of items already loaded.
					int start = adapter.getCount();

					requestData(start);
				}

				else {

					// With no more pages, it only redraws the grid and sends no request.
					adapter.notifyDataSetChanged();
				}

			}
			
		});

		Bundle b = getArguments();

		flag = b.getString("flag");

		bean = (MyCarShowResult) b.getSerializable("bean");
		
		// A ready result is shown without a request.
		if (bean != null) {
			
			url = R.string.showFriendShowTime;
			
			setData(bean);

		}

		String tipMsg = getString(R.string.carshow_nofriphoto);

		if ("hot".equals(flag)) {

			tipMsg = getString(R.string.carshow_nohotpic);

		} else if ("new".equals(flag)) {

			tipMsg = getString(R.string.carshow_nolatestpic);

		} else if ("friend".equals(flag)) {

			tipMsg = getString(R.string.carshow_nofripic);

		}	
		setTipMsg(tipMsg);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The cast throws ClassCastException if the host is not a MyShowActivity.
		this.activity = (MyShowActivity) activity;
	}

	@Override
	protected void onFailure(int i, String s) {
		super.onFailure(i, s);

		refreshFriend();
	}
	
	@Override
	protected void request() {

		// With a ready result, no request is sent here.
		if (bean != null) {
			
			url = R.string.showFriendShowTime;
			
		}
		
		else {
			
			requestData(0);
		}

	}
	
	@Override
	protected void onSuccess(String t, int type) {

		try {

			refreshFriend();

			MyCarShowResult bean = GsonUtils.getBean(t, MyCarShowResult.class);

			if (bean.isSuccess()) {
				
				setData(bean);
				
			} else {

				ptrstgv.onRefreshComplete();
			}

		} catch (Exception e) {

			e.printStackTrace();

			ptrstgv.onRefreshComplete();
		}

	}

	boolean isPull = false;

	private void setData(MyCarShowResult bean) {
		
		if ("new".equals(flag) || "hot".equals(flag)) {

			Logger.i(TAG, "showTimeFriendsRed=" + bean.showTimeFriendsRed);

			activity.updateDian(bean.showTimeFriendsRed);

		}
		ptrstgv.onRefreshComplete();

		// A short page stops load-more. For example, with limit 50, a page of 30 items sets isLoad
		// to false.
		if (bean.showTime == null || bean.showTime.size() < limit) {

			isLoad = false;
		}

		if (adapter == null) {
			
			// The inherited validate is applied only to the first page.
			validate(bean.showTime);
			
			adapter = new ShowFragmentAdapter(bean.showTime, getActivity(), flag);

			ptrstgv.setAdapter(adapter);

		}

		else if (isPull) {

			if (bean.showTime == null) {

				bean.showTime = new ArrayList<MyCarShow>();
			}

			adapter = new ShowFragmentAdapter(bean.showTime, getActivity(), flag);

			ptrstgv.setAdapter(adapter);

		}

		else {

			adapter.addToListBack(bean.showTime);
		}

		adapter.notifyDataSetChanged();
	}

	public void sort(MyCarShow info) {

		if (adapter != null) {

			adapter.sort(info);
		}
	}
	
	/**
	 * In the hot feed the list is re-sorted by view count and the grid is rebuilt. Other feeds
	 * update the adapter in place.
	 */
	public void addSeeCount(MyCarShow info) {

		if (adapter != null) {

			if ("hot".equals(flag)) {
				
				List<MyCarShow> list = adapter.getList();

				sort1(info, list);

				 adapter = new ShowFragmentAdapter(list, getActivity(), flag);

				 ptrstgv.setAdapter(adapter);
				
			}
			else {
				
				adapter.addSeeCount(info);

			}

		}
	}

	final void requestData(int start) {

		try {

			JSONObject json = new JSONObject();

			json.put("flag", flag);

			json.put("limit", limit);

			json.put("start", start);

			post(url, json, isShowLoad);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
	public void refresh() {

		// isPull stays true until a load-more clears it, so the next response replaces the grid
		// instead of appending to it.
		isPull = true;

		isLoad = true;

		isShowLoad = false;

		requestData(0);
	}
	
	/**
	 * Raises seeCout on every item whose uuid matches, then sorts the list in place by seeCout,
	 * highest first. For example, counts 5, 9, 7 become 9, 7, 5, and Collections.sort keeps items
	 * with equal counts in their order.
	 */
	public void sort1(MyCarShow info, List<MyCarShow> showTime) {

		for (int i = showTime.size() - 1; i >= 0; i--) {

			MyCarShow bean = showTime.get(i);

			if (bean.uuid.equals(info.uuid)) {

				bean.seeCout++;
			}
		}

		Collections.sort(showTime, new Comparator<MyCarShow>() {

			@Override
			public int compare(MyCarShow arg0, MyCarShow arg1) {

				return arg1.seeCout - arg0.seeCout;
			}
		});
	}
}
