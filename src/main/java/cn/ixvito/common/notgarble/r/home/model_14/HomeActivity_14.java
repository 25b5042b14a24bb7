/*
 * Builds a home screen with an image carousel above a grid of menu tiles and a row of action
 * buttons. onCreate reads the tile limit and the homepage entry count from inherited state.
 * initView then turns up to that many entries into BaseHomeBean tiles for MyAdapter, and request
 * posts to the server for carousel data. A parsed success goes to setData, which feeds image URLs
 * into the carousel; a failed request goes to setNoData, whose tap handler calls request again.
 * The grid click handler maps a tile position to an activity number using the same mMaxCount and
 * size that shaped the tile list.
 */
package cn.ixvito.common.notgarble.r.home.model_14;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.CustomGridView;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity_14 extends BaseHomeActivity implements View.OnClickListener {
	private CustomGridView home_14_gv;
	private AdvertisingView2D home_14_adv2d;
	private List<BaseHomeBean> list;
	private List<String> mList;
	List<CarHomePage> carHomePages;
	/**
	 * mMaxCount is the tile limit, capped at 8 in initView, and size is the number of homepage
	 * entries; the click handler reuses both to match positions to tiles.
	 */
	int mMaxCount, size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_14);
		// Both values must be set before initView runs, because initView caps mMaxCount and builds
		// the tiles from them.
		mMaxCount = modelBiz.version.homePage.maxCount;
		size = homepage.size();
		mList = new ArrayList<String>();
		list = new ArrayList<BaseHomeBean>();
		initView();
		request();
	}

	private void initView() {
		initTitle();
		home_14_adv2d = (AdvertisingView2D) findViewById(R.id.home_14_adv2d);
		// Carousel height is three quarters of the stored width, so a width of 1080 gives 810.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3 * ServiceApplication.getInstance().width / 4);
		home_14_adv2d.setLayoutParams(layoutParams);

		if (mMaxCount > 8)
			mMaxCount = 8;
		// With more entries than the limit, the last slot becomes a 'more' tile: size 10 and
		// mMaxCount 8 copy entries 0 to 6, put 'more' at position 7 and stop, leaving 8 tiles.
		if (size > mMaxCount) {
			for (int i = 0; i < size; i++) {
				if (i == mMaxCount - 1) {
					BaseHomeBean baseHomeBean = new BaseHomeBean();
					baseHomeBean.title = getString(R.string.more);
					baseHomeBean.fontcolor = modelBiz.version.more.fontcolor;
					baseHomeBean.bgcolor = modelBiz.version.more.bgcolor;
					baseHomeBean.micondisplay = modelBiz.version.more.micondisplay;
					baseHomeBean.fontdisplay = modelBiz.version.more.fontdisplay;
					list.add(baseHomeBean);
					break;
				}
				BaseHomeBean baseHomeBean = new BaseHomeBean();
				baseHomeBean.title = homepage.get(i).title;
				baseHomeBean.fontcolor = homepage.get(i).fontcolor;
				baseHomeBean.bgcolor = homepage.get(i).bgcolor;
				baseHomeBean.micondisplay = homepage.get(i).micondisplay;
				baseHomeBean.fontdisplay = homepage.get(i).fontdisplay;
				list.add(baseHomeBean);
			}
		} else {
			for (int i = 0; i < size; i++) {
				BaseHomeBean baseHomeBean = new BaseHomeBean();
				baseHomeBean.title = homepage.get(i).title;
				baseHomeBean.fontcolor = homepage.get(i).fontcolor;
				baseHomeBean.bgcolor = homepage.get(i).bgcolor;
				baseHomeBean.micondisplay = homepage.get(i).micondisplay;
				baseHomeBean.fontdisplay = homepage.get(i).fontdisplay;
				list.add(baseHomeBean);
			}
		}

		home_14_gv = (CustomGridView) findViewById(R.id.home_14_gv);
		home_14_gv.setAdapter(new MyAdapter(list, HomeActivity_14.this));

		home_14_gv.setOnItemClickListener(onItemClickListener);

		findViewById(R.id.btn_call).setOnClickListener(HomeActivity_14.this);
		findViewById(R.id.btn_nav).setOnClickListener(HomeActivity_14.this);
		findViewById(R.id.btn_short_msg).setOnClickListener(HomeActivity_14.this);
		findViewById(R.id.btn_book).setOnClickListener(HomeActivity_14.this);
	}

	final void request() {
		String requestURL = host + getString(R.string.url_carhomepage);
		finalHttp.post(requestURL, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On failure the carousel still gets content, and tapping it retries the request.
				setNoData();
			}

			@Override
			public void onSuccess(final String t) {
				super.onSuccess(t);
				try {
					// If parsing throws or the result reports no success, setData is not called
					// and the carousel keeps what it already shows.
					CarHomePageResult result = GsonUtils.getBean(t, CarHomePageResult.class);
					if (result.isSuccess()) {
						setData(result);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 4 opens activity 44 unless it is the 'more' tile. When tiles were
			// truncated, the 'more' tile at mMaxCount - 1 opens activity 4, so mMaxCount 8 sends
			// position 7 to 4. Other positions pass through unchanged.
			if (size <= mMaxCount) {
				if (position == 4) {
					satrtAct(44);
				} else {
					satrtAct(position);
				}
			} else {
				if (size > mMaxCount) {
					if (position == mMaxCount - 1) {
						satrtAct(4);
					} else if (position == 4) {
						satrtAct(44);
					} else {
						satrtAct(position);
					}
				}
			}
		}

	};

	@Override
	public void onClick(View v) {
		// Each handled button id maps to one inherited action; ids without a case do nothing.
		switch (v.getId()) {
			case R.id.btn_call:
				callTelPhone();
				break;
			case R.id.btn_nav:
				startBaiduMapActivity();
				break;
			case R.id.btn_short_msg:
				startMessageActvity();
				break;
			default:
				break;
		}
	}


	protected void setData(final CarHomePageResult result) {
		carHomePages = result.homePages;
		// URLs are collected in the order of result.homePages, so a carousel position indexes the
		// same entry that startModelActivity receives.
		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}
		if (mList != null) {
			home_14_adv2d.setImageUrls(mList);
			home_14_adv2d.setDotBg(0);
			home_14_adv2d.setDotId(R.drawable.wode_dian, R.drawable.diancp);
			home_14_adv2d.setDotLocation(2);
			home_14_adv2d.startScroll();

			home_14_adv2d.setFocusable(true);
			home_14_adv2d.setFocusableInTouchMode(true);
			home_14_adv2d.requestFocus();
			home_14_adv2d.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int position, List<String> list) {
					startModelActivity(carHomePages, position);
				}
			});
		}

	}

	protected void setNoData() {
		// Shows a one-entry carousel so the view is not empty. Its tap listener calls request, and
		// a later success replaces it with the real data listener.
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");

		home_14_adv2d.setImageUrls(list);
		home_14_adv2d.startScroll();
		home_14_adv2d.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int position, List<String> list) {
				request();
			}
		});
	}

}
