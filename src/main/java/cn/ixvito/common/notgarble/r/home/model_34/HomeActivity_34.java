/*
 * Builds a home screen with a rolling ad banner, six hexagon tiles that each have an icon and a
 * title, and a three-button bottom bar. initView finds the views and then calls setModelData,
 * which styles tiles 1-5 from the first five homepage entries and tile 6 from
 * modelBiz.version.more, and reshapes long titles. request posts to host plus the home-page path;
 * on success, setData gives the image URLs to the banner and keeps the pages for banner clicks.
 * Tile clicks go to satrtAct with an index per tile, the bottom buttons open the map, phone and
 * message screens, and setNoData turns the banner into a retry button.
 */
package cn.ixvito.common.notgarble.r.home.model_34;

import cn.norbelor.service.xhzm.R;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_34 extends BaseDecorateHomeActivity implements
		View.OnClickListener, HomeBottomLayout.OnMyClickListener {
	static final String TAG = HomeActivity_34.class.getSimpleName();
	private int mMaxLength = 4;// 文字截取长度
	private int mMaxCount = 6;// 字数上限

	// mid
	private AdvertisingView2D carHomePicture;

	private HexagonView2 mHexagonView_1;
	private HexagonView2 mHexagonView_2;
	private HexagonView2 mHexagonView_3;
	private HexagonView2 mHexagonView_4;
	private HexagonView2 mHexagonView_5;
	private HexagonView2 mHexagonView_6;
	private ImageView mImageIcon_1;
	private ImageView mImageIcon_2;
	private ImageView mImageIcon_3;
	private ImageView mImageIcon_4;
	private ImageView mImageIcon_5;
	private ImageView mImageIcon_6;
	private TextView mTitleTV_1;
	private TextView mTitleTV_2;
	private TextView mTitleTV_3;
	private TextView mTitleTV_4;
	private TextView mTitleTV_5;
	private TextView mTitleTV_6;

	/**
	 * Holds the banner URLs in the same order as carHomePages, so a click position points at the
	 * matching page.
	 */
	private ArrayList<String> list;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_home_34);
	}

	List<CarHomePage> carHomePages;

	/**
	 * 首页滚动广告
	 * 
	 * @param result
	 */
	final void setData(CarHomePageResult result) {
		// If homePages is null, the banner and carHomePages keep their old values; otherwise the
		// URL list replaces the banner's images and scrolling restarts.
		if (null != result.homePages) {
			carHomePages = result.homePages;
			list = new ArrayList<String>();
			for (CarHomePage cn : result.homePages) {
				list.add(cn.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
		}
	}

	/**
	 * 模块数据设置
	 */
	private void setModelData() {
		int dw = getResources().getDimensionPixelSize(R.dimen.dw);
		int dh = getResources().getDimensionPixelSize(R.dimen.dh);

		// homepage and modelBiz come from the base class. The five get calls need at least five
		// entries, or an IndexOutOfBoundsException is thrown, and Color.parseColor throws
		// IllegalArgumentException for any color string it cannot parse.
		if (homepage != null) {
			HomeIcon cn_0 = homepage.get(0);
			HomeIcon cn_1 = homepage.get(1);
			HomeIcon cn_2 = homepage.get(2);
			HomeIcon cn_3 = homepage.get(3);
			HomeIcon cn_4 = homepage.get(4);
			ModelMore more = modelBiz.version.more;

			mHexagonView_1.setHexagonColor(Color.parseColor(cn_0.bgcolor));
			mHexagonView_2.setHexagonColor(Color.parseColor(cn_1.bgcolor));
			mHexagonView_3.setHexagonColor(Color.parseColor(cn_2.bgcolor));
			mHexagonView_4.setHexagonColor(Color.parseColor(cn_3.bgcolor));
			mHexagonView_5.setHexagonColor(Color.parseColor(cn_4.bgcolor));
			mHexagonView_6.setHexagonColor(Color.parseColor(more.bgcolor));

			// Each tile decodes its own drawable and scales it to dw x dh, and the view tiles it
			// as a repeating texture inside the hexagon.
			mHexagonView_1.setHexagonBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.icon1_large), dw, dh);
			mHexagonView_2.setHexagonBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.icon2_large), dw, dh);
			mHexagonView_3.setHexagonBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.icon3_large), dw, dh);
			mHexagonView_4.setHexagonBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.icon4_large), dw, dh);
			mHexagonView_5.setHexagonBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.icon5_large), dw, dh);
			mHexagonView_6.setHexagonBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.icon6_large), dw, dh);

			mTitleTV_1.setTextColor(Color.parseColor(cn_0.fontcolor));
			mTitleTV_2.setTextColor(Color.parseColor(cn_1.fontcolor));
			mTitleTV_3.setTextColor(Color.parseColor(cn_2.fontcolor));
			mTitleTV_4.setTextColor(Color.parseColor(cn_3.fontcolor));
			mTitleTV_5.setTextColor(Color.parseColor(cn_4.fontcolor));
			mTitleTV_6.setTextColor(Color.parseColor(more.fontcolor));

			String title_0 = cn_0.title;
			String title_1 = cn_1.title;
			String title_2 = cn_2.title;
			String title_3 = cn_3.title;
			String title_4 = cn_4.title;

			// 图标参数
			int iconSize = getResources().getDimensionPixelSize(
					R.dimen.home_icon_size_big);
			int jianju = getResources().getDimensionPixelSize(
					R.dimen.home_title_jianju);
			// This one LayoutParams instance is shared by every icon that receives it; it sets the
			// icon to home_icon_size_big with a home_title_jianju top margin.
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
			iconParams.topMargin = jianju;// 上

			// string文字匹配
			if (title_0.length() >= mMaxCount
					|| title_1.length() >= mMaxCount
					|| title_2.length() >= mMaxCount) {
				if (title_0.length() < mMaxCount) {
					if ("show".equals(cn_0.micondisplay))
						title_0 += "\n";
				} else {
					title_0 = title_0.substring(0, mMaxLength) + "\n"
							+ title_0.substring(mMaxLength, mMaxCount);
				}
				if (title_1.length() < mMaxCount) {
					if ("show".equals(cn_1.micondisplay))
						title_1 += "\n";
				} else {
					title_1 = title_1.substring(0, mMaxLength) + "\n"
							+ title_1.substring(mMaxLength, mMaxCount);
				}
				if (title_2.length() < mMaxCount) {
					if ("show".equals(cn_2.micondisplay))
						title_2 += "\n";
				} else {
					title_2 = title_2.substring(0, mMaxLength) + "\n"
							+ title_2.substring(mMaxLength, mMaxCount);
				}
				// Icon enlargement depends on fontdisplay, not micondisplay, and only happens
				// inside a group that had a long title.
				if ("show".equals(cn_0.fontdisplay))
					mImageIcon_1.setLayoutParams(iconParams);
				if ("show".equals(cn_1.fontdisplay))
					mImageIcon_2.setLayoutParams(iconParams);
				if ("show".equals(cn_2.fontdisplay))
					mImageIcon_3.setLayoutParams(iconParams);
			}
			// Tiles 4 and 5 follow the same rules as their own group; homepage.get(3) below is the
			// same entry as cn_3.
			if (title_3.length() >= mMaxCount
					|| title_4.length() >= mMaxCount) {
				if (title_3.length() < mMaxCount) {
					if ("show".equals(cn_3.micondisplay))
						title_3 += "\n";
				} else {
					title_3 = title_3.substring(0, mMaxLength) + "\n"
							+ title_3.substring(mMaxLength, mMaxCount);
				}
				if (title_4.length() < mMaxCount) {
					if ("show".equals(cn_4.micondisplay))
						title_4 += "\n";
				} else {
					title_4 = title_4.substring(0, mMaxLength) + "\n"
							+ title_4.substring(mMaxLength, mMaxCount);
				}
				if ("show".equals(homepage.get(3).fontdisplay))
					mImageIcon_4.setLayoutParams(iconParams);
				if ("show".equals(cn_4.fontdisplay))
					mImageIcon_5.setLayoutParams(iconParams);
			}
			mTitleTV_1.setText(title_0);
			mTitleTV_2.setText(title_1);
			mTitleTV_3.setText(title_2);
			mTitleTV_4.setText(title_3);
			mTitleTV_5.setText(title_4);

			// 6.More
			String string_6 = more.name;
			// The more tile is split but not cut short: "ABCDEFGH" becomes "ABCD", a line break,
			// then "EFGH". A name under six characters is shown unchanged.
			if (string_6.length() >= 6) {
				String substring0 = string_6.substring(0, 4);// 前4
				substring0 += "\n";
				String substring1 = string_6.substring(4);// 其余
				mTitleTV_6.setText(substring0 + substring1);
			} else {
				mTitleTV_6.setText(string_6);
			}

			// Only the exact string "hide" hides a title or icon. Any other value, null included,
			// leaves the visibility set by the layout, and nothing here makes a hidden view
			// visible again.
			if ("hide".equals(cn_0.fontdisplay))
				mTitleTV_1.setVisibility(View.GONE);
			if ("hide".equals(cn_1.fontdisplay))
				mTitleTV_2.setVisibility(View.GONE);
			if ("hide".equals(cn_2.fontdisplay))
				mTitleTV_3.setVisibility(View.GONE);
			if ("hide".equals(homepage.get(3).fontdisplay))
				mTitleTV_4.setVisibility(View.GONE);
			if ("hide".equals(cn_4.fontdisplay))
				mTitleTV_5.setVisibility(View.GONE);
			if ("hide".equals(more.fontdisplay))
				mTitleTV_6.setVisibility(View.GONE);

			if ("hide".equals(cn_0.micondisplay))
				mImageIcon_1.setVisibility(View.GONE);
			if ("hide".equals(cn_1.micondisplay))
				mImageIcon_2.setVisibility(View.GONE);
			if ("hide".equals(cn_2.micondisplay))
				mImageIcon_3.setVisibility(View.GONE);
			if ("hide".equals(homepage.get(3).micondisplay))
				mImageIcon_4.setVisibility(View.GONE);
			if ("hide".equals(cn_4.micondisplay))
				mImageIcon_5.setVisibility(View.GONE);
			if ("hide".equals(more.micondisplay))
				mImageIcon_6.setVisibility(View.GONE);
		}
	}

	/**
	 * 广告轮播图
	 */
	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.home_img);
		carHomePicture.setDotId(R.drawable.dot_focused, R.drawable.dot_normal);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setDotLayoutParams(AdvertisingView2D.DotLocation.TOP);
		// carHomePages is read when the click happens, so the click uses the pages from the latest
		// setData.
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int position, List<String> urlList) {
				startModelActivity(carHomePages, position);
			}
		});
	}

	/**
	 * 底部导航
	 */
	private void initBottom() {
		HomeBottomLayout layout = (HomeBottomLayout) findViewById(R.id.home_bottom_layout);
		layout.setLineVisibility(View.VISIBLE);
		layout.setBottomIB_1(R.drawable.bottom_bar_map, this);
		layout.setBottomIB_2(R.drawable.bottom_bar_tel, this);
		layout.setBottomIB_3(R.drawable.bottom_bar_message, this);
	}

	@Override
	protected void initView() {
		// setModelData runs last because it uses every tile, icon and title field found below.
		initTitle();// 2.初始顶部Title
		initBottom();// 3.底部导航

		initAdvertisingView2D();// 1.初始化轮播图

		mHexagonView_1 = (HexagonView2) findViewById(R.id.img1);
		mHexagonView_2 = (HexagonView2) findViewById(R.id.img2);
		mHexagonView_3 = (HexagonView2) findViewById(R.id.img3);
		mHexagonView_4 = (HexagonView2) findViewById(R.id.img4);
		mHexagonView_5 = (HexagonView2) findViewById(R.id.img5);
		mHexagonView_6 = (HexagonView2) findViewById(R.id.img6);

		mImageIcon_1 = (ImageView) findViewById(R.id.image_icon_1);
		mImageIcon_2 = (ImageView) findViewById(R.id.image_icon_2);
		mImageIcon_3 = (ImageView) findViewById(R.id.image_icon_3);
		mImageIcon_4 = (ImageView) findViewById(R.id.image_icon_4);
		mImageIcon_5 = (ImageView) findViewById(R.id.image_icon_5);
		mImageIcon_6 = (ImageView) findViewById(R.id.image_icon_6);

		mTitleTV_1 = (TextView) findViewById(R.id.title_1);
		mTitleTV_2 = (TextView) findViewById(R.id.title_2);
		mTitleTV_3 = (TextView) findViewById(R.id.title_3);
		mTitleTV_4 = (TextView) findViewById(R.id.title_4);
		mTitleTV_5 = (TextView) findViewById(R.id.title_5);
		mTitleTV_6 = (TextView) findViewById(R.id.title_6);
		setModelData();
	}

	/**
	 * Uses the hexagon fields, so it must run after initView has found them.
	 */
	@Override
	protected void setListener() {
		mHexagonView_1.setOnClickListener(this);
		mHexagonView_2.setOnClickListener(this);
		mHexagonView_3.setOnClickListener(this);
		mHexagonView_4.setOnClickListener(this);
		mHexagonView_5.setOnClickListener(this);
		mHexagonView_6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tile id maps to the index passed to satrtAct, and ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.img1:
			satrtAct(0);
			break;
		case R.id.img2:
			satrtAct(1);
			break;
		case R.id.img3:
			satrtAct(2);
			break;
		case R.id.img4:
			satrtAct(3);
			break;
		case R.id.img5:
			satrtAct(44);
			break;
		case R.id.img6:
			satrtAct(4);
			break;
		}
	}

	@Override
	public void onMyClick(View v) {
		// These ids belong to the three buttons that initBottom registers with this listener, in
		// the same order.
		switch (v.getId()) {
		case R.id.ib_home_bottom_1:
			startBaiduMapActivity();
			break;

		case R.id.ib_home_bottom_2:
			callTelPhone();
			break;

		case R.id.ib_home_bottom_3:
			startMessageActvity();
			break;
		}
	}

	@Override
	protected void request() {
		// The endpoint path from resources is added after the base-class host, and both the URL
		// and the full response body are logged.
		String url = getString(R.string.car_service_home_page);
		url = host + url;
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
			}

			/**
			 * 成功获取结果
			 */
			@Override
			public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				// Any exception while parsing or reading the result is caught and only printed,
				// and an unsuccessful result is ignored, so either way the banner keeps what it
				// showed before. A failed request is only logged.
				try {
					CarHomePageResult result = GsonUtils
							.getBean(json, CarHomePageResult.class);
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
	 * Shows one placeholder URL and replaces the click listener. From then on, a banner tap calls
	 * request again instead of startModelActivity, until setImageListener is called again.
	 */
	protected void setNoData() {
		List<String> urlList = new ArrayList<String>();
		urlList.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(urlList);
		carHomePicture.startScroll();
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int position, List<String> urlList) {
				request();
			}
		});
	}

}
