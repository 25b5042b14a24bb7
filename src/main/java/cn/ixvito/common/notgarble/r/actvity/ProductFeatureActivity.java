/*
 * Shows a paged, pull-to-refresh list of product features for the HomeIcon passed in the intent.
 * Each request posts start and limit offsets, and responses flow through onSuccess into setData.
 * setData creates the adapter on the first non-empty page and appends later pages to it. The
 * adapter also serves as the offset: request reads its count, and a pull refresh nulls it so
 * paging restarts at 0.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.view.View;

import cn.ixvito.common.notgarble.r.adapter.ProductFeatureAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;
import cn.ixvito.common.notgarble.unr.bean.RichData;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFeatureActivity extends BaseHttpTitleActivity {
	
	private RefreshListView listView;
	int start = 0;
	/**
	 * True only for the first load; any pull refresh or load-more sets it false, and nothing sets
	 * it back.
	 */
	boolean isShowLoading=true;
	ProductFeatureAdapter adapter;
	
	private HomeIcon outHomeIcon;
	
	boolean isMore=false;
	private void setData(List<RichData> data ){
		
		// Only first-page and refresh responses go through validate; load-more pages skip it.
		if(!isMore){
			
			validate(data);
		}
		
		if (data != null && data.size() > 0 && adapter == null) {
			adapter = new ProductFeatureAdapter(data,this,outHomeIcon.title);
			listView.setAdapter(adapter);
		}else if (data != null && data.size() > 0 && adapter != null) {
				adapter.addToListBack(data);
		}
		
		// A full page means more may exist. With limit 10, a 10-item page enables load-more, while
		// a 7-item or null page disables it.
		if(data!=null && data.size() >=limit ){
			listView.setMoreEnable(true);
		}else{
			listView.setMoreEnable(false);
		}
		listView.onRefreshFinish();
	}
	@Override
	protected int getContentView() {
		// getTitleString and setData both read outHomeIcon.title, so the intent must carry a
		// HomeIcon under "homeIcon".
		outHomeIcon=(HomeIcon) getIntent().getSerializableExtra("homeIcon");
		return R.layout.product_feature_activity;
	}

	@Override
	protected String getTitleString() {
		return outHomeIcon.title;
	}

	@Override
	protected void initView(View view) {
		listView = (RefreshListView) view.findViewById(R.id.refreshListView);
		listView.setRefreshEnable(true);
		listView.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				adapter=null;
				start = 0;
				isMore=false;
				isShowLoading=false;
				request();
			}

			public void onLoadMoring() {
				isShowLoading=false;
				isMore=true;
				request();
			}
		});
		listView.setMoreEnable(true);
		
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onSuccess(String response, int requestCode) {
		try {
			ProductDisplayResult result = GsonUtils.getBean(response,
					ProductDisplayResult.class);
			// A parse failure is printed; the list stays unchanged and the refresh is finished.
			setData(result.productFeatureList);
		} catch (Exception e) {
			e.printStackTrace();
			listView.onRefreshFinish();
		}
	}

	@Override
	protected void reLoad() {
		request();
	}

	@Override
	protected void request() {
		if (adapter != null) {
			// After two pages of 10 the adapter holds 20 items, so the next load-more asks for
			// start 20.
			start = adapter.getCount();
		}
		try {
			JSONObject params = new JSONObject();
			params.put("start", start);
			params.put("limit", limit);
			post(R.string.product_index, params, isShowLoading);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
