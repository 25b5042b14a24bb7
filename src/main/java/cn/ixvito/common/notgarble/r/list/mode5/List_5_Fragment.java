/*
 * Shows one ModuleData page inside a ScrollView: its first image, then a title and content block
 * below a spacer that fills most of the screen. getCreateView caches the host List_5_Activity and
 * the item from the arguments, and initView builds everything from them. The host drives the page
 * through resetScrollView when the page is selected and through udpateDescViewVisibility on a
 * chrome toggle. This page triggers that toggle from an image tap.
 */
package cn.ixvito.common.notgarble.r.list.mode5;

import cn.norbelor.service.xhzm.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;

import net.tsz.afinal.FinalBitmap;

public class List_5_Fragment extends BaseHttpFragment implements View.OnClickListener {

	private TextView mTitleTV, mContentTV;
	private ImageView mItemImage;
	private View mDescLayout;
	private View mSpaceView;
	private FinalBitmap mFinalBitmap;
	private List_5_Activity mActivity;
	private ModuleData mOutModuleData;

	private ScrollView mScrollView;

	/**
	 * With no urls, the image view keeps what the layout gives it and no placeholder is
	 * configured.
	 */
	private void setData() {
		if(mOutModuleData.urls != null && mOutModuleData.urls.size() > 0) {
			mFinalBitmap.configLoadingImage(R.drawable.image_loading);
			mFinalBitmap.display(mItemImage, mOutModuleData.urls.get(0));
		}
		mTitleTV.setText(mOutModuleData.title);
		mContentTV.setText(mOutModuleData.content);
	}

	/**
	 * Uses the screen height minus the status bar, e.g. 1861: the spacer gets 1861/4*3 = 1395 px
	 * and the description at least the remaining 466. With empty content, the description shrinks
	 * to the fixed dimen, the spacer takes the rest, and the content view is hidden.
	 */
	private void setSpaceViewHeight() {
		int height = mActivity.getResources().getDimensionPixelSize(R.dimen.space_view_height_loing);
		int equentHeight = ServiceApplication.getInstance().height - ServiceApplication.getInstance().statusBarHeight;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, equentHeight/4*3);
		mSpaceView.setLayoutParams(params);
		mDescLayout.setMinimumHeight(equentHeight - equentHeight/4*3);
		if(TextUtils.isEmpty(mOutModuleData.content)){
		    LinearLayout.LayoutParams params2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, equentHeight -height);
		    mSpaceView.setLayoutParams(params2);
		    mDescLayout.setMinimumHeight(height);
		    mContentTV.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getCreateView() {
		// initView uses mActivity and mOutModuleData, so it relies on this running first; the host
		// must be a List_5_Activity.
		mActivity = (List_5_Activity) getActivity();
		mOutModuleData = (ModuleData) getArguments().getSerializable(List_5_Activity.FRAGMENT_KEY);
		return R.layout.fragment_list_5_0;
	}

	@Override
	protected void initView(View view) {
		mFinalBitmap = FinalBitmap.create(mActivity);
		mItemImage = (ImageView) view.findViewById(R.id.id_item_image);
		mDescLayout = view.findViewById(R.id.id_desc_layout);
		mSpaceView = view.findViewById(R.id.id_space_view);
		mTitleTV = (TextView) view.findViewById(R.id.tv_title);
		mContentTV = (TextView) view.findViewById(R.id.tv_content);
		mScrollView = (ScrollView) view.findViewById(R.id.id_scroll);
		view.findViewById(R.id.id_item_image_layout).setOnClickListener(this);
		// Picks up the host's current state so a page built after a toggle matches the others.
		udpateDescViewVisibility(mActivity.isShowView);
		setSpaceViewHeight();
		setData();
	}

	@Override
	protected void setListener() {

	}
	
	public void resetScrollView(){
		// Scrolling up by Integer.MAX_VALUE is clamped by the ScrollView to its top.
		mScrollView.smoothScrollBy(0, -SPECIAL_POSITION);
	}
	static final int SPECIAL_POSITION = Integer.MAX_VALUE;
	public void udpateDescViewVisibility(boolean isShow){
		if(isShow){
			mDescLayout.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the description's space, so the spacer and image do not move.
			mDescLayout.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	protected void request() {

	}

	@Override
	protected void reLoad() {

	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.id_item_image_layout:
		    // Flips the host's shared flag; updateViewVisibility then pushes it to every tracked
		    // page, this one included.
		    mActivity.isShowView=!mActivity.isShowView;
		    mActivity.updateViewVisibility();
			break;
		}
	}

	@Override
	protected void onSuccess(String responseStr, int responseCode) {
		
	}
	
}
