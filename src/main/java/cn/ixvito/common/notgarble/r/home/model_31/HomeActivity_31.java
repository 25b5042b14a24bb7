/*
 * Builds a car-style home screen from the inherited page configuration, then fills its banner from
 * a server request. onCreate loads the layout and initView styles four configured tiles, a fifth
 * "more" tile and two custom entries. setListener then wires three bottom icons, and request posts
 * for banner pages. The network callbacks switch the banner between setData, which shows page
 * images and opens the tapped page, and setNoData, which shows one fixed entry whose tap retries
 * the request. Every click ends in the single onClick switch.
 */
package cn.ixvito.common.notgarble.r.home.model_31;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * 汽车主页-HomePageCar
 * 
 */

public class HomeActivity_31 extends BaseHomeActivity implements
		OnClickListener {
	// 获取类名
	final static String TAG = HomeActivity_31.class.getSimpleName();

	/**
	 * Pages behind the banner, in the same order as the URLs given to it, so a tap at position i
	 * opens entry i; null until setData succeeds.
	 */
	List<CarHomePage> carHomePages;
	private AdvertisingView2D carHomePicture;
	private ArrayList<String> list;

	/**
	 * Sizes the banner to full width and a 16:9 height, styles its dots and background, and
	 * installs the first tap listener.
	 */
	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.car_home_picture);
		// Integer math keeps the height whole: a 1080-pixel width gives 1080 * 9 / 16 = 607.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ServiceApplication
						.getInstance().width * 9 / 16);
		carHomePicture.setLayoutParams(params);
		carHomePicture.setDotId(R.drawable.ic_dot_unpressed,
				R.drawable.ic_dot_pressed);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		// Until setNoData runs, a banner tap opens the page behind the tapped entry. setNoData
		// replaces this listener with a retry listener, and setData restores it.
		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int clickPos, List<String> imageUrls) {
				// carHomePages is still null here if the request has not answered yet.
				startModelActivity(carHomePages, clickPos);
			}
		});
	}

	/**
	 * Needs the content view set first, since every lookup here goes through findViewById.
	 */
	private void initView() {
		initTitle();
		initAdvertisingView2D();
		TextView txt_1 = (TextView) findViewById(R.id.txt_1);
		TextView txt_2 = (TextView) findViewById(R.id.txt_2);
		TextView txt_3 = (TextView) findViewById(R.id.txt_3);
		TextView txt_4 = (TextView) findViewById(R.id.txt_4);
		TextView txt_5 = (TextView) findViewById(R.id.txt_5);

		ImageView img_1 = (ImageView) findViewById(R.id.img_1);
		ImageView img_2 = (ImageView) findViewById(R.id.img_2);
		ImageView img_3 = (ImageView) findViewById(R.id.img_3);
		ImageView img_4 = (ImageView) findViewById(R.id.img_4);
		ImageView img_5 = (ImageView) findViewById(R.id.img_5);
		// Without the inherited homepage list nothing is styled and no tile or custom entry gets a
		// click listener. With it, the list needs at least four entries and each color string must
		// be one Color.parseColor accepts, or this throws during onCreate.
		if (homepage != null) {
			txt_1.setText(homepage.get(0).title);
			txt_2.setText(homepage.get(1).title);
			txt_3.setText(homepage.get(2).title);
			txt_4.setText(homepage.get(3).title);
			// The fifth tile takes its text, color and visibility flags from modelBiz.version.more
			// instead of homepage.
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

			// Comparing from the "hide" literal means a null flag simply leaves the view shown.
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
			// With its icon gone, the label is centered within the tile.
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

			View layout_1 = findViewById(R.id.layout_1);
			View layout_2 = findViewById(R.id.layout_2);
			View layout_3 = findViewById(R.id.layout_3);
			View layout_4 = findViewById(R.id.layout_4);
			View layout_5 = findViewById(R.id.layout_5);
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

			View line_1 = findViewById(R.id.line_1);
			View line_2 = findViewById(R.id.line_2);
			View line_3 = findViewById(R.id.line_3);
			View line_4 = findViewById(R.id.line_4);
			View line_5 = findViewById(R.id.line_5);

			line_1.setBackgroundResource(R.drawable.bg_line_car_1_left);
			line_2.setBackgroundResource(R.drawable.bg_line_car_1_middle);
			line_3.setBackgroundResource(R.drawable.bg_line_car_2_middle);
			line_4.setBackgroundResource(R.drawable.bg_line_car_1_right);
			line_5.setBackgroundResource(R.drawable.bg_line_car_2_right);

			// The two custom images are looked up by name through modelBiz; their click handlers
			// read userDefineds, which then needs at least two entries.
			ImageView img_6 = (ImageView) findViewById(R.id.img_6);
			ImageView img_7 = (ImageView) findViewById(R.id.img_7);
			img_6.setImageResource(modelBiz.getResourceId("user_defined1",
					"drawable"));
			img_7.setImageResource(modelBiz.getResourceId("user_defined2",
					"drawable"));
			findViewById(R.id.layout_6).setOnClickListener(this);
			findViewById(R.id.layout_7).setOnClickListener(this);
		}
	}

	// 打开第 index 个自定义入口
	private void onclick(int index) throws ClassNotFoundException {
		// Copies five fields of the chosen custom entry into a fresh HomeIcon and lets
		// startActivityByHomeIcon launch it; that call can throw ClassNotFoundException, which
		// onClick catches.
		HomeIcon icon = new HomeIcon();
		icon.title = userDefineds.get(index).title;
		icon.layout = userDefineds.get(index).layout;
		icon.param = userDefineds.get(index).param;
		icon.className = userDefineds.get(index).className;
		icon.code = userDefineds.get(index).code;
		startActivityByHomeIcon(icon);
	}

	/**
	 * Only the three bottom icons are wired here; tile listeners are set in initView.
	 */
	private void setListener() {
		// 底部第一栏
		findViewById(R.id.iv_yuyue).setOnClickListener(this);
		findViewById(R.id.iv_daohang).setOnClickListener(this);
		findViewById(R.id.iv_xin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One switch serves bottom icons, tiles and custom entries; ids not listed do nothing.
		switch (v.getId()) {
		case R.id.iv_daohang:
			startBaiduMapActivity();
			break;
		case R.id.iv_yuyue:
			callTelPhone();
			break;
		case R.id.iv_xin:
			startMessageActvity();
			break;
		case R.id.layout_1:
			satrtAct(0);
			break;
		case R.id.layout_2:
			satrtAct(1);
			break;
		case R.id.layout_3:
			satrtAct(2);
			break;
		case R.id.layout_4:
			satrtAct(3);
			break;
		case R.id.layout_5: // 更多
			// Index 4 is the tile styled from modelBiz.version.more.
			satrtAct(4);
			break;
		case R.id.layout_6:
			try {
				onclick(0);
			} catch (ClassNotFoundException e) {
				// A failed class lookup is only printed, so the tap has no visible effect.
				e.printStackTrace();
			}
			break;
		case R.id.layout_7:
			try {
				onclick(1);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must exist before initView, and request must follow initView
		// because its callbacks use carHomePicture, assigned in initAdvertisingView2D.
		setContentView(R.layout.act_home_car_1);
		initView();
		setListener();
		request();
	}

	final void request() {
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
					// and the banner keeps what it showed before; an unsuccessful result likewise
					// changes nothing.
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
		// A null page list leaves the banner unchanged; an empty one gives it no images.
		if (result.homePages != null) {
			carHomePages = result.homePages;
			list = new ArrayList<String>();
			for (CarHomePage page : result.homePages) {
				list.add(page.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
			// Restores page opening in case setNoData swapped in the retry listener earlier.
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
				// Each tap sends a fresh POST, so repeated taps can start several requests.
				request();
			}
		});
	}
}
