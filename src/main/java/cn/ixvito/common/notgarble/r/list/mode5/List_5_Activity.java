/*
 * Shows the items of one module as swipeable pages, one List_5_Fragment per ModuleData, with a
 * page counter and favorite and share buttons in a title bar. request posts the module from the
 * "homeIcon" extra, and the CODE_DATA response goes through parserJson to setData, which builds
 * the adapter. The favorite button goes through login if needed, and the collect response flips
 * the item's isCollected. Pages flip the shared isShowView flag and call updateViewVisibility.
 */
package cn.ixvito.common.notgarble.r.list.mode5;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpActivity;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.CommonDialog.CommonDialogEnterListener;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleDataResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class List_5_Activity extends BaseHttpActivity implements View.OnClickListener{
	/**
	 * Tags the list request so onSuccess can tell its response apart from the collect responses.
	 */
	private final static int CODE_DATA = 0x01;
	public final static String FRAGMENT_KEY="fragmentKey";
	private TextView mTitleTV;
	/**
	 * Shared with the pages: each fragment reads it when its view is built and flips it on an
	 * image tap.
	 */
	public boolean isShowView = true;
	public final static int REQUEST_CODE_COLLECT = 0x64;
	private ImageView mFavoriteImage, mShareImage;
	List<ModuleData> moduleDataList;
	private CommonDialog mCommonDialog;
	private HomeIcon mOutHomeIcon;
	/**
	 * The item a collect or cancel request was sent for, so the response toggles that item even if
	 * the user swiped in the meantime.
	 */
	private ModuleData mPendingCollectData;
	private View mTitleLayout;
	/**
	 * Moves the view only vertically; with fill-after it stays at endY once the 500 ms run ends.
	 */
	public Animation getTranslateAnimation(float startY,float endY){
	    Animation mTranslateAnimation = new TranslateAnimation(
	            0.0f,0.0f, startY, endY);
	    mTranslateAnimation.setFillAfter(true);
	    mTranslateAnimation.setDuration(500);
	    return mTranslateAnimation; 
	}
	
	/**
	 * Without a login, the request code brings the result back to onActivityResult, which retries
	 * requestCollect.
	 */
	private void collect() {
		if(ServiceApplication.getInstance().isLogin()) {
			requestCollect();
		} else {
			startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_COLLECT);	
		}
	}
	
	/**
	 * A null or failed result and an empty item list both show the no-data layout; a thrown
	 * exception is only printed and leaves the screen as it was.
	 */
	private void parserJson(String json) {
		try {
			ModuleDataResult result = GsonUtils.getBean(json, ModuleDataResult.class);
			if(result != null && result.isSuccess()) {
				if(result.moduleData != null && result.moduleData.size()>0) {
					setData(result.moduleData);
				} else {
					setNotDataVisibility();
				}
			} else {
				setNotDataVisibility();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Flips the local flag without reading the response, on the item the request was sent for.
	 */
	private void paserCollectJson() {
		// Falls back to the current page's item when no request item was stored.
		ModuleData moduleData = mPendingCollectData != null ? mPendingCollectData : moduleDataList.get(mViewPager.getCurrentItem());
		mPendingCollectData = null;
		moduleData.isCollected = !moduleData.isCollected;
		if(moduleData.isCollected) {
			showToast(getResources().getString(R.string.collect_add_success));
		} else {
			showToast(getResources().getString(R.string.collect_remove_success));
		}
		// The icon follows the page now shown, which is the toggled item only if the user has not
		// swiped.
		updateCollectState(mViewPager.getCurrentItem());
	}
	
	/**
	 * Does nothing until the list has loaded. A collected item asks for confirmation and is
	 * cancelled only on confirm; an uncollected one is collected at once, using the param, title
	 * and code from the home icon.
	 */
	private void requestCollect() {
		if(moduleDataList != null) {
			final ModuleData moduleData = moduleDataList.get(mViewPager.getCurrentItem());
			if(moduleData.isCollected) {
				// The dialog and its message are made once, but the buttons are set again on each
				// call so the enter listener captures the current item.
				if(mCommonDialog == null) {
					mCommonDialog = new CommonDialog(this);
					mCommonDialog.setMessage(getString(R.string.collect_remove));
				}
				mCommonDialog.setCancelButton(getString(R.string.cancel), null);
				mCommonDialog.setEnterButton(getString(R.string.confirm), new CommonDialogEnterListener() {
					@Override
					public void onClick(View v) {
						mPendingCollectData = moduleData;
						cancelCollect(moduleData.uuid);
					}
				});
				mCommonDialog.show();
			} else {
				mPendingCollectData = moduleData;
				collect(moduleData.uuid, mOutHomeIcon.param,mOutHomeIcon.title,mOutHomeIcon.code);
			}
		}
	}
	
	
	/**
	 * Expects a non-empty list, which parserJson checks. The counter starts at "1/size" and the
	 * icon follows item 0 because the pager opens on page 0.
	 */
	private void setData(List<ModuleData> moduleDataList) {
		this.moduleDataList = moduleDataList;
		mPageTV.setText("1/"+moduleDataList.size());
		showCollect(moduleDataList.get(0).isCollected);
		setRightTitleVibility(View.VISIBLE);
		mAdapter = new List_5_Adapter(getSupportFragmentManager(), moduleDataList);
		mViewPager.setAdapter(mAdapter);
	}
	
	private void setNotDataVisibility() {
		mNotDataLayout.setVisibility(View.VISIBLE);
	}
	
	private void setRightTitleVibility(int visibility) {
		mFavoriteImage.setVisibility(visibility);
		mShareImage.setVisibility(visibility);
	}

	@Override
	protected int getContentView() {
		// initView, request and requestCollect read mOutHomeIcon, so they rely on this having run
		// before them.
		mOutHomeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		return R.layout.list_5;
	}

	@Override
	protected int getView() {
		return R.id.id_all;
	}

	private ViewPager mViewPager;
	List_5_Adapter mAdapter;
	TextView mPageTV;
	private View mNotDataLayout;
	
	@Override
	protected void initView() {
		mTitleTV = (TextView) findViewById(R.id.id_title);
		mFavoriteImage = (ImageView) findViewById(R.id.id_favorite);
		mShareImage = (ImageView) findViewById(R.id.id_share);
		mViewPager = (ViewPager) findViewById(R.id.id_fragment);
		mPageTV = (TextView) findViewById(R.id.id_page);
		mNotDataLayout = findViewById(R.id.id_no_data);
		mTitleLayout = findViewById(R.id.id_title_layout);
		setRightTitleVibility(View.GONE);
		mTitleTV.setText(mOutHomeIcon.title);
		mPageTV.setText("");
	}

	@Override
	protected void setListener() {
		findViewById(R.id.id_back).setOnClickListener(this);
		mFavoriteImage.setOnClickListener(this);
		mShareImage.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				if(moduleDataList != null && moduleDataList.size() > 0) {
					// index counts from 0, so index 2 of 5 items shows "3/5".
					mPageTV.setText(index+1+"/"+moduleDataList.size());
				}
				updateCollectState(index);
				// The cast needs every page to be a List_5_Fragment.
				List_5_Fragment fragment = (List_5_Fragment) mAdapter.getFragment(index);
				fragment.resetScrollView();
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void request() {
		try {
			JSONObject params = new JSONObject();
			params.put("moduleUUID", mOutHomeIcon.param);
			params.put("layout", mOutHomeIcon.layout);
			// start 0 and limit 1000 ask for up to 1000 items in one response; this activity sends
			// no further page requests.
			params.put("start", 0);
			params.put("limit", 1000);
			post(R.string.module_data, params, CODE_DATA);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		request();
	}
	
	public void updateViewVisibility(){
		// The counter slides by one title bar height h: showing runs from -h to 0, and hiding runs
		// from 0 to -h.
		int titleHeiht =getResources().getDimensionPixelSize(R.dimen.title_height);
		if(isShowView){
			mPageTV.startAnimation(getTranslateAnimation(-titleHeiht,0));	
		}else{
			mPageTV.startAnimation(getTranslateAnimation(0,-titleHeiht));
		}
		if(isShowView){
			mTitleLayout.setVisibility(View.VISIBLE);
		}else{
			mTitleLayout.setVisibility(View.GONE);
		}
		// Only fragments the adapter has instantiated are updated; a page built later picks up
		// isShowView in its own initView.
		List<Fragment> fragments = mAdapter.getFragments();
		if(fragments != null && fragments.size() > 0) {
			for(int i = 0; i < fragments.size(); i++) {
				List_5_Fragment fragment = (List_5_Fragment) fragments.get(i);
				fragment.udpateDescViewVisibility(isShowView);
			}
		}
	}
	
	public void showCollect(boolean isCollect) {
		if (isCollect) {
			mFavoriteImage.setImageResource(R.drawable.icon_favorite_white2);
		} else {
			mFavoriteImage.setImageResource(R.drawable.icon_favorite_white);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_back:
			finish();
			break;
		case R.id.id_favorite:
			collect();
			break;
		case R.id.id_share:
			share();
			break;
		}
	}

	/**
	 * Does nothing before data loads. Shares the current item's uuid, its first image if any, the
	 * app's share url, and the item title as the extra url.
	 */
	private void share() {
		if(moduleDataList != null) {
			ModuleData module = moduleDataList.get(mViewPager.getCurrentItem());
			final ShareData shareData = new ShareData();
			shareData.setUuid(module.uuid);
			List<String> imageUrls = module.urls;
			if (imageUrls != null && imageUrls.size() > 0) {
				shareData.setImagePath(imageUrls.get(0));
			}
			shareData.setShareUrl(modelBiz.version.shareUrl);
			shareData.setExtraUrl(module.title);
			MyShareDialog mMyShareDialog = new MyShareDialog(this, shareData);
			mMyShareDialog.show();
		}
	}

	@Override
	protected void onSuccess(String responseStr, int responseCode) {
		switch (responseCode) {
		case CODE_DATA:
			parserJson(responseStr);
			break;
			// 收藏
		case 119:
		// Both response codes take the same path and toggle the pending item.
		case 136:
			paserCollectJson();
			break;
		default:
			break;
		}

	}

	/**
	 * position must lie inside the list; before data loads, the icon is left unchanged.
	 */
	final void updateCollectState(int position) {
		if (moduleDataList != null && moduleDataList.size() > 0) {
			showCollect(moduleDataList.get(position).isCollected);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login resumes the favorite tap; a cancelled login leaves the item as
		// it was.
		if(requestCode == REQUEST_CODE_COLLECT && resultCode == RESULT_OK) {
			refinalNew();
			requestCollect();
		}
	}
}
