/*
 * Builds a second car-style home screen: a 4:3 banner, two equal-height tile rows and a
 * three-button bottom bar. onCreate loads the layout, and initView sizes the banner and rows,
 * wires the bottom bar and styles four configured tiles plus a "more" tile. Tile taps go to
 * onClick and bottom-bar taps to onMyClick. request posts for banner pages; its callbacks call
 * setData to show page images that open the tapped page, or setNoData to show one fixed entry
 * whose tap retries the request.
 */
package cn.ixvito.common.notgarble.r.home.model_32;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * 汽车主页-HomePageCar
 * 
 */

public class HomeActivity_32 extends BaseHomeActivity implements
		OnClickListener, OnMyClickListener {
	// 获取类名
	final static String TAG = HomeActivity_32.class.getSimpleName();

	/**
	 * Pages behind the banner, in the same order as its URLs, so tap position i opens entry i;
	 * null until setData succeeds.
	 */
	List<CarHomePage> carHomePages;
	private AdvertisingView2D carHomePicture;
	private ArrayList<String> list;

	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.car_home_picture);
		// A 1080-pixel windowWidth gives a banner height of 1080 * 3 / 4 = 810.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, windowWidth * 3 / 4);
		carHomePicture.setLayoutParams(params);
		carHomePicture.setDotId(R.drawable.ic_dot_unpressed,
				R.drawable.ic_dot_pressed);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		// setNoData replaces this listener with a retry listener, and setData restores it.
		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int clickPos, List<String> imageUrls) {
				// carHomePages is still null here if no successful response has arrived yet.
				startModelActivity(carHomePages, clickPos);
			}
		});
	}

	private void initBottom() {
		// Each of the three bottom buttons gets its icon and reports taps to onMyClick on this
		// activity.
		HomeBottomLayout mHomeBottomLayout = (HomeBottomLayout) findViewById(R.id.homeBottomLayout);
		mHomeBottomLayout.setLineVisibility(View.VISIBLE);
		mHomeBottomLayout.setBottomIB_1(R.drawable.ic_home_car_fenxiang, this);
		mHomeBottomLayout.setBottomIB_2(R.drawable.ic_home_car_map, this);
		mHomeBottomLayout.setBottomIB_3(R.drawable.ic_home_car_daibi, this);
	}

	private void initRows() {
		LinearLayout layout_1 = (LinearLayout) findViewById(R.id.home_row_1);
		LinearLayout layout_2 = (LinearLayout) findViewById(R.id.home_row_2);
		// Both rows get the same height, a third of the width plus a margin dimension; for a width
		// of 1080 that is 360 plus the margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, windowWidth / 3
						+ getResources().getDimensionPixelSize(
								R.dimen.dimen_activity_margin15));
		layout_1.setLayoutParams(params);
		layout_2.setLayoutParams(params);
	}

	/**
	 * Needs the content view set first, since every lookup goes through findViewById.
	 */
	private void initView() {
		initTitle();
		initAdvertisingView2D();
		initRows();
		initBottom();

		TextView txt_1 = (TextView) findViewById(R.id.car2_txt_1);
		TextView txt_2 = (TextView) findViewById(R.id.car2_txt_2);
		TextView txt_3 = (TextView) findViewById(R.id.car2_txt_3);
		TextView txt_4 = (TextView) findViewById(R.id.car2_txt_4);
		TextView txt_5 = (TextView) findViewById(R.id.car2_txt_5);

		ImageView img_1 = (ImageView) findViewById(R.id.car2_img_1);
		ImageView img_2 = (ImageView) findViewById(R.id.car2_img_2);
		ImageView img_3 = (ImageView) findViewById(R.id.car2_img_3);
		ImageView img_4 = (ImageView) findViewById(R.id.car2_img_4);
		ImageView img_5 = (ImageView) findViewById(R.id.car2_img_5);
		// Without the inherited homepage list the tiles stay unstyled and get no click listeners.
		// With it, at least four entries are needed and each color string must be one
		// Color.parseColor accepts, or this throws during onCreate.
		if (homepage != null) {
			txt_1.setText(homepage.get(0).title);
			txt_2.setText(homepage.get(1).title);
			txt_3.setText(homepage.get(2).title);
			txt_4.setText(homepage.get(3).title);
			// The fifth tile takes its text, color and visibility flags from modelBiz.version.more
			// rather than homepage.
			txt_5.setText(modelBiz.version.more.name);

			txt_1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
			txt_2.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
			txt_3.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
			txt_4.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
			txt_5.setTextColor(Color
					.parseColor(modelBiz.version.more.fontcolor));

			img_1.setBackgroundResource(R.drawable.ic_home_car_localintro);
			img_2.setBackgroundResource(R.drawable.ic_home_car_service);
			img_3.setBackgroundResource(R.drawable.ic_home_car_msg);
			img_4.setBackgroundResource(R.drawable.ic_home_car_usercenter);
			img_5.setBackgroundResource(R.drawable.ic_home_car_more);

			// Comparing from the "hide" literal means a null flag leaves the view shown.
			if ("hide".equals(homepage.get(0).fontdisplay))
				txt_1.setVisibility(View.GONE);
			if ("hide".equals(homepage.get(1).fontdisplay))
				txt_2.setVisibility(View.GONE);
			if ("hide".equals(homepage.get(2).fontdisplay))
				txt_3.setVisibility(View.GONE);
			if ("hide".equals(homepage.get(3).fontdisplay))
				txt_4.setVisibility(View.GONE);
			if ("hide".equals(modelBiz.version.more.fontdisplay))
				txt_5.setVisibility(View.GONE);
			// When the icon is hidden, the label is centered within the tile.
			if ("hide".equals(homepage.get(0).micondisplay)) {
				img_1.setVisibility(View.GONE);
				txt_1.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(homepage.get(1).micondisplay)) {
				img_2.setVisibility(View.GONE);
				txt_2.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(homepage.get(2).micondisplay)) {
				img_3.setVisibility(View.GONE);
				txt_3.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(homepage.get(3).micondisplay)) {
				img_4.setVisibility(View.GONE);
				txt_4.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(modelBiz.version.more.micondisplay)) {
				img_5.setVisibility(View.GONE);
				txt_5.setGravity(Gravity.CENTER);
			}

			View layout_1 = findViewById(R.id.car2_layout_1);
			View layout_2 = findViewById(R.id.car2_layout_2);
			View layout_3 = findViewById(R.id.car2_layout_3);
			View layout_4 = findViewById(R.id.car2_layout_4);
			View layout_5 = findViewById(R.id.car2_layout_5);
			layout_1.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
			layout_2.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
			layout_3.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
			layout_4.setBackgroundColor(Color.parseColor(homepage.get(3).bgcolor));
			layout_5.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
			layout_1.setOnClickListener(this);
			layout_2.setOnClickListener(this);
			layout_3.setOnClickListener(this);
			layout_4.setOnClickListener(this);
			layout_5.setOnClickListener(this);

			View line_1 = findViewById(R.id.car2_line_1);
			View line_2 = findViewById(R.id.car2_line_2);
			View line_3 = findViewById(R.id.car2_line_3);
			View line_4 = findViewById(R.id.car2_line_4);
			View line_5 = findViewById(R.id.car2_line_5);

			line_1.setBackgroundResource(R.drawable.bg_line_car_1_left);
			line_2.setBackgroundResource(R.drawable.bg_line_car_1_middle);
			line_3.setBackgroundResource(R.drawable.bg_line_car_2_middle);
			line_4.setBackgroundResource(R.drawable.bg_line_car_1_right);
			line_5.setBackgroundResource(R.drawable.bg_line_car_2_right);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the five tiles reach this switch; bottom-bar taps arrive through onMyClick instead.
		switch (v.getId()) {
		case R.id.car2_layout_1:
			satrtAct(0);
			break;
		case R.id.car2_layout_2:
			satrtAct(1);
			break;
		case R.id.car2_layout_3:
			satrtAct(2);
			break;
		case R.id.car2_layout_4:
			satrtAct(3);
			break;
		case R.id.car2_layout_5: // 更多
			// Index 4 is the tile styled from modelBiz.version.more.
			satrtAct(4);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_car_2);
		// request must follow initView because its callbacks use carHomePicture, assigned in
		// initAdvertisingView2D.
		initView();
		request();
	}

	/**
	 * 底部栏点击事件
	 */
	@Override
	public void onMyClick(View v) {
		// Maps bottom-bar button 1 to the map screen, 2 to the phone call and 3 to messages; other
		// ids are ignored.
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
		default:
			break;
		}
	}

	final void request() {
		// The endpoint is the inherited host plus a string resource path.
		String url = host
				+ getString(R.string.versionInfo_sub_url);

		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				// A failed POST leaves the banner showing the single retry entry.
				setNoData();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d(TAG, "json=" + result);
				try {
					CarHomePageResult obj = GsonUtils.getBean(result,
							CarHomePageResult.class);
					// If parsing fails, obj is null or setData throws, the exception is printed
					// and the banner is left as it was; an unsuccessful result also changes
					// nothing.
					if (obj.isSuccess()) {
						setData(obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	final void setData(CarHomePageResult result) {
		// A null page list leaves the banner untouched; an empty one gives it no images.
		if (result.homePages != null) {
			carHomePages = result.homePages;
			list = new ArrayList<String>();
			for (CarHomePage page : result.homePages) {
				list.add(page.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
			// Restores page opening in case setNoData installed the retry listener earlier.
			carHomePicture.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int clickPos, List<String> imageUrls) {
					startModelActivity(carHomePages, clickPos);
				}
			});
		}
	}

	protected void setNoData() {
		// This local list shadows the field, so the field keeps the last real URLs.
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(list);
		carHomePicture.startScroll();
		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int clickPos, List<String> imageUrls) {
				// Every tap sends a new POST, so repeated taps can start several requests.
				request();
			}
		});
	}
}
