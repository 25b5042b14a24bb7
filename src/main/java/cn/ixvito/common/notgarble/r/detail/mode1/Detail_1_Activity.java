/*
 * Shows one message-module detail and lets the user collect, uncollect or share it. The item comes
 * either as a serialized extra read in getContentView, or, when that extra is absent, is fetched
 * by uuid in request() and filled in by onSuccess flag 100. setData pushes the current moduleData
 * into the title, date, text, image carousel and sub-item list. Tapping the heart sends a
 * logged-out user to LoginActivity first, then resumes through onActivityResult. Collect results
 * update the icon and moduleData.isCollected, and goBack records the new state as this activity's
 * result.
 */
package cn.ixvito.common.notgarble.r.detail.mode1;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.CommonDialog.CommonDialogEnterListener;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.ixvito.common.notgarble.r.widget.CustomListView;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleDataDetail;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import org.json.JSONObject;

public class Detail_1_Activity extends BaseHttpTitleActivity {
	public static final String MODULEINFODATARESULT = "moduleInfoDataResult";
	MessageModuleData moduleData;
	private TextView title,depict, time;
	private AdvertisingView2D viewp1age;
	private ImageView share,heart;
	private boolean isCollect = false;
	private CommonDialog dialog;
	private CustomListView listView;
	private Detail_1_Adapter adapter;
	private HomeIcon homeIcon;
	private Intent intent;

	@Override
	protected int getContentView() {
		// Runs before initView, so moduleData, homeIcon and the confirm dialog are ready when the
		// views are bound; getExtras() must be non-null here.
		Intent intent = getIntent();
		moduleData = (MessageModuleData) intent.getExtras().getSerializable(
				MODULEINFODATARESULT);
		homeIcon = (HomeIcon) intent.getExtras().getSerializable("homeIcon");
		dialog = new CommonDialog(this);
		dialog.setMessage(getString(R.string.cancel_collect));
		return R.layout.activity_detail_module1;
	}

	@Override
	protected String getTitleString() {
		// The calling entry's title wins; without a homeIcon extra a generic detail title is
		// shown.
		return homeIcon != null?homeIcon.title:getString(R.string.info_detail);
	}
	
	/**
	 * Stores the uuid and current collect flag in the result intent without finishing, so
	 * whichever later finish hands them back to the caller; the intent is reused across calls.
	 */
	public void goBack(){
		if(intent == null)intent = new Intent();
		intent.putExtra("uuid", moduleData.uuid);
		intent.putExtra("isCollect", moduleData.isCollected);
		setResult(RESULT_OK,intent);
	}

	@Override
	protected void initView(View view) {
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		ScrollView scrollView =(ScrollView) findViewById(R.id.scroll);
		viewp1age = (AdvertisingView2D) findViewById(R.id.viewPager);
		depict = (TextView) findViewById(R.id.depict);
		listView = (CustomListView) findViewById(R.id.listView);
		View view_ = View.inflate(this, R.layout.detail_right_view, null);
		setRightView(view_);
		share = (ImageView) view_.findViewById(R.id.add);
		heart = (ImageView) view_.findViewById(R.id.heart);
		heart.setOnClickListener(this);
		share.setOnClickListener(this);
		// When moduleData arrived as an extra, the views are filled right away; otherwise they
		// wait for the detail request.
		if(moduleData != null){
			setData();
		}
		// Posted so it runs after layout, resetting the scroll to the top once the list and text
		// have taken their height.
		scrollView.post(new Runnable() {
		    public void run() {
		    	scrollView.fullScroll(ScrollView.FOCUS_UP);
		    }
		});
	}
	
	private void collect_(){
		// Uncollecting needs confirmation, while collecting goes straight out, and only when
		// homeIcon supplies the param, title and code.
		if (moduleData.isCollected) {
			dialog.setCancelButton(getString(R.string.cancel), null);
			dialog.setEnterButton(getString(R.string.enter),
					new CommonDialogEnterListener() {
						@Override
						public void onClick(View v) {
							cancelCollect(moduleData.uuid);
						}
					});
			dialog.show();
		} else {
			if (homeIcon != null)
				collect(moduleData.uuid,homeIcon.param,homeIcon.title,homeIcon.code);
		}
	}

	private void setData() {
		// Only the heart icon depends on isCollected; the adapter is built and attached on every
		// call.
		if (moduleData.isCollected)
			heart.setImageResource(R.drawable.collect);
			adapter = new Detail_1_Adapter(Detail_1_Activity.this,
					moduleData.moduleSubData);
			listView.setAdapter(adapter);
		title.setText(moduleData.title);
		// A dash-separated date such as a-b-c is shown as a.b.c; publishDate must be non-null.
		time.setText(moduleData.publishDate.replace("-", ".")); 
		depict.setText(moduleData.content);
		// A null or empty url list hides the carousel entirely.
		if(moduleData.urls == null || moduleData.urls.size() <= 0){
			viewp1age.setVisibility(View.GONE);
		}else{
			viewp1age.setImageUrls(moduleData.urls);
			viewp1age.startScroll();
			viewp1age.setDotLocation(2);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the login screen started from onClick; after a successful login the
		// collect action is resumed.
		if(requestCode == 100 && resultCode == RESULT_OK){
			refinalNew();
			collect_();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heart:
			if (moduleData != null){
				if(ServiceApplication.getInstance().isLogin()){
					// Marks a pending collect so a reLoad retries collect_ instead of refetching
					// the detail.
					isCollect = true;
					collect_();
				}else{
					startActivityForResult(new Intent(this,LoginActivity.class),100);
				}
			}
			break;
		case R.id.add:
			// 分享
			if (moduleData != null) {
				ShareData shareData = new ShareData();
				// The first carousel image, if any, becomes the share image.
				if (moduleData.urls != null && moduleData.urls.size() > 0) {
					shareData.setImagePath(moduleData.urls.get(0));
				}
				shareData.setShareUrl(modelBiz.version.shareUrl);
				shareData.setExtraUrl(moduleData.title);
				
				if (homeIcon != null)
					shareData.setDataType(homeIcon.param);
				new MyShareDialog(this,shareData).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void reLoad() {
		if(isCollect){
			collect_();
		}else{
			request();
		}
	}

	@Override
	protected void request() {
		// Only fetches when no module was passed in; a missing or empty uuid extra leaves the
		// screen unfilled.
		if(moduleData == null){
			String uuid = getIntent().getStringExtra("uuid");
			if(!StringUtils.isEmpty(uuid)){
				try {
					JSONObject object = new JSONObject();
					object.put("uuid", uuid);
					post(R.string.url2_addr, object, 100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onSuccess(String result, int whichFlag) {
		// 119: collect finished, 136: collect cancelled, 100: detail loaded
		if (whichFlag == 119) {
			// Clearing isCollect makes later reLoad calls go back to request().
			isCollect = false;
			heart.setImageResource(R.drawable.collect);
			moduleData.isCollected = true;
			showToast(getString(R.string.collect_success));
			goBack();
		}else if(whichFlag == 136){
			isCollect = false;
			showToast(getString(R.string.collect_cancel));
			moduleData.isCollected = false;
			heart.setImageResource(R.drawable.collect_not);
			goBack();
		}else if(whichFlag == 100){
			try {
				MessageModuleDataDetail moduleDataDetail = GsonUtils.getBean(result, MessageModuleDataDetail.class);
				moduleDataDetail.moduleData.isCollected = true;
				moduleData = moduleDataDetail.moduleData;
				setData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
