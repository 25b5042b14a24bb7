/*
 * Builds a home screen with a scrolling image banner, six hexagon tiles and a three-button bottom
 * bar. initView finds the views and then fills the tiles from the inherited homepage list and
 * modelBiz.version.more through setModelData. request posts to host plus a string resource; a
 * successful parsed reply goes through setData into the banner. Tile clicks map to satrtAct
 * indexes, banner clicks to startModelActivity, and bottom buttons to map, phone and message
 * screens. setNoData shows one placeholder banner image whose click calls request again.
 */
package cn.ixvito.common.notgarble.r.home.model_27;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.DotLocation;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_27 extends BaseDecorateHomeActivity implements
		OnClickListener, OnMyClickListener {
	final static String TAG = HomeActivity_27.class.getSimpleName();
	private AdvertisingView2D carHomePicture;
	List<CarHomePage> carHomePages;
	private ImageView mImageIcon_1, mImageIcon_2, mImageIcon_3, mImageIcon_4,
			mImageIcon_5, mImageIcon_6;

	private HexagonView mHexagonView_1, mHexagonView_2, mHexagonView_3,
			mHexagonView_4, mHexagonView_5, mHexagonView_6;
	private TextView mTitleTV_1, mTitleTV_2, mTitleTV_3, mTitleTV_4, mTitleTV_5,
			mTitleTV_6;

	/**
	 * mMaxLength is the split point and mMaxCount both the length that triggers wrapping and the
	 * end of the kept text. The substring calls below need mMaxLength to be no greater than
	 * mMaxCount.
	 */
	private int mMaxLength = 4;
	private int mMaxCount = 6;
	/**
	 * Rebuilt by each setData call, in the same order as carHomePages.
	 */
	private ArrayList<String> list;

	/**
	 * 初始化照片
	 */
	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.carHomePicture);
		carHomePicture.setDotId(R.drawable.black_dot, R.drawable.white_dot);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setDotLayoutParams(DotLocation.TOP);
		carHomePicture.setImageListener(new ImageListener() {

			@Override
			public void imageClick(int index, List<String> imageUrls) {
				// index comes from the banner and selects from carHomePages, so it relies on
				// setData having added URLs in list order.
				startModelActivity(carHomePages, index);
			}
		});
	}

	/**
	 * 初始化底部
	 */
	private void initBottom() {
		HomeBottomLayout bottomLayout = (HomeBottomLayout) this
				.findViewById(R.id.bottom);
		bottomLayout.setLineVisibility(View.VISIBLE);
		bottomLayout.setBottomIB_1(R.drawable.llianmeng2_jinghuade, this);
		bottomLayout.setBottomIB_2(R.drawable.mianfeixin2, this);
		bottomLayout.setBottomIB_3(R.drawable.wodezhandian2, this);
	}

	final void setData(CarHomePageResult carHomePageResult) {
		// A null homePages list leaves the banner and carHomePages as they were.
		if (carHomePageResult.homePages != null) {
			carHomePages = carHomePageResult.homePages;
			list = new ArrayList<String>();
			for (CarHomePage adBean : carHomePageResult.homePages) {
				list.add(adBean.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
		}
	}

	private void setModelData() {
		String title_1, title_2, title_3, title_4, title_5;
		ModelMore more;
		// Needs at least five entries, read by position 0 to 4, or get throws. Color.parseColor
		// throws IllegalArgumentException on a malformed color string, and that exception is not
		// caught here.
		if (homepage != null) {
			HomeIcon homeIcon = homepage.get(0);
			HomeIcon homeIcon2 = homepage.get(1);
			HomeIcon homeIcon3 = homepage.get(2);
			HomeIcon homeIcon4 = homepage.get(3);
			HomeIcon homeIcon5 = homepage.get(4);
			// The sixth tile takes its colors, name and display flags from this object, not from
			// homepage.
			more = modelBiz.version.more;
			mHexagonView_1.setPaintColor(Color.parseColor(homeIcon.bgcolor));
			mHexagonView_2.setPaintColor(Color.parseColor(homeIcon2.bgcolor));
			mHexagonView_3.setPaintColor(Color.parseColor(homeIcon3.bgcolor));
			mHexagonView_4.setPaintColor(Color.parseColor(homeIcon4.bgcolor));
			mHexagonView_5.setPaintColor(Color.parseColor(homeIcon5.bgcolor));
			mHexagonView_6.setPaintColor(Color.parseColor(more.bgcolor));
			mTitleTV_1.setTextColor(Color.parseColor(homeIcon.fontcolor));
			mTitleTV_2.setTextColor(Color.parseColor(homeIcon2.fontcolor));
			mTitleTV_3.setTextColor(Color.parseColor(homeIcon3.fontcolor));
			mTitleTV_4.setTextColor(Color.parseColor(homeIcon4.fontcolor));
			mTitleTV_5.setTextColor(Color.parseColor(homeIcon5.fontcolor));
			mTitleTV_6.setTextColor(Color.parseColor(more.fontcolor));

			title_1 = homeIcon.title;
			title_2 = homeIcon2.title;
			title_3 = homeIcon3.title;
			title_4 = homeIcon4.title;
			title_5 = homeIcon5.title;

			int iconheight = getResources().getDimensionPixelSize(
					R.dimen.modelicon);
			int titleMargin = getResources().getDimensionPixelSize(
					R.dimen.modeltitlemargin);
			// This single LayoutParams instance, a square of the modelicon size with the title
			// margin on top, is given to every icon resized below.
			LinearLayout.LayoutParams titleParas = new LinearLayout.LayoutParams(
					iconheight, iconheight);
			titleParas.topMargin = titleMargin;

			// Tiles 1 to 3 form one group and are wrapped only when at least one title in the
			// group reaches mMaxCount characters. Each shorter title that has its icon shown gets
			// a trailing newline, so all titles in the group take two lines.
			if (title_1.length() >= mMaxCount || title_2.length() >= mMaxCount
					|| title_3.length() >= mMaxCount) {
				if (title_1.length() < mMaxCount) {
					if ("show".equals(homeIcon.micondisplay)) {
						title_1 = title_1 + "\n";
					}
				} else {
					String temp1, temp2;
					// Keeps only characters 0 to 5 and drops the rest: "ABCDEFGH" becomes
					// "ABCD\nEF".
					temp1 = title_1.substring(0, mMaxLength);
					temp2 = title_1.substring(mMaxLength, mMaxCount);
					title_1 = temp1 + "\n" + temp2;
				}

				if (title_2.length() < mMaxCount) {
					if ("show".equals(homeIcon2.micondisplay)) {
						title_2 = title_2 + "\n";
					}
				} else {
					String temp1, temp2;
					temp1 = title_2.substring(0, mMaxLength);
					temp2 = title_2.substring(mMaxLength, mMaxCount);
					title_2 = temp1 + "\n" + temp2;
				}

				if (title_3.length() < mMaxCount) {
					if ("show".equals(homeIcon3.micondisplay)) {
						title_3 = title_3 + "\n";
					}
				} else {
					String temp1, temp2;
					temp1 = title_3.substring(0, mMaxLength);
					temp2 = title_3.substring(mMaxLength, mMaxCount);
					title_3 = temp1 + "\n" + temp2;
				}

				// Icons are resized only when the group wrapped and the title is shown.
				if ("show".equals(homeIcon.fontdisplay)) {
					mImageIcon_1.setLayoutParams(titleParas);
				}
				if ("show".equals(homeIcon2.fontdisplay)) {
					mImageIcon_2.setLayoutParams(titleParas);
				}
				if ("show".equals(homeIcon3.fontdisplay)) {
					mImageIcon_3.setLayoutParams(titleParas);
				}
			}
			// Tiles 4 and 5 follow the same rule as a second group, independent of the first.
			if (title_4.length() >= mMaxCount || title_5.length() >= mMaxCount) {
				if (title_4.length() < mMaxCount) {
					if ("show".equals(homeIcon4.micondisplay)) {
						title_4 = title_4 + "\n";
					}
				} else {
					String temp1, temp2;
					temp1 = title_4.substring(0, mMaxLength);
					temp2 = title_4.substring(mMaxLength, mMaxCount);
					title_4 = temp1 + "\n" + temp2;
				}

				if (title_5.length() < mMaxCount) {
					if ("show".equals(homeIcon5.micondisplay)) {
						title_5 = title_5 = title_5 + "\n";
					}
				} else {
					String temp1, temp2;
					temp1 = title_5.substring(0, mMaxLength);
					temp2 = title_5.substring(mMaxLength, mMaxCount);
					title_5 = temp1 + "\n" + temp2;
				}

				if ("show".equals(homepage.get(3).fontdisplay)) {
					mImageIcon_4.setLayoutParams(titleParas);
				}
				if ("show".equals(homeIcon5.fontdisplay)) {
					mImageIcon_5.setLayoutParams(titleParas);
				}
			}

			mTitleTV_1.setText(title_1);
			mTitleTV_2.setText(title_2);
			mTitleTV_3.setText(title_3);
			mTitleTV_4.setText(title_4);
			mTitleTV_5.setText(title_5);
			// The sixth name splits after the fourth character at six or more characters and keeps
			// the whole tail: "ABCDEFGH" becomes "ABCD\nEFGH".
			String name = more.name;
			if (name.length() >= 6) {
				String temp1 = name.substring(0, 4) + "\n";
				String temp2 = name.substring(4);
				name = temp1 + temp2;
				mTitleTV_6.setText(name);
			} else {
				mTitleTV_6.setText(name);
			}

			// Only the exact value "hide" sets GONE; any other value, or null, leaves the view as
			// the layout declares it.
			if ("hide".equals(homeIcon.fontdisplay)) {
				mTitleTV_1.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon2.fontdisplay)) {
				mTitleTV_2.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon3.fontdisplay)) {
				mTitleTV_3.setVisibility(View.GONE);
			}
			if ("hide".equals(homepage.get(3).fontdisplay)) {
				mTitleTV_4.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon5.fontdisplay)) {
				mTitleTV_5.setVisibility(View.GONE);
			}
			if ("hide".equals(more.fontdisplay)) {
				mTitleTV_6.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon.micondisplay)) {
				mImageIcon_1.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon2.micondisplay)) {
				mImageIcon_2.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon3.micondisplay)) {
				mImageIcon_3.setVisibility(View.GONE);
			}
			if ("hide".equals(homepage.get(3).micondisplay)) {
				mImageIcon_4.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon5.micondisplay)) {
				mImageIcon_5.setVisibility(View.GONE);
			}
			if ("hide".equals(more.micondisplay)) {
				mImageIcon_6.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initView() {
		// Title, bottom bar and banner are set up first. The tile views must be found before
		// setModelData, which uses them.
		initTitle();
		initBottom();
		initAdvertisingView2D();
		mHexagonView_1 = (HexagonView) findViewById(R.id.mHexagonView_1);
		mHexagonView_2 = (HexagonView) findViewById(R.id.mHexagonView_2);
		mHexagonView_3 = (HexagonView) findViewById(R.id.mHexagonView_3);
		mHexagonView_4 = (HexagonView) findViewById(R.id.mHexagonView_4);
		mHexagonView_5 = (HexagonView) findViewById(R.id.mHexagonView_5);
		mHexagonView_6 = (HexagonView) findViewById(R.id.mHexagonView_6);
		mImageIcon_1 = (ImageView) findViewById(R.id.mImageIcon_1);
		mImageIcon_2 = (ImageView) findViewById(R.id.mImageIcon_2);
		mImageIcon_3 = (ImageView) findViewById(R.id.mImageIcon_3);
		mImageIcon_4 = (ImageView) findViewById(R.id.mImageIcon_4);
		mImageIcon_5 = (ImageView) findViewById(R.id.mImageIcon_5);
		mImageIcon_6 = (ImageView) findViewById(R.id.mImageIcon_6);
		mTitleTV_1 = (TextView) findViewById(R.id.mTitleTV_1);
		mTitleTV_2 = (TextView) findViewById(R.id.mTitleTV_2);
		mTitleTV_3 = (TextView) findViewById(R.id.mTitleTV_3);
		mTitleTV_4 = (TextView) findViewById(R.id.mTitleTV_4);
		mTitleTV_5 = (TextView) findViewById(R.id.mTitleTV_5);
		mTitleTV_6 = (TextView) findViewById(R.id.mTitleTV_6);
		setModelData();
	}

	@Override
	public void onClick(View v) {
		// Tiles 1 to 4 pass 0 to 3, tile 6 passes 4 and tile 5 passes 44.
		switch (v.getId()) {
		case R.id.mHexagonView_1:
			satrtAct(0);
			break;
		case R.id.mHexagonView_2:
			satrtAct(1);
			break;
		case R.id.mHexagonView_3:
			satrtAct(2);
			break;
		case R.id.mHexagonView_4:
			satrtAct(3);
			break;
		case R.id.mHexagonView_6:
			satrtAct(4);
			break;
		case R.id.mHexagonView_5:
			satrtAct(44);
			break;
		default:
			break;
		}
	}

	@Override
	public void onMyClick(View v) {
		switch (v.getId()) {
		// Bottom button 1 opens the map screen, button 2 places a call and button 3 opens
		// messages.
		case R.id.ib_home_bottom_1:
			startBaiduMapActivity();
			break;
		case R.id.ib_home_bottom_2:
			callTelPhone();
			break;
		case R.id.ib_home_bottom_3:
			startMessageActvity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void request() {
		StringBuilder builder = new StringBuilder();
		// The URL is the inherited host followed by the app_homepage string resource.
		builder.append(host).append(getString(R.string.app_homepage));
		String url = builder.toString();
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A failed request is only logged, so the banner keeps what it showed before.
				Logger.e(TAG, "strMsg=" + strMsg);
			}

			public void onSuccess(String t) {
				Logger.d(TAG, "json=" + t);
				// Exceptions from parsing or from setData are caught and printed, so a bad reply
				// leaves the screen as it was.
				try {
					CarHomePageResult bean = GsonUtils.getBean(t,
							CarHomePageResult.class);
					if (bean.isSuccess()) {
						setData(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_home_layou_25);

	}

	@Override
	protected void setListener() {
		// Uses the tile fields, so initView must have run first or these calls throw
		// NullPointerException.
		mHexagonView_1.setOnClickListener(this);
		mHexagonView_2.setOnClickListener(this);
		mHexagonView_3.setOnClickListener(this);
		mHexagonView_4.setOnClickListener(this);
		mHexagonView_5.setOnClickListener(this);
		mHexagonView_6.setOnClickListener(this);
	}

	/**
	 * 没有数据情况下
	 */
	protected void setNoData() {
		// Fills the banner with one placeholder image so it still has an entry to scroll and tap.
		// This local list is separate from the list field.
		String temp = "http://www.hsuafihdsafk.com";
		List<String> list = new ArrayList<String>();
		list.add(temp);
		carHomePicture.setImageUrls(list);
		carHomePicture.startScroll();
		// Replaces the listener set in initAdvertisingView2D, so a banner tap calls request again
		// instead of opening a model screen.
		carHomePicture.setImageListener(new ImageListener() {

			@Override
			public void imageClick(int index, List<String> imageUrls) {
				request();
			}
		});
	}
}
