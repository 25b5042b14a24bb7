/*
 * Shows a paged message list for the module given by the homeIcon intent extra, loads more pages
 * on demand, and opens a detail screen for a tapped row. request computes the start offset from
 * the adapter's row count and calls requestData. onSuccess parses the reply, creates the adapter
 * on the first page or appends later pages, and disables load-more on a short page. The detail
 * screen is started for a result, and onActivityResult passes the returned collect state to the
 * adapter, which adjusts that row's collect count.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode3;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixvito.common.notgarble.r.base.BaseMessageActivity;
import cn.ixvito.common.notgarble.r.detail.mode1.Detail_1_Activity;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleInfoDataResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

/**
 * 消息列表
 */
public class Message_3_Activity extends BaseMessageActivity {

	PullToRefreshListView message_listview;

	ModuleInfoDataResult bean;

	MessageModuleData serializable;
	
	private Message_3_Adapter mode1Adapter;
	HomeIcon homeIcon;

	@Override
	protected int getContentView() {
		// getTitleString and request both dereference homeIcon, so a missing extra makes them
		// throw.
		homeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		return R.layout.activity_intelligent_message3;
	}

	@Override
	protected String getTitleString() {
		return homeIcon.title;
	}

	@Override
	protected void initView(View view) {
		// 第一步：初始化view
		message_listview = (PullToRefreshListView) findViewById(R.id.message_listview3);
		message_listview
				.setOnMoreListener(new PullToRefreshListView.OnMoreListener() {
					@Override
					public void onMore() { // 加载更多
						request();
					}
				});
	}

	/**
	 * Stays 0 until the adapter exists. After that, request sets it to the adapter's row count.
	 */
	private int start = 0;
	@Override
	protected boolean isReturn() {
		return true;
	}
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onSuccess(String data, int load) {
		
		try {
			bean = GsonUtils.getBean(data, ModuleInfoDataResult.class);
			// A null parse result or an unsuccessful response shows the tip instead of touching
			// the list.
			if (null != bean && bean.isSuccess()) {
				// 第一步：当适配器为空的时候，创建适配器绑定数据源
				if (mode1Adapter == null) {
					// The return value is ignored, and the adapter is created even for an empty
					// first page.
					validate(bean.moduleData);
					mode1Adapter = new Message_3_Adapter(this,
							bean.moduleData);
					message_listview.setAdapter(mode1Adapter);
				} else {
					// 第三步：使用addToListBack()方法将数据源添加到适配器中
					mode1Adapter.addToListBack(bean.moduleData);
				}

				// 第四步：数据不足一页时关闭加载更多
				if (null == bean.moduleData || bean.moduleData.size() < limit) {
					// For example, with a limit of 10, a page of 4 rows stops further load-more
					// calls.
					message_listview.setMoreEnable(false);
				}
				// The listener is reset on every success and reads the adapter's list, which
				// holds every page loaded.
				message_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View itemView, int position, long id) {
								Intent intent = new Intent(
										Message_3_Activity.this,
										Detail_1_Activity.class);
								// Header rows are subtracted, so the index matches the entry in
								// the adapter's list.
								serializable = mode1Adapter.getList()
										.get(position
												- message_listview
														.getHeaderViewsCount());
								intent.putExtra(
										"moduleInfoDataResult",
										serializable);
								intent.putExtra("homeIcon", homeIcon);
								// onActivityResult does not check this request code, so any
								// RESULT_OK result that carries data updates the adapter.
								startActivityForResult(intent, 1);
							}
						});
			} else {
				showTip();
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
		if (null != mode1Adapter) {
			start = mode1Adapter.getCount();
		}
		// For example, after 15 rows are loaded the request starts at 15. Before the first page it
		// starts at 0.
		requestData(homeIcon.param, homeIcon.layout, "cUUID1", start, limit, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 详情页返回收藏状态，据此更新列表中的收藏数
		
		if (resultCode==RESULT_OK) {
			if(null!=data){
			// A missing isCollect extra is read as false.
			boolean isCollect=data.getBooleanExtra("isCollect", false);
			String uuid=data.getStringExtra("uuid");
			mode1Adapter.update(uuid,isCollect);
			}
		}
	}
}
