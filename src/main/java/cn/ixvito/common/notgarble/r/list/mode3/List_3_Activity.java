/*
 * Shows one module's items two to a row and loads more pages when the user pulls up. The module
 * comes from the "homeIcon" Intent extra. request() asks the base class for the next page starting
 * at the offset held in start. success() appends the page to moduleList, rebuilds the adapter and
 * scrolls back to where the user was. Taps travel from the adapter through handler to
 * startImageText, which opens ImageTextActivity; the collect state it returns is applied through
 * adapter.update.
 */
package cn.ixvito.common.notgarble.r.list.mode3;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseListActivity;
import cn.ixvito.common.notgarble.r.basewidget.ImageTextActivity;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView.OnMoreListener;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleDataResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表模式三
 * 
 * 上拉加载更多
 *
 */
public class List_3_Activity extends BaseListActivity {

	private PullToRefreshListView listview;
	/**
	 * Offset sent with each request. It stays 0 until the first page has created the adapter, then
	 * follows moduleList's size, e.g. 20 after two full pages when limit is 10.
	 */
	private int start =0;
	private boolean isFresh = true;
	private HomeIcon homeIcon;
	private List_3_Adapter adapter;
	/**
	 * Row count before the latest page was added, used to put the list back near the rows already
	 * seen.
	 */
	private int pageNo = 1;
	private ModuleDataResult bean;
	private List<ModuleData> moduleList;  // 数据集  
	
	@Override
	protected int getContentView() {	
		Intent intent=getIntent();
		// homeIcon is read here, and getTitleString and every request depend on it.
		homeIcon = (HomeIcon) intent.getSerializableExtra("homeIcon");
		return R.layout.activity_list_3;
	}

	@Override
	protected String getTitleString() {
		return homeIcon.title;
	}

	@Override
	protected void initView(View view) {
		bean = new ModuleDataResult();
        moduleList = new ArrayList<ModuleData>();	      	        
	    listview = (PullToRefreshListView) findViewById(R.id.listView);
		listview.setOnMoreListener(new OnMoreListener() {
			@Override
			public void onMore() {
				request();   //加载更多			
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
	protected void reLoad() {
		request();
	}

	@Override
	protected void request() {
        if(adapter != null) {
			start = moduleList.size();
		}		
        // The request offset is the number of items loaded, not the adapter's rows of two.
        requestData(homeIcon.param, homeIcon.layout, start, limit, true);
	}

    ModuleData data;
    
    /**
     * Receives taps posted by the adapter: obj is the tapped item and arg1 its column, 1 for left
     * and 2 for right.
     */
    private Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		data = (ModuleData) msg.obj;
    		postion = msg.arg1;
    		startImageText(data);
    	};
    };
	private int posti;
    int postion;
    
    /**
     * 文章详情
     */
	public void startImageText(ModuleData data) {
		if (data != null) {
			ShareData shareData = new ShareData();
			shareData.setExtraUrl(data.title);
			shareData.setUuid(data.uuid);
			shareData.setDataType(homeIcon.param);
			shareData.setShareUrl(modelBiz.version.shareUrl);
			ImageText imageText = new ImageText();
			imageText.images = data.urls;
			imageText.title = data.title;
			imageText.content = data.content;
			imageText.uuid = data.uuid;
			imageText.isCollected = data.isCollected;
			imageText.dataType = homeIcon.param;
			imageText.infoFrom = homeIcon.title;
			imageText.moduleCode=homeIcon.code;
			imageText.message = shareData;
			Intent imageTextIntent = new Intent(this, ImageTextActivity.class);
			new ImageTextActivity();
			imageTextIntent.putExtra("imageText",imageText);
			// Request code 100. onActivityResult does not check it and handles any RESULT_OK reply
			// that carries extras.
			startActivityForResult(imageTextIntent, 100);
		}
	}

	@Override
	protected void success(ModuleDataResult bean) {
		if(adapter == null){	
			validate(bean.moduleData);
		}else{
			// Rows shown before this page is appended. With 20 items loaded the adapter reports 10
			// rows, so the list is later set to row 9, the last row already seen.
			pageNo = adapter.getCount();
		}

		// A missing page, or one shorter than limit, means nothing more is left to load, so
		// pull-up loading is switched off.
		if(bean.moduleData==null||bean.moduleData.size()<limit){
			listview.setMoreEnable(false);
		}
		if(bean.moduleData!=null){
			this.bean.moduleData.addAll(bean.moduleData);	
			moduleList.addAll(bean.moduleData);
		}
		// A new adapter is built over the same moduleList each time, so setSelection is needed to
		// move the view off the top.
		adapter = new List_3_Adapter(this, moduleList, homeIcon, modelBiz,handler);
		listview.setAdapter(adapter);
		listview.setSelection(pageNo-1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(resultCode == RESULT_OK){
			if(data != null){
				boolean isCollect=data.getBooleanExtra("isCollect", false);
				String uuid=data.getStringExtra("uuid");
				// The adapter finds the item by uuid, flips its collected flag, adjusts its count
				// and redraws.
				adapter.update(uuid, isCollect);
			}	
		
		}
	}

}
