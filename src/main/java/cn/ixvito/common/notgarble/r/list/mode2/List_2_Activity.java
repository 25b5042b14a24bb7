/*
 * Paged list of a module's items with pull-to-refresh and load-more. A tapped item opens in
 * ImageTextActivity, and a collect change reported back updates that item's count. Refresh drops
 * the adapter and resets the offset, so the next success builds a new adapter, while load-more
 * appends. isShowLoad is false for refresh and load-more and true for the first load and reLoad,
 * and it is passed to requestData. isFresh is set during a refresh, blocks item clicks and is
 * cleared by success.
 */
package cn.ixvito.common.notgarble.r.list.mode2;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseListActivity;
import cn.ixvito.common.notgarble.r.basewidget.ImageTextActivity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleDataResult;

public class List_2_Activity extends BaseListActivity{
	RefreshListView listview;
	HomeIcon homeIcon;
	List_2_Adapter adapter;
	private ModuleDataResult bean;
	boolean isFresh = false;
	int start = 0;
	boolean isShowLoad = true;
	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected int getContentView() {
		homeIcon = (HomeIcon) this.getIntent().getSerializableExtra("homeIcon");
		return R.layout.activity_list2;
	}

	@Override
	protected String getTitleString() {
		return homeIcon.title;
	}

	@Override
	protected void initView(View v) {
		listview = (RefreshListView) findViewById(R.id.listview);
		listview.setRefreshEnable(true);
		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				isFresh = true;
				// Clearing the adapter keeps request's start at 0 and makes success build a new
				// adapter, so the old rows are replaced instead of appended to.
				adapter = null;
				isShowLoad = false;
				start = 0;
				request();
			}
			@Override
			public void onLoadMoring() {
				isShowLoad = false;
				request();
			}
		});
		listview.setMoreEnable(true);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// While a refresh is pending the adapter has been cleared to null, so clicks are
				// ignored until success rebuilds it.
				if(!isFresh){
					ModuleData data = adapter.getList().get(position-listview.getHeaderViewsCount());
                	ShareData mData = new ShareData();
					mData.setExtraUrl(data.title);
					mData.setUuid(data.uuid);
					mData.setShareUrl(modelBiz.version.shareUrl);
					mData.setDataType(homeIcon.param);
					ImageText text = new ImageText();
					text.images = data.urls;
					text.title = data.title;
					text.content = data.content;
					text.uuid = data.uuid;
					text.isCollected = data.isCollected;
					text.dataType = homeIcon.param;
					text.infoFrom = homeIcon.title;
					text.moduleCode = homeIcon.code;
					text.message = mData;
					Intent intent = new Intent(List_2_Activity.this,ImageTextActivity.class);
					intent.putExtra("imageText", text);
					startActivityForResult(intent,100);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 请求
	 */
	@Override
	protected void request() {
		if(adapter != null){
			// The offset is the number of rows already held: with limit 10, one full page gives
			// start 10.
			start = adapter.getCount();
		}
		requestData(homeIcon.param,homeIcon.layout, start, limit,isShowLoad);
	}

	/**
	 * 请求成功
	 */
	@Override
	protected void success(ModuleDataResult bean) {
		this.bean = bean;
		listview.onRefreshFinish();
		if(adapter == null){
			validate(bean.moduleData);
			adapter = new List_2_Adapter(this, bean.moduleData, homeIcon);
			listview.setAdapter(adapter);
		}else {
			adapter.addToListBack(bean.moduleData);
		}
		if(bean.moduleData == null || bean.moduleData.size() < limit){
			listview.setMoreEnable(false);
		}
		// An earlier short page may have turned load-more off. After a refresh, a full first page
		// turns it back on: with limit 10, 10 rows re-enable it.
		if(isFresh && bean.moduleData != null && bean.moduleData.size()>= limit){
			listview.setMoreEnable(true);
		}
		isFresh=false;
		
	}

	/**
	 * 请求失败重新加载
	 */
	@Override
	protected void reLoad() {
		isShowLoad = true;
		request();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an intent returned with RESULT_OK from the item screen started with code 100
		// updates the list, passing the uuid and the collect flag to adapter.update.
		if((requestCode == 100) && (resultCode == RESULT_OK) && data != null){
			boolean isCollect = data.getBooleanExtra("isCollect", false);
			String uuid = data.getStringExtra("uuid");
			adapter.update(uuid, isCollect);
		}
	}
	
}
