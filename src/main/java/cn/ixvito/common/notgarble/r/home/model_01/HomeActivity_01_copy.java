/*
 * Home screen with a 16:9 advertising banner, a grid of at most six cells and a three-button
 * bottom bar. onCreate caps the cell count from modelBiz, builds the views and the grid, then
 * request posts to the car-home endpoint. On success, setData fills the banner with page URLs, and
 * a banner click opens the matching page. On failure, setNoData shows one placeholder banner whose
 * click repeats the request. The grid's last cell is the "more" entry taken from
 * modelBiz.version.more, and grid click positions are remapped before satrtAct.
 */
package cn.ixvito.common.notgarble.r.home.model_01;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_01_copy extends BaseHomeActivity implements View.OnClickListener, OnMyClickListener {
	static final String TAG = HomeActivity_01_copy.class.getSimpleName();
	private GridView mContentGridView;
	private List<String> mList;
	private AdvertisingView2D home_layout01_copy_adv2d;
	/**
	 * Set in onCreate before initView, because setGridViewData and the grid click listener both
	 * read it.
	 */
	int mMaxCount;
	/**
	 * Kept as a field so the banner click listener can pass the pages to startModelActivity.
	 */
	List<CarHomePage> carHomePages;
	/** 初始化底部工具栏 */
	private void initBottom(){
		HomeBottomLayout mBottomLayout = (HomeBottomLayout) findViewById(R.id.bottom_layout_home_id);
		mBottomLayout.setLineVisibility(View.VISIBLE);
		mBottomLayout.setLineBackgroundColor(getResources().getColor(R.color.heikuangzise));
		mBottomLayout.setBottomIB_1(R.drawable.ic_bottom_map3, this);
		mBottomLayout.setBottomIB_2(R.drawable.ic_bottom_copy, this);
		mBottomLayout.setBottomIB_3(R.drawable.ic_bottom_message3, this);
	}
	
	/** 初始化布局 */
	private void initView() {
		initTitle();
		initBottom();
		
		
		home_layout01_copy_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout01_copy_adv2d);
		// Full screen width by width*9/16 with integer division; a width of 1080 gives a height of
		// 607.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ServiceApplication
				.getInstance().width, ServiceApplication.getInstance().width * 9 / 16);
		home_layout01_copy_adv2d.setLayoutParams(layoutParams);
		// Makes the banner focusable and gives it the initial focus.
		home_layout01_copy_adv2d.setFocusable(true);
		home_layout01_copy_adv2d.setFocusableInTouchMode(true);
		home_layout01_copy_adv2d.requestFocus();

		LinearLayout lineLayout = (LinearLayout) findViewById(R.id.home_layout01_copy_gv_layout);
		lineLayout.setBackgroundResource(R.drawable.home_layout_background);
		mContentGridView = (GridView) findViewById(R.id.home_layout01_copy_gv);
		setGridViewData();
		mContentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The last cell maps to 4, position 4 maps to 44, and every other position passes
				// through unchanged. With mMaxCount 6, position 5 gives 4 and position 4 gives 44.
				// With mMaxCount 5, position 4 is the last cell, so the first branch wins and
				// gives 4.
				if (arg2 == mMaxCount - 1) {
					satrtAct(4);
				} else if (arg2 == 4) {
					satrtAct(44);
				} else {
					satrtAct(arg2);
				}
			}
		});
	}

	final void request() {
		String url = host + getString(R.string.car_home);
		Logger.d(TAG, url);
		// On failure the banner is replaced by the retry placeholder from setNoData.
		finalHttp.post(url, new AjaxCallBack<String>() {
			
			@Override
			public void onFailure(Throwable t, int strMsg, String message) {
				Logger.e(TAG, message);
				setNoData();
			}
			
			@Override
			public void onSuccess(String result) {
				Logger.d(TAG, result);
				// A reply that fails to parse, or does not report success, leaves the banner as it
				// was.
				try {
					CarHomePageResult mResult = GsonUtils.getBean(result, CarHomePageResult.class);
					
					if (mResult.isSuccess()) {
						setData(mResult);
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	private void setGridViewData() {
		List<BaseHomeBean> mdata = new ArrayList<BaseHomeBean>();

		// Indices 0 to mMaxCount-2 come from homepage, so homepage needs at least mMaxCount-1
		// entries. The last index builds the "more" cell and ends the loop.
		for (int i = 0; i < mMaxCount; i++) {
			BaseHomeBean bean = new BaseHomeBean();
			if (i != mMaxCount - 1) {
				HomeIcon icons = homepage.get(i);
				bean.title = icons.title;
				bean.fontcolor = icons.fontcolor;
				bean.bgcolor = icons.bgcolor;
				bean.fontdisplay = icons.fontdisplay;
				bean.micondisplay = icons.micondisplay;
				mdata.add(bean);
			} else {
				ModelMore more = modelBiz.version.more;
				bean.title = more.name;
				bean.fontcolor = more.fontcolor;
				bean.bgcolor = more.bgcolor;
				bean.fontdisplay = more.fontdisplay;
				bean.micondisplay = more.micondisplay;
				mdata.add(bean);
				break;
			}
		}

		Home01GridAdapter mAdapter = new Home01GridAdapter(mdata, this);
		mContentGridView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_copy);
		mList = new ArrayList<String>();
		// The configured count is capped at 6. A maxCount of 8 yields six cells: five icons plus
		// "more".
		mMaxCount = modelBiz.version.homePage.maxCount;
		if (mMaxCount > 6) {
			mMaxCount = 6;
		}
		initView();
		// Runs after initView because both result handlers use the banner view that initView sets
		// up.
		request();
	}

	@Override
	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_ib_left:
			startBaiduMapActivity();
			break;
		case R.id.bottom_ib_middle:
			callTelPhone();
			break;
		case R.id.bottom_ib_right:
			startMessageActvity();
			break;

		default:
			break;
		}
	}
	
	protected void setData(CarHomePageResult carHome) {
		carHomePages = carHome.homePages;
		
		// One banner URL is added per page in reply order. A banner click passes its index to
		// startModelActivity together with carHomePages.
		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}
		if (mList != null) {
			home_layout01_copy_adv2d.setImageUrls(mList);
			home_layout01_copy_adv2d.setDotBg(android.graphics.Color.TRANSPARENT);
			home_layout01_copy_adv2d.setDotId(R.drawable.shape_oval_orange, R.drawable.shape_oval_gray);
			home_layout01_copy_adv2d.setDotLocation(2);
			home_layout01_copy_adv2d.startScroll();
			home_layout01_copy_adv2d.setImageListener(new ImageListener() {
				
				@Override
				public void imageClick(int index, List<String> banners) {
					startModelActivity(carHomePages, index);
				}
			});
		}
	}
	
	/**
	 * Shows a single placeholder banner. Clicking it calls request again, so the banner acts as a
	 * retry button after a failed load.
	 */
	protected void setNoData() {
		List<String> banners = new ArrayList<String>() ;
		String url = "http://www.hsuafihdsafk.com";
		banners.add(url);
		home_layout01_copy_adv2d.setImageUrls(banners);
		home_layout01_copy_adv2d.startScroll();
		home_layout01_copy_adv2d.setImageListener(new ImageListener() {
			
			@Override
			public void imageClick(int index, List<String> banners) {
				request();
			}
		});
		
	}
}
