/*
 * Shows one module's message list under a scrolling banner header, with pull refresh, paging and a
 * detail screen for each item. request asks the base class for a page that starts at the adapter's
 * item count. onSuccess either builds a new adapter or appends to the current one, turns load-more
 * on or off, and fills or removes the banner. Message_1_ActivityRefreshListener and
 * Message_1_ActivityItemClickListener read and set this class's package-level fields.
 * onActivityResult passes the detail screen's collect result back to the adapter.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode1;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseMessageActivity;
import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleInfoDataResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

public class Message_1_Activity extends BaseMessageActivity {

	RefreshListView message_listview;
	HomeIcon homeIcon;
	MessageModuleData serializable;
	/**
	 * Offset of the next page; request overwrites it with the adapter count whenever an adapter
	 * exists.
	 */
	int start = 0;
	Message_1_Adapter adapter;
	boolean isShowLoad = true;
	/**
	 * Set by a pull refresh and cleared when the next reply arrives; while it is set, item taps
	 * are ignored.
	 */
	boolean isFresh = false;
	private ModuleInfoDataResult bean;
	private AdvertisingView2D advertisingView2D;

	@Override
	protected int getContentView() {
		// getTitleString reads homeIcon, so homeIcon is taken from the intent here before the
		// layout is returned.
		homeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		return R.layout.activity_message_1;
	}

	@Override
	protected String getTitleString() {
		return homeIcon.title;
	}

	@Override
	protected void initView(View contentView) {

		advertisingView2D = new AdvertisingView2D(this);

		// The banner gets a full-width row with a fixed height from a dimension and becomes a list
		// header, which shifts item positions by the header count.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				getResources()
						.getDimensionPixelSize(R.dimen.adv_view_2d_height));
		advertisingView2D.setLayoutParams(params);

		message_listview = (RefreshListView) this
				.findViewById(R.id.message_listview);

		message_listview.setRefreshEnable(true);
		message_listview
				.setOnRefreshListener(new Message_1_ActivityRefreshListener(this));
		message_listview.setMoreEnable(true);
		message_listview.addHeaderView(advertisingView2D);
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screen, opened with request code 1, returns a uuid and isCollect. Only an OK
		// result that carries data updates the matching row.
		if (resultCode == RESULT_OK && data != null) {

			// 获取收藏的状态
			boolean isCollect = data.getBooleanExtra("isCollect", false);
			String uuid = data.getStringExtra("uuid");
			// 更新列表项状态
			adapter.update(uuid, isCollect);

		}
	}

	@Override
	public void onClick(View v) {
		// Opens the image viewer with the banner URLs from the latest successful reply; nothing
		// happens before such a reply arrives.
		if (bean != null) {
			Intent intent = new Intent(this, LookImageActivity.class);
			LookImage li = new LookImage();
			li.images = bean.showCaseUrls;
			ShareData shareMsg = new ShareData();
			shareMsg.setShareUrl(modelBiz.version.shareUrl);
			intent.putExtra("lookImage", li);
			startActivity(intent);
		}
	}

	@Override
	protected void onSuccess(String result, int what) {
		// The flag is cleared and the pull state ended first, so both happen for every reply, even
		// one that fails to parse.
		isFresh = false;
		message_listview.onRefreshFinish();
		try {

			bean = GsonUtils.getBean(result, ModuleInfoDataResult.class);
			if (bean != null && bean.isSuccess()) {
				// adapter is null on the first load and after a refresh, so that page replaces the
				// list; otherwise the page is appended.
				if (adapter == null) {
					validate(bean.moduleData);
					adapter = new Message_1_Adapter(this, bean.moduleData);
					message_listview.setAdapter(adapter);
				} else {
					adapter.addToListBack(bean.moduleData);
				}
				// A page shorter than limit ends paging. With limit 10, a reply of 4 items turns
				// load-more off.
				if (bean.moduleData == null || bean.moduleData.size() < limit) {
					message_listview.setMoreEnable(false);
				}
				// Because && binds tighter than ||, a null moduleData enables more loading only
				// when isFresh is set.
				if (isFresh && bean.moduleData == null
						|| bean.moduleData != null && bean.moduleData.size() >= limit) {
					message_listview.setMoreEnable(true);
				}
				// With no banner URLs the header is removed, so later position math sees one fewer
				// header.
				if (bean.showCaseUrls != null && bean.showCaseUrls.size() > 0) {
					advertisingView2D.setImageUrls(bean.showCaseUrls);
					advertisingView2D.startScroll();
					advertisingView2D.setDotLocation(2);
				} else {
					message_listview.removeHeaderView(advertisingView2D);
				}
				message_listview
						.setOnItemClickListener(new Message_1_ActivityItemClickListener(
								this));
			} else {
				// A null or unsuccessful reply shows a tip instead and leaves the list as it was.
				showTip();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		// The reload request goes out with the current isShowLoad; only later requests run without
		// the loading indicator.
		request();
		isShowLoad = false;
	}

	@Override
	protected void request() {
		if (adapter != null) {
			start = adapter.getCount();
		}
		// "cUUID1" is passed as given, together with the icon's param and layout.
		requestData(homeIcon.param, homeIcon.layout, "cUUID1", start, limit,
				isShowLoad);
	}
}
