/*
 * Builds a home screen with an image carousel at the top, five configured tiles, two user-defined
 * tiles and three title-bar buttons. onCreate sets the layout and then calls initView, which sizes
 * and styles the carousel and fills the tiles from the inherited homepage list and
 * modelBiz.version.more. It then calls request to fetch the carousel data. A successful response
 * goes through setData, which stores carHomePages and gives their URLs to the carousel, so a
 * tapped position opens the matching page; a failed request goes through setNoData, whose carousel
 * tap retries request. Tile taps go through onClick, which calls satrtAct with the tile's index,
 * or onclick for the user-defined tiles.
 */
package cn.ixvito.common.notgarble.r.home.model_11;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class HomeActivity_11 extends BaseHomeActivity implements OnClickListener {
	static final String TAG = HomeActivity_11.class.getSimpleName();
	/** 轮循图片 */
	private AdvertisingView2D carHomePicture;
	/** 轮循图片url集合，用于轮循图片滚动 */
	private ArrayList<String> list;
	List<CarHomePage> carHomePages;// 首页轮循图片url,跟链接
	
	/**
	 * The order matters: the layout must be set before initView looks up its views, and request
	 * runs last so its callbacks find carHomePicture already assigned.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_11);
		initView();
		request();
	}

	private void initView() {
		initTitle();
		carHomePicture = (AdvertisingView2D) findViewById(R.id.rolling_view);
		// 设置轮播图大小
		LinearLayout.LayoutParams ll_paramsPic = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ServiceApplication.getInstance().width * 9 / 16);
		// The params built just above keep the carousel at 16:9 using integer arithmetic; for
		// example, a width of 1080 gives 1080*9/16 = 607.
		carHomePicture.setLayoutParams(ll_paramsPic);
		carHomePicture.setDotId(R.drawable.dot_night, R.drawable.dot_day);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		// 设置轮播图监听器
		carHomePicture.setImageListener(new ImageListener() {

			// This listener from initView is active before any data arrives, but it passes
			// carHomePages, which stays null until setData stores it.
			@Override
			public void imageClick(int position, List<String> imageUrls) {
				startModelActivity(carHomePages, position);
			}
		});

		TextView tv_title_0 = (TextView) findViewById(R.id.tv_shopping_mall);
		TextView tv_title_1 = (TextView) findViewById(R.id.tv_store_search);
		TextView tv_title_2 = (TextView) findViewById(R.id.tv_activity_preview);
		TextView tv_title_3 = (TextView) findViewById(R.id.tv_car_technology);
		TextView tv_title_4 = (TextView) findViewById(R.id.tv_more);
		ImageView imageView_0 = (ImageView) findViewById(R.id.iv_shopping_mall);
		ImageView imageView_1 = (ImageView) findViewById(R.id.iv_store_search);
		ImageView imageView_2 = (ImageView) findViewById(R.id.iv_activity_preview);
		ImageView imageView_3 = (ImageView) findViewById(R.id.iv_car_technology);
		ImageView imageView_4 = (ImageView) findViewById(R.id.iv_more);
		// Only the text, colours and icons are guarded by this null check. The background colours
		// further down are set under a separate null check, while the click listeners may still
		// reach homepage.get when tapped.
		if (homepage != null) {
			// A title of six or more characters gets a line break after its sixth character, so
			// "ABCDEFGH" shows as "ABCDEF", a newline, then "GH", and exactly six characters
			// leaves a trailing newline. Shorter titles are shown unchanged. Entries 0 to 3 are
			// read, so homepage needs at least four items.
			String str = homepage.get(0).title;
			if (str.length()>=6) {
				String str1 = str.substring(0, 6)+"\n";
				String str2 = str.substring(6);
				tv_title_0.setText(str1+str2);
			}else{
				tv_title_0.setText(str);
			}
			String str0 = homepage.get(1).title;
			if (str0.length()>=6) {
				String str01 = str0.substring(0, 6)+"\n";
				String str02 = str0.substring(6);
				tv_title_1.setText(str01+str02);
			}else{
				tv_title_1.setText(str0);
			}
			String str3 = homepage.get(2).title;
			if (str3.length()>=6) {
				String str31 = str3.substring(0, 6)+"\n";
				String str32 = str3.substring(6);
				tv_title_2.setText(str31+str32);
			}else{
				tv_title_2.setText(str3);
			}
			String str5 = homepage.get(3).title;
			if (str5.length()>=6) {
				String str51 = str5.substring(0, 6)+"\n";
				String str52 = str5.substring(6);
				tv_title_3.setText(str51+str52);
			}else{
				tv_title_3.setText(str5);
			}
			// The fifth tile takes its title, colours and display flags from modelBiz.version.more
			// instead of from homepage.
			String str4 = modelBiz.version.more.name;
			if (str4.length()>=6) {
				String str41 = str4.substring(0, 6)+"\n";
				String str42 = str4.substring(6);
				tv_title_4.setText(str41+str42);
			}else{
				tv_title_4.setText(str4);
			}
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
			// example one without a leading #, so each fontcolor must be a valid colour string.
			tv_title_0.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
			tv_title_1.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
			tv_title_2.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
			tv_title_3.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
			tv_title_4.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
			// Only the exact string "hide" hides an icon, and the title is then centred to fill
			// the tile. Any other value, including null, leaves the icon visible.
			if ("hide".equals(homepage.get(0).micondisplay)) {
				imageView_0.setVisibility(View.GONE);
				tv_title_0.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(homepage.get(1).micondisplay)) {
				imageView_1.setVisibility(View.GONE);
				tv_title_1.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(homepage.get(2).micondisplay)) {
				imageView_2.setVisibility(View.GONE);
				tv_title_2.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(homepage.get(3).micondisplay)) {
				imageView_3.setVisibility(View.GONE);
				tv_title_3.setGravity(Gravity.CENTER);
			}
			if ("hide".equals(modelBiz.version.more.micondisplay)) {
				imageView_4.setVisibility(View.GONE);
				tv_title_4.setGravity(Gravity.CENTER);
			}
			// fontdisplay works the same way for the titles, but it only hides the text and leaves
			// the gravity unchanged.
			if ("hide".equals(homepage.get(0).fontdisplay)) {
				tv_title_0.setVisibility(View.GONE);
			}
			if ("hide".equals(homepage.get(1).fontdisplay)) {
				tv_title_1.setVisibility(View.GONE);
			}
			if ("hide".equals(homepage.get(2).fontdisplay)) {
				tv_title_2.setVisibility(View.GONE);
			}
			if ("hide".equals(homepage.get(3).fontdisplay)) {
				tv_title_3.setVisibility(View.GONE);
			}
			if ("hide".equals(modelBiz.version.more.fontdisplay)) {
				tv_title_4.setVisibility(View.GONE);
			}
		}
		
		View rl_0 = findViewById(R.id.rl_shopping_mall);
		View rl_1 = findViewById(R.id.rl_store_search);
		View rl_2 = findViewById(R.id.rl_activity_preview);
		View rl_3 = findViewById(R.id.rl_car_technology);
		View rl_4 = findViewById(R.id.rl_more);
		// All five tiles share this activity as their listener, and onClick tells them apart by
		// view id.
		rl_0.setOnClickListener(this);
		rl_1.setOnClickListener(this);
		rl_2.setOnClickListener(this);
		rl_3.setOnClickListener(this);
		rl_4.setOnClickListener(this);
		
		// These run only when homepage is set, and each bgcolor must parse as a colour.
		if (homepage != null) {
			rl_0.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
			rl_1.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
			rl_2.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
			rl_3.setBackgroundColor(Color.parseColor(homepage.get(3).bgcolor));
			rl_4.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
		}
		
		ImageView iv_user_0 = (ImageView) findViewById(R.id.iv_user_0);
		ImageView iv_user_1 = (ImageView) findViewById(R.id.iv_user_1);
		// The images for the two user-defined tiles are looked up by drawable name through
		// modelBiz, not by a fixed R id.
		iv_user_0.setImageResource(modelBiz.getResourceId("user_defined1", "drawable"));
		iv_user_1.setImageResource(modelBiz.getResourceId("user_defined2", "drawable"));
		findViewById(R.id.rl_user_0).setOnClickListener(this);
		findViewById(R.id.rl_user_1).setOnClickListener(this);

		findViewById(R.id.title_iv_call).setOnClickListener(this);
		findViewById(R.id.title_iv_loction).setOnClickListener(this);
		findViewById(R.id.title_iv_message).setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		// The five configured tiles map to satrtAct indexes 0 to 4 in screen order. The two user
		// tiles go through onclick, and the title-bar buttons call the inherited call, map and
		// message actions.
		switch (v.getId()) {
		case R.id.rl_shopping_mall:
			satrtAct(0);
			break;
		case R.id.rl_store_search:
			satrtAct(1);
			break;
		case R.id.rl_activity_preview:
			satrtAct(2);
			break;
		case R.id.rl_car_technology:
			satrtAct(3);
			break;
		case R.id.rl_more:
			satrtAct(4);
			break;
		case R.id.rl_user_1:
			// A ClassNotFoundException from onclick is only printed here, and the tap handling
			// ends there.
			try {
				onclick(1);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_user_0:
			try {
				onclick(0);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.title_iv_call:
			callTelPhone();
			break;
		case R.id.title_iv_loction:
			startBaiduMapActivity();
			break;
		case R.id.title_iv_message:
			startMessageActvity();
			break;
		}
	}

	/**
	 * Copies the title, layout, param, className and code of userDefineds entry index into a new
	 * HomeIcon and passes it to startActivityByHomeIcon. Indexes 0 and 1 match rl_user_0 and
	 * rl_user_1.
	 */
	private void onclick(int index) throws ClassNotFoundException {
		HomeIcon homeIcon = new HomeIcon();
		homeIcon.title = userDefineds.get(index).title;
		homeIcon.layout = userDefineds.get(index).layout;
		homeIcon.param = userDefineds.get(index).param;
		homeIcon.className = userDefineds.get(index).className;
		homeIcon.code = userDefineds.get(index).code;
		startActivityByHomeIcon(homeIcon);
	}

	/**
	 * Posts to host plus the url_carrousel string, and the answer arrives through the
	 * AjaxCallBack: onFailure falls back to setNoData, and onSuccess parses the JSON into a
	 * CarHomePageResult.
	 */
	final void request() {
		String url = host + getString(R.string.url_carrousel);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				setNoData();
			}

			@Override public void onSuccess(String json) {
				
				Logger.d(TAG, "json=" + json);
				// An exception while parsing, or a null result, lands in the catch and leaves the
				// carousel as it was. A result whose isSuccess is false is also ignored, with no
				// fallback to setNoData.
				try {
					CarHomePageResult res = GsonUtils.getBean(json, CarHomePageResult.class);
					if (res.isSuccess()) setData(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Does nothing when homePages is null. Otherwise the URLs are added in the same order as
	 * carHomePages, so a carousel position such as 2 indexes both the shown image and the page
	 * that startModelActivity opens.
	 */
	final void setData(CarHomePageResult result) {
		if (result.homePages != null) {
			this.carHomePages = result.homePages;// 将服务器返回的轮播图数据存储起来
			// 处理轮循图片
			list = new ArrayList<String>();
			for (CarHomePage h : result.homePages) {
				list.add(h.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
			// Setting the listener again restores page opening after setNoData has replaced it
			// with the retry listener.
			carHomePicture.setImageListener(new ImageListener() {

				@Override public void imageClick(int position, List<String> imageUrls) {
					startModelActivity(carHomePages, position);
				}
			});
		}
	}

	/**
	 * Shows a one-item list with a fixed URL, so the carousel still has something to scroll and
	 * tap. A tap here calls request again instead of opening a page.
	 */
	protected void setNoData() {
		List<String> listStr = new ArrayList<String>();
		listStr.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(listStr);
		carHomePicture.startScroll();
		// This replaces the page-opening listener set in initView. After a later successful
		// request, setData puts a page-opening listener back.
		carHomePicture.setImageListener(new ImageListener() {

			@Override public void imageClick(int position, List<String> imageUrls) {
				request();
			}
		});
	}
}
