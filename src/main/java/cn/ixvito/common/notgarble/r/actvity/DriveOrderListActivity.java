/*
 * Lists the user's test-drive reservations and pages through them with start/limit requests to the
 * same URL. The first successful response creates the adapter, and later ones append to it. The
 * adapter's item count is the offset for the next page, so no separate counter is kept. The "more"
 * footer is switched off once a page comes back shorter than limit.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.view.View;

import cn.ixvito.common.notgarble.r.adapter.DriveOrderListAdapte;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.DriveOrderReserveResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心“试驾预约”：试驾预约单列表，分页加载
 */
public class DriveOrderListActivity extends BaseHttpTitleActivity {

	PullToRefreshListView lv;
	DriveOrderListAdapte adapter;
	private CenterIcon centerIcon;

	@Override
	protected int getContentView() {
		// Read in getContentView, the earliest hook this class overrides; getTitleString falls
		// back to the fixed title while it is still null.
		centerIcon = (CenterIcon) getIntent().getSerializableExtra("centerIcon");
		return R.layout.activity_drive_order_list;
	}

	@Override
	protected String getTitleString() {
		return centerIcon == null ? getString(R.string.drive_order_title) : centerIcon.title;
	}

	@Override
	protected void initView(View view) {
		lv = (PullToRefreshListView) findViewById(R.id.order_list);
		// Pulling for more reuses request, which derives its offset from the adapter's current
		// count.
		lv.setOnMoreListener(new PullToRefreshListView.OnMoreListener() {
			@Override
			public void onMore() {
				request();
			}
		});
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onSuccess(String result, int type) {
		try {
			DriveOrderReserveResult reserveResult = GsonUtils.getBean(result, DriveOrderReserveResult.class);
			if (reserveResult.isSuccess()) {
				// The first successful page builds the adapter; every later page is appended to
				// it.
				if (adapter == null) {
					validate(reserveResult.carReserves);
					adapter = new DriveOrderListAdapte(reserveResult.carReserves, this);
					lv.setAdapter(adapter);
				} else {
					adapter.addToListBack(reserveResult.carReserves);
				}
				// 不足一页说明没有更多
				if (reserveResult.carReserves == null || reserveResult.carReserves.size() < limit) {
					lv.setMoreEnable(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		request();
	}

	@Override
	protected void request() {
		try {
			JSONObject params = new JSONObject();
			// The offset is the number of rows already shown: after two full pages of 10 it is 20,
			// and before the first response it is 0.
			params.put("start", adapter != null ? adapter.getCount() : 0);
			params.put("limit", limit);
			post(R.string.url_showCarReverveList, params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
