/*
 * Builds a home screen with up to five text tiles taken from the inherited homepage list, a bottom
 * bar of three icon buttons, and a scrolling image banner whose pictures come from a POST request.
 * setContentLayout stores the entry count in size. initView then finds the tiles and fills them
 * according to that count. setListener attaches click handling to the tile views that initModel
 * found, so these steps depend on running in that order. Tile taps go to the inherited satrtAct,
 * banner taps go to startModelActivity, and the bottom buttons go through onMyClick.
 */
package cn.ixvito.common.notgarble.r.home.model_37;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.DotLocation;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * 首页模板37
 */
public class HomeActivity_37 extends BaseDecorateHomeActivity 
	implements OnClickListener, OnMyClickListener {

	/**
	 * Log tag for the request URL, the response body and failure messages.
	 */
	static final String TAG = HomeActivity_37.class.getSimpleName();
	
	private TextView home_37_title_1;
    private TextView home_37_title_2;
    private TextView home_37_title_3;
    private TextView home_37_title_4;
    private TextView home_37_title_5;
    
    private AdvertisingView2D carHomePicture;
    /**
     * Pages from the last successful banner response. It stays null until one arrives, and its
     * order matches the banner image URLs, so a click index selects the matching page.
     */
    List<CarHomePage> carHomePages;
    
    /**
     * Number of homepage entries, read once when the layout is set. It decides which tiles are
     * filled, hidden or show the more label, and which index tile five passes to satrtAct.
     */
    private int size;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_37);
		size = homepage.size();
	}

	@Override
	protected void initView() {
		initTitle();// 显示标题点击事件区
		
		initBottom();// 显示底部三个按钮区
		
		initAdvertisingView2D();
		
		// Runs last in initView and also looks up the five tile views that setListener later
		// needs.
		initModel();
	}
	
	@Override
	protected void setListener() {
		home_37_title_1.setOnClickListener(this);
		home_37_title_2.setOnClickListener(this);
		home_37_title_3.setOnClickListener(this);
		home_37_title_4.setOnClickListener(this);
		home_37_title_5.setOnClickListener(this);
	}
	
	/**
	 * 最多五个区块
	 */
	private void initModel(){
		// Tiles one and two are filled unconditionally, so homepage must hold at least two
		// entries; tiles three and four depend on size.
		home_37_title_1 = (TextView) findViewById(R.id.home_37_title_1);
		home_37_title_2 = (TextView) findViewById(R.id.home_37_title_2);
		home_37_title_3 = (TextView) findViewById(R.id.home_37_title_3);
		home_37_title_4 = (TextView) findViewById(R.id.home_37_title_4);
		home_37_title_5 = (TextView) findViewById(R.id.home_37_title_5);

		initModelOne();
		
		initModelTwo();
		
		if (size > 2) {
			initModelThree();
		}
		
		if (size > 3) {
			initModelFour();
		}
		
		// Tile five shows a more link above five entries and the fifth entry at exactly five.
		// Below five it is hidden together with any unfilled tiles. Example: size 4 fills tiles
		// three and four and hides only tile five.
		if (size > 5) {
			initModelMore();
		}else if (size == 5) {
			initModelFive();
		}else if (size == 4) {
			home_37_title_5.setVisibility(View.GONE);
		}else if (size == 3) {
			home_37_title_4.setVisibility(View.GONE);
			home_37_title_5.setVisibility(View.GONE);
		}else if (size == 2) {
			home_37_title_3.setVisibility(View.GONE);
			home_37_title_4.setVisibility(View.GONE);
			home_37_title_5.setVisibility(View.GONE);
		}
		
	}
	
	private void initBottom(){
		
		HomeBottomLayout homeBottomLayout = (HomeBottomLayout) findViewById(R.id.homelayout);
		homeBottomLayout.setLineVisibility(View.VISIBLE);
		// The activity itself receives these button taps through onMyClick.
		homeBottomLayout.setBottomIB_1(R.drawable.home_line, this);
		homeBottomLayout.setBottomIB_2(R.drawable.home_phone, this);
		homeBottomLayout.setBottomIB_3(R.drawable.home_message, this);
	}
	
	private void initAdvertisingView2D(){
		carHomePicture = (AdvertisingView2D) findViewById(R.id.carHomePicture);
		// Normal and pressed drawables for the page indicator dots.
		carHomePicture.setDotId(R.drawable.homepage_bannerpoint_bg_normal, R.drawable.homepage_bannerpoint_bg_pressed);
		carHomePicture.setBackgroundResource(this.modelBiz.getAppBg());
		carHomePicture.setFocusable(true);
		carHomePicture.setFocusableInTouchMode(true);
		carHomePicture.requestFocus();
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		// Scrolling starts before any image URLs are set; setADData starts it again once the
		// response supplies them.
		carHomePicture.startScroll();
		carHomePicture.setDotLayoutParams(DotLocation.BOTTOM);
		
		// The banner index is used to pick from carHomePages, which is null until a successful
		// response has been handled.
		carHomePicture.setImageListener(new ImageListener() {
			
			@Override
			public void imageClick(int index, List<String> lists) {
				startModelActivity(carHomePages, index);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Tiles one to four pass indexes 0 to 3 directly.
		switch (v.getId()) {
		case R.id.home_37_title_1:
			satrtAct(0);
			break;
		case R.id.home_37_title_2:
			satrtAct(1);
			break;
		case R.id.home_37_title_3:
			satrtAct(2);
			break;
		case R.id.home_37_title_4:
			satrtAct(3);
			break;
		case R.id.home_37_title_5:
			// With more than five entries, tile five is the more label and passes 4. Otherwise it
			// shows the fifth entry and passes 44.
			if (size > 5) {
				satrtAct(4);
			}else {
				satrtAct(44);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMyClick(View v) {
		// Dispatches the three bottom buttons by view id to the inherited startBaiduMapActivity,
		// callTelPhone and startMessageActvity.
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
	
	/**
	 * Fills tile one from entry 0. Titles of up to four characters are shown unchanged and
	 * centred. Longer titles are split after the fourth character onto a second line, and only
	 * characters five to eight are kept there. Example: "ABCDEFGHIJ" becomes "ABCD" over "EFGH",
	 * and "ABCDEF" becomes "ABCD" over "EF".
	 */
	public void initModelOne(){
		String title = homepage.get(0).title;
		if (title.length() <= 4) {
			home_37_title_1.setText(title);
			home_37_title_1.setGravity(Gravity.CENTER);
		}else {
			// substring(4, 8) needs at least eight characters, hence this check before choosing it
			// over substring(4).
			if (title.length() >= 8) {
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4, 8);
				home_37_title_1.setText(str1+str2);
			}else {
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4);
				home_37_title_1.setText(str1+str2);
			}
		}
		// Color.parseColor throws IllegalArgumentException if fontcolor is not a colour string it
		// accepts, such as #RRGGBB.
		home_37_title_1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
	}

	/**
	 * Same splitting and colouring as initModelOne, applied to entry 1 and tile two.
	 */
	public void initModelTwo(){
		String title = homepage.get(1).title;
		if (title.length() <= 4) {
			home_37_title_2.setText(title);
			home_37_title_2.setGravity(Gravity.CENTER);
		}else {
			if (title.length() >= 8) {
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4, 8);
				home_37_title_2.setText(str1+str2);
			}else{
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4);
				home_37_title_2.setText(str1+str2);
			}
		}
		home_37_title_2.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
	}
	
	/**
	 * Same rules for entry 2 and tile three; called only when size is above 2.
	 */
	public void initModelThree(){
		String title = homepage.get(2).title;
		if (title.length() <= 4) {
			home_37_title_3.setText(title);
			home_37_title_3.setGravity(Gravity.CENTER);
		}else {
			if (title.length() >= 8) {
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4, 8);
				home_37_title_3.setText(str1+str2);
			}else{
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4);
				home_37_title_3.setText(str1+str2);
			}
		}
		home_37_title_3.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
	}
	
	/**
	 * Same rules for entry 3 and tile four; called only when size is above 3.
	 */
	public void initModelFour(){
		String title = homepage.get(3).title;
		if (title.length() <= 4) {
			home_37_title_4.setText(title);
			home_37_title_4.setGravity(Gravity.CENTER);
		}else {
			if (title.length() >= 8) {
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4, 8);
				home_37_title_4.setText(str1+str2);
			}else{
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4);
				home_37_title_4.setText(str1+str2);
			}
		}
		home_37_title_4.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
	}
	
	/**
	 * Called only above five entries. Tile five shows the more string, coloured from the version's
	 * more settings rather than from an entry.
	 */
	public void initModelMore(){
		String str = getString(R.string.more);
		home_37_title_5.setText(str);
		home_37_title_5.setGravity(Gravity.CENTER);
		home_37_title_5.setTextColor(Color.parseColor(this.modelBiz.version.more.fontcolor));
	}
	
	/**
	 * Same rules for entry 4 and tile five; called only when size is exactly 5.
	 */
	public void initModelFive(){
		String title = homepage.get(4).title;
		if (title.length() <= 4) {
			home_37_title_5.setText(title);
			home_37_title_5.setGravity(Gravity.CENTER);
		}else{
			if (title.length() >= 8) {
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4, 8);
				home_37_title_5.setText(str1+str2);
			}else{
				String str1 = title.substring(0, 4) + "\n";
				String str2 = title.substring(4);
				home_37_title_5.setText(str1+str2);
			}
		}
		home_37_title_5.setTextColor(Color.parseColor(homepage.get(4).fontcolor));
	}

	@Override
	protected void request() {
		// The banner URL is the application host followed by the res_home_picture string resource.
		String host = ServiceApplication.getInstance().host;
		String url = host + getString(R.string.res_home_picture);
		
		Logger.d(TAG, url);
		
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Failures are only logged, and the banner keeps what it already shows.
				Logger.e(TAG, "strMsg=" + strMsg);
			}
			
			@Override
			public void onSuccess(String result) {
				Logger.d(TAG, "json=" + result);
				// Parsing and setADData share one try block, so malformed JSON or an error while
				// filling the banner is printed and otherwise ignored.
				try {
					CarHomePageResult homePageResult = GsonUtils.getBean(result, CarHomePageResult.class);
					// A response that parses but does not report success leaves the banner
					// unchanged.
					if(homePageResult.isSuccess()){
						setADData(homePageResult);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Stores the pages for click lookup and gives the banner their image URLs in the same order,
	 * then restarts scrolling. A null page list changes nothing.
	 */
	protected void setADData(CarHomePageResult homePageResult) {
		if (homePageResult.homePages != null) {
			carHomePages = homePageResult.homePages;
			ArrayList<String> urlList = new ArrayList<String>();
			for (CarHomePage carHomePage : homePageResult.homePages) {
				urlList.add(carHomePage.url);
			}
			carHomePicture.setImageUrls(urlList);
			carHomePicture.startScroll();
		}
	}

}
