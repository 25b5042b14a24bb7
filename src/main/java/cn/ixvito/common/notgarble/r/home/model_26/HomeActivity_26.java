/*
 * Builds a home screen with an image banner above a grid of tiles, one tile per homepage entry.
 * onCreate sets the layout, then calls initView and then request. initView sizes the grid from the
 * number of rows and connects the adapter. request uses the same endpoint as HomeActivity_25. On
 * success setData fills the banner with the entries' images. On failure setNoData shows a
 * single-image banner, and a click on it calls request again.
 */
package cn.ixvito.common.notgarble.r.home.model_26;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_26 extends BaseHomeActivity implements
		View.OnClickListener, OnMyClickListener {
	final static String TAG = HomeActivity_26.class.getSimpleName();
	private AdvertisingView2D home_layout26_adv2d;
	List<CarHomePage> carHomePages;
	/**
	 * Grid row count, with two tiles per row, rounded up.
	 */
	private int lines;
	/**
	 * Banner URLs. The list is created in onCreate before initView and request run, and setData
	 * appends to it.
	 */
	private List<String> mList;

	public void onClick(View v) {
	}

	private void initBottom() {
		HomeBottomLayout view = (HomeBottomLayout) findViewById(R.id.home_layout25_bottom);
		view.setLineVisibility(View.VISIBLE);
		view.setBottomIB_1(R.drawable.btn_bmap, this);
		view.setBottomIB_2(R.drawable.btn_message_up, this);
		view.setBottomIB_3(R.drawable.btn_call_telephone, this);
	}

	private void initView() {
		initTitle();
		initBottom();
		// Example: 5 entries give 5 / 2 = 2, plus 1, which is 3 rows. 4 entries give 2 rows.
		if (homepage.size() % 2 == 0) {
			lines = homepage.size() / 2;
		} else {
			lines = homepage.size() / 2 + 1;
		}
		home_layout26_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout26_adv2d);
		// These params (full width, height three quarters of the app width) are replaced by the
		// setLayoutParams call with params below, so the banner ends up 200dp tall and aligned to
		// the top.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ServiceApplication.getInstance().width * 3 / 4);
		home_layout26_adv2d.setLayoutParams(params1);
		home_layout26_adv2d.setFocusable(true);
		home_layout26_adv2d.setFocusableInTouchMode(true);
		home_layout26_adv2d.requestFocus();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 200));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Id 1 is what the grid's BELOW rule refers to, which places the grid under the banner.
		home_layout26_adv2d.setId(1);
		home_layout26_adv2d.setLayoutParams(params);

		GridView gri = (GridView) findViewById(R.id.home_layout26_gr);
		gri.setHorizontalSpacing(DensityUtil.dip2px(this, 5));
		gri.setVerticalSpacing(DensityUtil.dip2px(this, 5));
		// home_layout26_gr
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, lines
						* DensityUtil.dip2px(this, 119) + lines
						* DensityUtil.dip2px(this, 5));
		params2.leftMargin = DensityUtil.dip2px(this, 5);
		params2.rightMargin = DensityUtil.dip2px(this, 5);
		params2.topMargin = DensityUtil.dip2px(this, 5);
		params2.addRule(RelativeLayout.BELOW, 1);
		gri.setLayoutParams(params2);
		gri.setAdapter(new MyAdapter(this, homepage));
		gri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 4 is sent as 44, and every other position is passed through unchanged.
				if (position == 4) {
					satrtAct(44);
				} else {
					satrtAct(position);
				}
			}
		});
	}

	/**
	 * Any exception from parsing or setData, such as a null homePages list, is caught and ignored
	 * without logging.
	 */
	final void request() {
		String url = host + getString(R.string.home_2_5);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, strMsg);
				setNoData();
			}

			public void onSuccess(String json) {
				super.onSuccess(json);
				try {
					CarHomePageResult result = GsonUtils
							.getBean(json, CarHomePageResult.class);
					if (result.isSuccess()) {
						setData(result);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout26);
		mList = new ArrayList<String>();
		initView();
		request();
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.ib_home_bottom_1:
			startBaiduMapActivity();
			break;
		case R.id.ib_home_bottom_2:
			startMessageActvity();
			break;
		case R.id.ib_home_bottom_3:
			callTelPhone();
			break;
		}
	}

	/**
	 * Iterates homePages with no null check, and adds each URL to mList in list order so that
	 * banner index i matches carHomePages.get(i).
	 */
	protected void setData(CarHomePageResult carHomePageResult) {
		carHomePages = carHomePageResult.homePages;
		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}
		if (mList != null) {
			home_layout26_adv2d.setImageUrls(mList);
			home_layout26_adv2d.setDotBg(0);
			home_layout26_adv2d.setDotId(R.drawable.still, R.drawable.moving);
			home_layout26_adv2d
					.setDotLocation(2);
			home_layout26_adv2d.startScroll();
			home_layout26_adv2d.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int i, List<String> list) {
					startModelActivity(carHomePages, i);
				}
			});
		}
	}

	/**
	 * A one-entry URL list keeps the banner visible and scrolling. Its click listener replaces any
	 * earlier one, so a tap retries the request.
	 */
	protected void setNoData() {
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");
		home_layout26_adv2d.setImageUrls(list);
		home_layout26_adv2d.startScroll();
		// 点击占位图时重新请求数据
		home_layout26_adv2d.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int i, List<String> list) {
				request();
			}
		});
	}
}
