/*
 * Shows one module's items as a paged list that loads further pages on demand and opens a tapped
 * item in ImageTextActivity. The home icon from the intent gives the title, module param, layout
 * and code. request computes the next offset from the adapter's item count. success either creates
 * the adapter from the first page or appends later pages, and stops load-more once a page comes
 * back short.
 */
package cn.ixvito.common.notgarble.r.list.mode1;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseListActivity;
import cn.ixvito.common.notgarble.r.basewidget.ImageTextActivity;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView.OnMoreListener;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleDataResult;

public class List_1_Activity extends BaseListActivity{
	PullToRefreshListView listview;
	HomeIcon homeIcon;
	List_1_Adapter adapter;
	private ModuleDataResult bean;
	int start = 0;
	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected int getContentView() {
		// getTitleString, request and the click handler all dereference homeIcon, so they rely on
		// this having run first.
		homeIcon = (HomeIcon) this.getIntent().getSerializableExtra("homeIcon");
		return R.layout.activity_list1;
	}

	@Override
	protected String getTitleString() {
		return homeIcon.title;
	}

	@Override
	protected void initView(View v) {
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		// Load-more starts on; success turns it off at the last page.
		listview.setMoreEnable(true);
		//下拉刷新
		listview.setRefreshEnable(false);
		listview.setOnMoreListener(new OnMoreListener() {
			@Override
			public void onMore() {
				request();
			}
		});
		
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Click positions include header views, so the header count is subtracted to index
				// the adapter's data.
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
				Intent intent = new Intent(List_1_Activity.this,ImageTextActivity.class);
				intent.putExtra("imageText", text);
				startActivityForResult(intent,100);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void request() {
		if(adapter != null){
			// The offset is the number of rows already held: with limit 10, two full pages give
			// start 20. With no adapter yet, start stays 0.
			start = adapter.getCount();
		}
		requestData(homeIcon.param,homeIcon.layout, start, limit,true);
	}

	@Override
	protected void success(ModuleDataResult bean) {
		this.bean = bean;
		if(adapter == null){
			validate(bean.moduleData);
			adapter = new List_1_Adapter(bean.moduleData, this, homeIcon);
			listview.setAdapter(adapter);
		}else {
			adapter.addToListBack(bean.moduleData);
		}
		// With limit 10, a page of 7 rows or a null list marks the last page.
		if(bean.moduleData == null || bean.moduleData.size() < limit){
			listview.setMoreEnable(false);
		}
	}
	
	@Override
	protected void reLoad() {
		request();
	}
	
}
