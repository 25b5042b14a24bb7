/*
 * Builds a home screen with a top image banner, three server-styled tiles, a fourth "more" tile,
 * two extra tap areas and a three-button bottom bar, then fills the banner from a server request.
 * onCreate inflates the layout, styles the tiles through initView from the homepage list and the
 * more settings, and starts request. The asynchronous callback of request later passes the parsed
 * result to setData, or calls setNoData on failure. setData keeps the pages in carHomePages and
 * their image URLs in mList at matching positions, so a banner tap at index i opens page i. Tile
 * taps go through onClick to satrtAct or onclick, and bottom bar taps arrive at onMyClick.
 */
package cn.ixvito.common.notgarble.r.home.model_23;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity_23 extends BaseHomeActivity implements
		OnClickListener, OnMyClickListener {

	/**
	 * Banner found in initView. setData and setNoData load its images and tap handler, so initView
	 * must run before either callback fires.
	 */
	private AdvertisingView2D home_layout23_adv2d;
	/**
	 * Pages from the last successful response. This is a field because the banner tap listener
	 * reads it by index after setData has returned.
	 */
	List<CarHomePage> carHomePages;
	/**
	 * Image URLs for the banner, one per page in carHomePages order. onCreate creates it before
	 * request so that setData has a list to append to.
	 */
	private List<String> mList;

	private void initBottom() {
		HomeBottomLayout bottomLayout = (HomeBottomLayout) findViewById(R.id.home_bottom);

		bottomLayout.setLineVisibility(0);
		// Each of the three bottom buttons gets this activity as its click target, so their taps
		// reach onMyClick.
		bottomLayout.setBottomIB_1(R.drawable.bottom_yingxia, this);
		bottomLayout.setBottomIB_2(R.drawable.bottom_dianhua, this);
		bottomLayout.setBottomIB_3(R.drawable.bottom_ditu, this);
	}

	/**
	 * initView reads homepage entries 0, 1 and 2 and modelBiz.version.more, so the homepage list
	 * must hold at least three entries and the more settings must be filled before onCreate calls
	 * it; otherwise get throws IndexOutOfBoundsException.
	 */
	private void initView() {
		initTitle();
		initBottom();
		home_layout23_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout23_adv2d);
		// The banner height is three quarters of the width stored in ServiceApplication, computed
		// in integer math: a width of 1080 gives 1080*3/4 = 810, and a width of 1081 gives 3243/4
		// = 810, because the remainder is dropped.
		LayoutParams scrollParams = new LayoutParams(LayoutParams.FILL_PARENT,
				(ServiceApplication.getInstance().width) * 3 / 4);
		home_layout23_adv2d.setLayoutParams(scrollParams);

		ImageView home_layout23_iv_68 = (ImageView) findViewById(R.id.home_layout23_iv_68);
		home_layout23_iv_68
				.setBackgroundResource(R.drawable.home_layout23_iv_68);

		// This image and the layout below both end in onclick, which builds a HomeIcon from
		// userDefineds.
		home_layout23_iv_68.setOnClickListener(this);

		LinearLayout home_layout23_ll_68 = (LinearLayout) findViewById(R.id.home_layout23_ll_68);
		home_layout23_ll_68.setOnClickListener(this);
		home_layout23_ll_68
				.setBackgroundResource(R.drawable.home_layout23_ll_68);

		/*
		 * 1楼 home_1
		 */
		LinearLayout home_layout23_ll_1 = (LinearLayout) findViewById(R.id.home_layout23_ll_1);

		LinearLayout home_layout23_ll_2 = (LinearLayout) findViewById(R.id.home_layout23_ll_2);

		ImageView home_layout23_iv_1 = (ImageView) findViewById(R.id.home_layout23_iv_1);

		TextView home_layout23_tv_1 = (TextView) findViewById(R.id.home_layout23_tv_1);

		home_layout23_ll_1.setOnClickListener(this);
		// Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
		// bgcolor and fontcolor from the server must be a valid color string such as #RRGGBB.
		home_layout23_ll_1.setBackgroundColor(Color
				.parseColor(homepage.get(0).bgcolor));

		home_layout23_ll_2
				.setBackgroundResource(R.drawable.home_module_bg_1);

		// Each tile picks its display case from micondisplay and fontdisplay. equals is called on
		// those fields, so a null value throws NullPointerException, and a micondisplay that is
		// neither show nor hide matches no branch, leaving both views as the layout defines them.
		if (homepage.get(0).micondisplay.equals("show")
				&& homepage.get(0).fontdisplay.equals("show")) {
			// 图标显示 字体显示 正常显示
			home_layout23_tv_1.setText(homepage.get(0).title);
			home_layout23_tv_1.setTextColor(Color
					.parseColor(homepage.get(0).fontcolor));

			// 图标显示 字体隐藏 只显示图标
		} else if (homepage.get(0).micondisplay.equals("show")
				&& homepage.get(0).fontdisplay.equals("hide")) {

			// Only the text is hidden here, and the title is never written into it.
			home_layout23_tv_1.setVisibility(View.GONE);

			// 图标隐藏 字体显示 字体居中显示
		} else if (homepage.get(0).micondisplay.equals("hide")
				&& homepage.get(0).fontdisplay.equals("show")) {

			home_layout23_iv_1.setVisibility(View.GONE);
			home_layout23_tv_1.setText(homepage.get(0).title);
			// With the icon gone, the text is centered so that it fills the middle of the tile.
			home_layout23_tv_1.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER);
			home_layout23_tv_1.setTextColor(Color
					.parseColor(homepage.get(0).fontcolor));

			// 图标隐藏 字体隐藏 图文都隐藏
		} else if (homepage.get(0).micondisplay.equals("hide")
				&& homepage.get(0).micondisplay.equals("hide")) {

			home_layout23_iv_1.setVisibility(View.GONE);
			home_layout23_tv_1.setVisibility(View.GONE);

		}

		/*
		 * 2楼 home_2
		 */
		LinearLayout home_layout23_ll_3 = (LinearLayout) findViewById(R.id.home_layout23_ll_3);
		LinearLayout home_layout23_ll_4 = (LinearLayout) findViewById(R.id.home_layout23_ll_4);
		ImageView home_layout23_iv_2 = (ImageView) findViewById(R.id.home_layout23_iv_2);
		TextView home_layout23_tv_2 = (TextView) findViewById(R.id.home_layout23_tv_2);

		// Same steps as the first tile, using homepage entry 1 and its own background drawable.
		home_layout23_ll_3.setOnClickListener(this);
		home_layout23_ll_3.setBackgroundColor(Color
				.parseColor(homepage.get(1).bgcolor));
		home_layout23_ll_4
				.setBackgroundResource(R.drawable.home_module_bg_2);

		if (homepage.get(1).micondisplay.equals("show")
				&& homepage.get(1).fontdisplay.equals("show")) {
			// 图标显示 字体显示 正常显示
			home_layout23_tv_2.setText(homepage.get(1).title);
			home_layout23_tv_2.setTextColor(Color
					.parseColor(homepage.get(1).fontcolor));

			// 图标显示 字体隐藏 只显示图标
		} else if (homepage.get(1).micondisplay.equals("show")
				&& homepage.get(1).fontdisplay.equals("hide")) {

			home_layout23_tv_2.setVisibility(View.GONE);

			// 图标隐藏 字体显示 字体居中显示
		} else if (homepage.get(1).micondisplay.equals("hide")
				&& homepage.get(1).fontdisplay.equals("show")) {

			home_layout23_iv_2.setVisibility(View.GONE);
			home_layout23_tv_2.setText(homepage.get(1).title);
			home_layout23_tv_2.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER);
			home_layout23_tv_2.setTextColor(Color
					.parseColor(homepage.get(1).fontcolor));

			// 图标隐藏 字体隐藏 图文都隐藏
		} else if (homepage.get(1).micondisplay.equals("hide")
				&& homepage.get(1).micondisplay.equals("hide")) {

			home_layout23_iv_2.setVisibility(View.GONE);
			home_layout23_tv_2.setVisibility(View.GONE);

		}

		/*
		 * 3楼 home_3
		 */
		LinearLayout home_layout23_ll_5 = (LinearLayout) findViewById(R.id.home_layout23_ll_5);
		LinearLayout home_layout23_ll_6 = (LinearLayout) findViewById(R.id.home_layout23_ll_6);
		ImageView home_layout23_iv_3 = (ImageView) findViewById(R.id.home_layout23_iv_3);
		TextView home_layout23_tv_3 = (TextView) findViewById(R.id.home_layout23_tv_3);

		// Same steps again, using homepage entry 2.
		home_layout23_ll_5.setOnClickListener(this);
		home_layout23_ll_5.setBackgroundColor(Color
				.parseColor(homepage.get(2).bgcolor));
		home_layout23_ll_6
				.setBackgroundResource(R.drawable.home_module_bg_3);

		if (homepage.get(2).micondisplay.equals("show")
				&& homepage.get(2).fontdisplay.equals("show")) {
			// 图标显示 字体显示 正常显示
			home_layout23_tv_3.setText(homepage.get(2).title);
			home_layout23_tv_3.setTextColor(Color
					.parseColor(homepage.get(2).fontcolor));

			// 图标显示 字体隐藏 只显示图标
		} else if (homepage.get(2).micondisplay.equals("show")
				&& homepage.get(2).fontdisplay.equals("hide")) {

			home_layout23_tv_3.setVisibility(View.GONE);

			// 图标隐藏 字体显示 字体居中显示
		} else if (homepage.get(2).micondisplay.equals("hide")
				&& homepage.get(2).fontdisplay.equals("show")) {

			home_layout23_iv_3.setVisibility(View.GONE);
			home_layout23_tv_3.setText(homepage.get(2).title);
			home_layout23_tv_3.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER);
			home_layout23_tv_3.setTextColor(Color
					.parseColor(homepage.get(2).fontcolor));

			// 图标隐藏 字体隐藏 图文都隐藏
		} else if (homepage.get(2).micondisplay.equals("hide")
				&& homepage.get(2).micondisplay.equals("hide")) {

			home_layout23_iv_3.setVisibility(View.GONE);
			home_layout23_tv_3.setVisibility(View.GONE);

		}

		/*
		 * 4楼 更多
		 */
		LinearLayout home_layout23_ll_7 = (LinearLayout) findViewById(R.id.home_layout23_ll_7);
		LinearLayout home_layout23_ll_8 = (LinearLayout) findViewById(R.id.home_layout23_ll_8);
		ImageView home_layout23_iv_4 = (ImageView) findViewById(R.id.home_layout23_iv_4);
		TextView home_layout23_tv_4 = (TextView) findViewById(R.id.home_layout23_tv_4);

		home_layout23_ll_7.setOnClickListener(this);
		// The fourth tile takes its colors and flags from modelBiz.version.more instead of a
		// homepage entry, and shows a fixed string resource rather than a server title.
		home_layout23_ll_7.setBackgroundColor(Color
				.parseColor(modelBiz.version.more.bgcolor));
		home_layout23_ll_8
				.setBackgroundResource(R.drawable.home_module_bg_4);

		if (modelBiz.version.more.micondisplay.equals("show")
				&& modelBiz.version.more.fontdisplay.equals("show")) {
			// 图标显示 字体显示 正常显示
			home_layout23_tv_4.setText(getString(R.string.more_information));
			home_layout23_tv_4.setTextColor(Color
					.parseColor(modelBiz.version.more.fontcolor));

			// 图标显示 字体隐藏 只显示图标
		} else if (modelBiz.version.more.micondisplay.equals("show")
				&& modelBiz.version.more.fontdisplay.equals("hide")) {

			home_layout23_tv_4.setVisibility(View.GONE);

			// 图标隐藏 字体显示 字体居中显示
		} else if (modelBiz.version.more.micondisplay.equals("hide")
				&& modelBiz.version.more.fontdisplay.equals("show")) {

			home_layout23_iv_4.setVisibility(View.GONE);
			home_layout23_tv_4.setText(getString(R.string.more_information));
			home_layout23_tv_4.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER);
			home_layout23_tv_4.setTextColor(Color
					.parseColor(modelBiz.version.more.fontcolor));

			// 图标隐藏 字体隐藏 图文都隐藏
		} else if (modelBiz.version.more.micondisplay.equals("hide")
				&& modelBiz.version.more.micondisplay.equals("hide")) {

			home_layout23_iv_4.setVisibility(View.GONE);
			home_layout23_tv_4.setVisibility(View.GONE);

		}

	}

	/**
	 * 响应自定义的 点击事件 通过 服务器传递给一个 类名
	 * 
	 * @param index
	 *            位于集合 userDefineds 中的下标
	 */
	private void onclick(int index) throws ClassNotFoundException {
		// Copies the five fields that a HomeIcon carries from the userDefineds entry at index into
		// a new object. userDefineds must hold an entry at that index.
		HomeIcon homeIcon = new HomeIcon();
		homeIcon.title = userDefineds.get(index).title;
		homeIcon.layout = userDefineds.get(index).layout;
		homeIcon.param = userDefineds.get(index).param;
		homeIcon.className = userDefineds.get(index).className;
		homeIcon.code = userDefineds.get(index).code;
		startActivityByHomeIcon(homeIcon);
	}

	final void request() {
		String url;

		url = host + getString(R.string.download_url_homepage);

		// The post runs asynchronously, so its callbacks fire after onCreate returns, and the
		// banner keeps its laid-out state until a response arrives.
		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.d("homedev", "errorNo---->" + errorNo);
				// On failure the banner gets a single fallback image whose tap retries the
				// request.
				setNoData();

				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					// Any exception from parsing or from setData is caught and dropped, so a
					// malformed body leaves the banner as it was. A parsed result whose isSuccess
					// is false also changes nothing.
					CarHomePageResult homePageResult = GsonUtils.getBean(t,
							CarHomePageResult.class);
					if (homePageResult.isSuccess()) {
						setData(homePageResult);
					}
				} catch (Exception e) {

				}

			}
		});
	}

	@Override
	public void onClick(View view) {
		// The tiles map to satrtAct by their ids: ll_1 passes 0, ll_3 passes 1, ll_5 passes 2 and
		// ll_7 passes 4.
		switch (view.getId()) {

		case R.id.home_layout23_ll_68:

			try {
				// ll_68 uses userDefineds entry 1 and iv_68 uses entry 0. A ClassNotFoundException
				// from onclick is only printed, so the tap then does nothing further.
				onclick(1);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.home_layout23_iv_68:

			try {
				onclick(0);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.home_layout23_ll_1:

			satrtAct(0);

			break;

		case R.id.home_layout23_ll_3:

			satrtAct(1);

			break;

		case R.id.home_layout23_ll_5:

			satrtAct(2);

			break;

		case R.id.home_layout23_ll_7:

			satrtAct(4);

			break;

		default:
			break;
		}

	}

	@Override
	public void onMyClick(View view) {
		switch (view.getId()) {
		// Bottom buttons 1 to 3 open messages, call by phone and start the Baidu map, in that
		// order, as their icons show.
		case R.id.ib_home_bottom_1:
			startMessageActvity();
			break;
		case R.id.ib_home_bottom_2:
			callTelPhone();
			break;
		case R.id.ib_home_bottom_3:
			startBaiduMapActivity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById searches the inflated
		// content view. mList is created before request so that setData can append to it.
		setContentView(R.layout.home_layout23_act);

		mList = new ArrayList<String>();
		initView();
		request();
	}

	/**
	 * 设置数据
	 */
	protected void setData(CarHomePageResult homePageResult) {
		// Replaces any earlier page list, so the banner listener always reads the latest response.
		carHomePages = homePageResult.homePages;
		// Appends each page url in order, so banner position i matches carHomePages.get(i); an
		// empty homePages list gives the banner no new URLs.
		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}
		if (mList != null) {
			home_layout23_adv2d.setImageUrls(mList);
			home_layout23_adv2d.setDotBg(0);
			home_layout23_adv2d
					.setDotId(R.drawable.downgrade, R.drawable.update);
			home_layout23_adv2d.setDotLocation(2);
			home_layout23_adv2d.startScroll();

			// The listener ignores its list argument and uses only index to look up the page in
			// carHomePages.
			home_layout23_adv2d.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int index, List<String> mList) {
					startModelActivity(carHomePages, index);
				}
			});

		}
	}

	protected void setNoData() {
		// This local list shadows the mList field, so the fallback URL never enters the field, and
		// a later setData appends to the field's own contents.
		List<String> mList = new ArrayList<String>();
		mList.add("http://www.hsuafihdsafk.com");
		home_layout23_adv2d.setImageUrls(mList);
		home_layout23_adv2d.startScroll();

		// Tapping the single fallback image calls request again. If that request also fails, it
		// lands here once more and installs a fresh list and listener.
		home_layout23_adv2d.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int index, List<String> stringList) {
				request();
			}
		});

	}
}
