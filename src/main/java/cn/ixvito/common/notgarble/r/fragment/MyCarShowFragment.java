/*
 * Shows a paged, pull-to-refresh staggered grid of car shows filtered by the "flag" argument.
 * requestData posts flag, limit and a start offset, and onSuccess parses the reply into setData,
 * which either builds a new adapter or appends a page. A pull refresh restarts from offset 0 and
 * replaces the adapter, while load-more asks for the next offset as long as the last page was
 * full. The host activity can push changes to items through addSeeCount and update.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.view.View;

import cn.ixvito.common.notgarble.r.actvity.MyCarShowActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarShowFragment extends BaseHttpFragment {
	private PullToRefreshStaggeredGridView pullToRefreshGrid;
	ShowFragmentAdapter adapter;
	/**
	 * Passed as post's third argument: true only for the first request, set false for pull and
	 * load-more.
	 */
	boolean isShowLoad = true;
	boolean isLoad = true;
	/**
	 * Page size; a reply with fewer items than this ends paging.
	 */
	private int limit = 15;
	private int url = R.string.myshow_url;
	private String flag;
	private MyCarShowActivity activity;
	/**
	 * Tells setData to throw away the current adapter so refreshed results replace the old list
	 * instead of being appended.
	 */
	boolean isPull = false;

	@Override
	protected int getCreateView() {
		return R.layout.view_mycarshow;
	}

	@Override
	protected void initView(View mView) {

		pullToRefreshGrid = (PullToRefreshStaggeredGridView) mView.findViewById(R.id.stagger);
		pullToRefreshGrid.setMode(Mode.PULL_FROM_START);
		pullToRefreshGrid.setOnRefreshListener(new OnRefreshListener<StaggeredGridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				isPull = true;
				isShowLoad = false;
				isLoad = true;
				requestData(0);
			}

		});

		pullToRefreshGrid.setOnLoadmoreListener(new OnLoadmoreListener() {

			@Override
			public void onLoadmore() {
				// isLoad goes false once a page returns fewer than limit items; a pull refresh
				// re-enables paging.
				if (isLoad) {
					isPull = false;
					isShowLoad = false;
					// The number of items already shown is the start offset; for example, after
					// two full pages the next request starts at 30.
					int count = adapter.getCount();
					requestData(count);
				}
			}

		});

		flag = getArguments().getString("flag");
		String noDataMessage = getString(R.string.tip_noTalk);
		// flag selects the empty-list message and is also sent with every request.
		if ("1".equals(flag)) {
			noDataMessage = getString(R.string.tip_noInterest);
		} else if ("2".equals(flag)) {
			noDataMessage = getString(R.string.tip_noMullet);
		}

		setTipMsg(noDataMessage);
	}

	@Override
	protected void request() {
		requestData(0);
	}

	final void requestData(int startIndex) {
		JSONObject json = new JSONObject();
		try {
			json.put("flag", flag);
			json.put("limit", limit);
			json.put("start", startIndex);
			post(url, json, isShowLoad);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MyCarShowActivity or this cast throws ClassCastException.
		this.activity = (MyCarShowActivity) activity;
	}

	@Override
	protected void onSuccess(String arg0, int requestCode) {
		try {
			MyCarShowResult carShowResult = GsonUtils.getBean(arg0, MyCarShowResult.class);
			if (carShowResult.isSuccess()) {
				setData(carShowResult);
			} else {
				pullToRefreshGrid.onRefreshComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			pullToRefreshGrid.onRefreshComplete();
		}
	}

	private void setData(MyCarShowResult carResult) {
		pullToRefreshGrid.onRefreshComplete();
		// Example: with limit 15 a page of 7 items, or a missing list, turns paging off until the
		// next pull.
		if (carResult.showTime == null || carResult.showTime.size() < limit) {
			isLoad = false;
		}
		if (isPull) {
			adapter = null;
		}
		if (adapter == null) {
			// validate runs only when a new adapter is built, the first page or a refresh;
			// appended pages skip it.
			validate(carResult.showTime);
			adapter = new ShowFragmentAdapter(carResult.showTime, getActivity(), "friend");
			pullToRefreshGrid.setAdapter(adapter);
		} else {
			adapter.addToListBack(carResult.showTime);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void reLoad() {

	}

	public void addSeeCount(MyCarShow myCarShow) {
		if (adapter != null)
			adapter.addSeeCount(myCarShow);
	}

	/**
	 * Unlike addSeeCount this doesn't check adapter, so it needs at least one page loaded first.
	 */
	public void update(MyCarShow data) {
		adapter.updateData(data);
	}

}
