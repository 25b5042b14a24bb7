/*
 * Runs a home screen with a rolling image banner, a HomeTitleLayout_13 row of titles and three
 * buttons handled in onClick. onCreate builds the views, wires the buttons and then posts a
 * request whose reply supplies the banner's image URLs. A tapped image opens the entry at that
 * position through startModelActivity. The title row is filled from the inherited homepage list,
 * capped by the version's maxCount, with a trailing "more" entry when items are cut.
 * initHomeTitleLayout stores mTotal and mMaxCount, and onSelected reads them later to turn a
 * tapped position into the argument for satrtAct.
 */
package cn.ixvito.common.notgarble.r.home.model_13;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeHScrollViewBean;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_13 extends BaseHomeActivity implements View.OnClickListener,
		HomeTitleLayout_13.OnSelectedListener {
	private int mTotal;// 表头包含的项数
	private int mMaxCount;// 表头要显示的项数
	final static String TAG = HomeActivity_13.class.getSimpleName();

	private AdvertisingView2D carHomePicture;

	/**
	 * Null until setData stores a non-null homePages; it keeps the reply's order, so banner
	 * position pos indexes straight into it.
	 */
	List<CarHomePage> carHomePages;

	private ArrayList<String> list;

	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.home_carpicture);

		carHomePicture.setDotId(R.drawable.point_normal,
				R.drawable.point_selected);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());// 设置背景
		carHomePicture.setDotLocation(2);// 设置位置
		carHomePicture.setDotBg(0); // 设置背景颜色
		carHomePicture.setDotLayoutParams(AdvertisingView2D.DotLocation.TOP);
		carHomePicture.setImageListener(new ImageListener() {

			@Override
			public void imageClick(int pos, List<String> listStr) {
				startModelActivity(carHomePages, pos);
			}
		});

	}

	private void initBottomLine() {
		findViewById(R.id.home_middle_layout_leftline).setBackgroundColor(
				getResources().getColor(R.color.home_item_altas_bg));
		findViewById(R.id.home_middle_layout_rightline).setBackgroundColor(
				getResources().getColor(R.color.home_item_altas_bg));
	}

	/**
	 * Example: with 9 homepage items and maxCount 6, the else branch copies items 0 to 4, puts a
	 * "more" bean at index 5 and breaks, giving six beans. With 4 items and maxCount 6, all four
	 * are copied and the row hides its hscroll_three group.
	 */
	private void initHomeTitleLayout() {
		mTotal = homepage.size();
		mMaxCount = modelBiz.version.homePage.maxCount;
		Logger.d(TAG, "mTotal=" + mTotal + ",maxCount=" + mMaxCount);
		HomeTitleLayout_13 homeHeadLayout_08 = (HomeTitleLayout_13) findViewById(R.id.home_hscrollView);
		homeHeadLayout_08.setOnSelectedListener(this);
		List<HomeHScrollViewBean> list = new ArrayList<HomeHScrollViewBean>();
		if (mMaxCount >= mTotal) {
			for (int i = 0; i < mTotal; i++) {
				HomeHScrollViewBean bean = new HomeHScrollViewBean();
				bean.title = homepage.get(i).title;
				bean.fontcolor = homepage.get(i).fontcolor;
				bean.bgcolor = homepage.get(i).bgcolor;

				list.add(bean);
			}
		} else if (mMaxCount < mTotal) {
			// The break at index mMaxCount - 1 ends the loop before mTotal, leaving exactly
			// mMaxCount beans when mMaxCount is at least 1. With zero or less, the break never
			// fires and all mTotal items are copied.
			for (int i = 0; i < mTotal; i++) {
				if (i == mMaxCount - 1) {
					HomeHScrollViewBean bean = new HomeHScrollViewBean();
					bean.title = getString(R.string.more);
					bean.fontcolor = modelBiz.version.more.fontcolor;
					bean.bgcolor = modelBiz.version.more.bgcolor;

					list.add(bean);
					break;
				}
				HomeHScrollViewBean bean = new HomeHScrollViewBean();
				bean.title = homepage.get(i).title;
				bean.fontcolor = homepage.get(i).fontcolor;
				bean.bgcolor = homepage.get(i).bgcolor;

				list.add(bean);
			}

		}
		homeHeadLayout_08.setData(list);
	}

	private void initView() {
		initTitle();
		initAdvertisingView2D();
		initHomeTitleLayout();
		initBottomLine();
	}

	/**
	 * 图片轮播
	 */
	final void request() {
		String url = host + getString(R.string.home_getCarHomePages);
		Logger.d(TAG, url);

		// Only this callback fills the banner. A failed request falls back to setNoData. A parsed
		// reply not marked successful leaves the banner as it was, and a parse exception is
		// printed and otherwise ignored.
		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				setNoData();
			}

			@Override
			public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				try {
					CarHomePageResult result = GsonUtils.getBean(json,
							CarHomePageResult.class);
					if (result.isSuccess()) {
						setData(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A null homePages leaves the banner and carHomePages untouched. Otherwise the URLs keep reply
	 * order, so image pos maps to entry pos, and the listener set here replaces the retry listener
	 * from setNoData.
	 */
	final void setData(CarHomePageResult result) {
		if (result.homePages != null) {
			carHomePages = result.homePages;
			list = new ArrayList<String>();
			for (CarHomePage carHomePage : result.homePages) {
				list.add(carHomePage.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
			carHomePicture.setImageListener(new ImageListener() {

				@Override
				public void imageClick(int pos, List<String> listStr) {
					startModelActivity(carHomePages, pos);
				}
			});
		}
	}

	private void setListener() {
		findViewById(R.id.home_query_layout).setOnClickListener(this);
		findViewById(R.id.home_call_layout).setOnClickListener(this);
		findViewById(R.id.home_message_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_call_layout:
			callTelPhone();
			break;
		case R.id.home_query_layout:
			startBaiduMapActivity();
			break;
		case R.id.home_message_layout:
			startMessageActvity();
			break;

		default:
			break;
		}

	}

	/**
	 * setContentView comes first because initView and setListener look up views in
	 * activity_home_13. request runs last, so its callback finds the banner already configured.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_13);

		initView();
		setListener();

		request();
	}

	/**
	 * 根据点击项的id启动对应页面
	 */
	@Override
	public void onSelected(View v) {

		// The id is the tapped cell's position, set by HomeTitleLayout_13. When items were cut,
		// the last slot is the "more" entry and calls satrtAct(4), and this check wins over the
		// position-4 one. Otherwise position 4 calls satrtAct(44) and other positions pass
		// through. Example: maxCount 6 and total 9: position 5 gives satrtAct(4), 4 gives
		// satrtAct(44) and 2 gives satrtAct(2).
		int id = v.getId();
		if (mMaxCount >= mTotal) {
			for (int i = 0; i < mMaxCount; i++) {
				if (id == i) {
					if (i == 4) {
						satrtAct(44);
					} else {
						satrtAct(i);
					}
				}
			}
		} else if (mMaxCount < mTotal) {
			for (int i = 0; i < mMaxCount; i++) {
				if (id == i) {
					if (i == mMaxCount - 1) {
						satrtAct(4);
					} else if (i == 4) {
						satrtAct(44);

					} else {
						satrtAct(i);
					}
				}
			}
		}
	}

	/**
	 * After a failed request the banner shows one fixed URL, and tapping it calls request again to
	 * retry.
	 */
	protected void setNoData() {
		List<String> listStrings = new ArrayList<String>();
		listStrings.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(listStrings);
		carHomePicture.startScroll();

		carHomePicture.setImageListener(new ImageListener() {

			@Override
			public void imageClick(int pos, List<String> listStr) {
				request();
			}
		});
	}
}
