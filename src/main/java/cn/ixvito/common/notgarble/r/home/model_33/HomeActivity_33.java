/*
 * Builds a home screen whose tiles, colours and titles come from the inherited homepage and
 * modelBiz configuration, plus a rolling ad banner and a small radial menu. onCreate sets the
 * layout, creates mList, reads the screen size, then runs initView, and only then calls request,
 * so tile sizing uses mWindowWidth and setData can clear mList. request posts to the server; a
 * parsed success fills the banner with each returned page's url, while a failure shows one
 * placeholder image whose tap calls request again. Tile clicks go through onClick to inherited
 * launch helpers by index, and isShowButton keeps the menu button's rotation direction in step
 * across popupMenu and onclick.
 */
package cn.ixvito.common.notgarble.r.home.model_33;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.moremenu.MenuItemView;
import cn.ixvito.common.notgarble.r.widget.moremenu.MyAnimations;
import cn.ixvito.common.notgarble.r.widget.moremenu.OnItemClickListener;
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

public class HomeActivity_33 extends BaseHomeActivity implements View.OnClickListener, OnItemClickListener {

	static final String TAG = HomeActivity_33.class.getSimpleName();
	// 广告轮播
	private AdvertisingView2D home_layout33_adv2d;
	/**
	 * Pages from the last successful response, read later by the banner click listener to pick the
	 * tapped page by position.
	 */
	List<CarHomePage> carHomePages;
	/**
	 * Reused across responses: setData clears it and refills it, so it must be created in onCreate
	 * before request runs.
	 */
	private List<String> mList;
	/**
	 * True before the first toggle; each toggle flips it, and its value picks which way the plus
	 * icon rotates next.
	 */
	private boolean isShowButton = true;
	// 松果菜单
	private ImageView imgPlusLB;;
	private MenuItemView myViewLB;

	/**
	 * Splits a tile title over two lines after the fifth character and keeps at most ten
	 * characters; "ABCDEFG" becomes "ABCDE\nFG", "ABCDEFGHIJKL" becomes "ABCDE\nFGHIJ", and
	 * anything shorter than five is returned unchanged. A null title throws from length().
	 */
	private String getTitle(String str) {
		if (str.length() >= 5) {
			if (str.length() < 10) {
				str = str.substring(0, 5) + "\n" + str.substring(5, str.length());
			} else {
				str = str.substring(0, 5) + "\n" + str.substring(5, 10);
			}
		}
		return str;
	}

	private int mWindowWidth;
	private int mWindowHeight;

	/**
	 * Copies the screen size held by the application instance; initView divides mWindowWidth, so
	 * this must run first.
	 */
	private void getWindowSize() {
		mWindowWidth = ServiceApplication.getInstance().width;
		mWindowHeight = ServiceApplication.getInstance().height;
	}

	/**
	 * Inflates a fresh view on each call, so every menu entry gets its own ImageView showing the
	 * given drawable.
	 */
	private View inflateMenuItemView(int resID) {
		View zhuanjing = View.inflate(this, R.layout.home_layout25_popup_menu_pic, null);
		ImageView jiazhuang_pic = (ImageView) zhuanjing.findViewById(R.id.jiazhuang_pic);
		jiazhuang_pic.setImageResource(resID);
		return zhuanjing;

	}

	/**
	 * Shows the plus button area, routes the title-left click to onClick so it toggles the menu,
	 * and fills the menu with its entries.
	 */
	private void initPopupMenu() {
		findViewById(R.id.plus_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.comm_title_left).setOnClickListener(this);
		imgPlusLB = (ImageView) findViewById(R.id.imgPlus);

		myViewLB = (MenuItemView) findViewById(R.id.my_view);
		myViewLB.setPosition(3);
		myViewLB.setRadius(70);
		setMenuItemView();
	}

	private void initView() {
		initTitle();
		LinearLayout wrapperLayout = (LinearLayout) findViewById(R.id.home_layout33_wrapper);
		// The scroll view's BELOW rule refers to the wrapper by id, so the wrapper is given an
		// explicit id before the rule is built.
		wrapperLayout.setId(5);
		ScrollView home_layout33_content_scrollview = (ScrollView) findViewById(R.id.home_layout33_content_scrollview);

		RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLp.addRule(RelativeLayout.BELOW, wrapperLayout.getId());
		home_layout33_content_scrollview.setLayoutParams(contentLp);

		home_layout33_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout33_adv2d);
		// 滚动试图高度 16:9
		int adv_height = ServiceApplication.getInstance().width * 9 / 16;
		LinearLayout.LayoutParams advLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, adv_height);
		home_layout33_adv2d.setLayoutParams(advLp);

		// 功能模块高度
		int space = mWindowWidth / 3;
		int commonTabHeight = space * 144 / 160;
		LinearLayout.LayoutParams commonTabLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, commonTabHeight);

		System.out.println("=======thirdWidth" + space + ",commonHeight=" + commonTabHeight);
		System.out.println("mWindowWidth" + mWindowWidth + ",mWindowHeight=" + mWindowHeight);
		LinearLayout homepage0 = (LinearLayout) findViewById(R.id.home_layout33_homepage0);
		homepage0.setLayoutParams(commonTabLp);
		// Tiles read homepage entries 0 to 3 by position, so the configuration must hold at least
		// four, each with colour strings Color.parseColor can read.
		homepage0.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));

		LinearLayout homepage0_btn = (LinearLayout) findViewById(R.id.homepage0btn);
		// Entry 0 takes drawable user_defined1, and layout_user_defined1 below takes
		// user_defined2.
		homepage0_btn.setBackgroundResource(getResIdForUserDefined(0));
		homepage0_btn.setOnClickListener(this);
		TextView title0 = (TextView) findViewById(R.id.title0);
		// 动态设置1,2行显示
		title0.setText(getTitle(homepage.get(0).title));
		title0.setTextColor(Color.parseColor(homepage.get(0).fontcolor));

		LinearLayout homepage1 = (LinearLayout) findViewById(R.id.home_layout33_homepage1);
		homepage1.setLayoutParams(commonTabLp);

		LinearLayout homepage1_btn = (LinearLayout) findViewById(R.id.homepage1btn);
		homepage1_btn.setOnClickListener(this);
		homepage1_btn.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
		TextView title1 = (TextView) findViewById(R.id.title1);
		// 动态设置1,2行显示
		title1.setText(getTitle(homepage.get(1).title));
		title1.setTextColor(Color.parseColor(homepage.get(1).fontcolor));

		LinearLayout homepage2_btn = (LinearLayout) findViewById(R.id.homepage2btn);
		homepage2_btn.setOnClickListener(this);
		homepage2_btn.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
		TextView title2 = (TextView) findViewById(R.id.title2);
		// 动态设置1,2行显示
		title2.setText(getTitle(homepage.get(2).title));
		title2.setTextColor(Color.parseColor(homepage.get(2).fontcolor));

		LinearLayout homepage3 = (LinearLayout) findViewById(R.id.home_layout33_homepage3);
		homepage3.setLayoutParams(commonTabLp);
		homepage3.setBackgroundColor(Color.parseColor(homepage.get(3).bgcolor));
		TextView title3 = (TextView) findViewById(R.id.title3);
		// 动态设置1,2行显示
		title3.setText(getTitle(homepage.get(3).title));
		title3.setTextColor(Color.parseColor(homepage.get(3).fontcolor));

		LinearLayout home_layout33_more = (LinearLayout) findViewById(R.id.home_layout33_more);
		home_layout33_more.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
		home_layout33_more.setOnClickListener(this);
		TextView morefontc = (TextView) findViewById(R.id.home_layout33_more_fontc);
		morefontc.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));

		LinearLayout user_defined1 = (LinearLayout) findViewById(R.id.layout_user_defined1);
		user_defined1.setOnClickListener(this);
		user_defined1.setBackgroundResource(getResIdForUserDefined(1));
		LinearLayout user_defined1_0 = (LinearLayout) findViewById(R.id.layout_user_defined1_0);
		user_defined1_0.setOnClickListener(this);
		LinearLayout user_defined1_1 = (LinearLayout) findViewById(R.id.layout_user_defined1_1);
		user_defined1_1.setOnClickListener(this);

		ImageView picon0 = (ImageView) findViewById(R.id.picon0);
		ImageView picon1 = (ImageView) findViewById(R.id.picon1);
		ImageView picon2 = (ImageView) findViewById(R.id.picon2);
		ImageView picon3 = (ImageView) findViewById(R.id.picon3);
		ImageView picon4 = (ImageView) findViewById(R.id.picon4);
		 
		// A "hide" value removes the view with GONE; any other value, null included, shows it.
		if ("hide".equals(homepage.get(0).fontdisplay)) {
			title0.setVisibility(View.GONE);
		} else {
			title0.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(0).micondisplay)) {
			picon0.setVisibility(View.GONE);
		} else {
			picon0.setVisibility(View.VISIBLE);
		}

		if ("hide".equals(homepage.get(1).fontdisplay)) {
			title1.setVisibility(View.GONE);
		} else {
			title1.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(1).micondisplay)) {
			picon1.setVisibility(View.GONE);
		} else {
			picon1.setVisibility(View.VISIBLE);
		}

		if ("hide".equals(homepage.get(2).fontdisplay)) {
			title2.setVisibility(View.GONE);
		} else {
			title2.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(2).micondisplay)) {
			picon2.setVisibility(View.GONE);
		} else {
			picon2.setVisibility(View.VISIBLE);
		}

		if ("hide".equals(homepage.get(3).fontdisplay)) {
			title3.setVisibility(View.GONE);
		} else {
			title3.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(homepage.get(3).micondisplay)) {
			picon4.setVisibility(View.GONE);
		} else {
			picon4.setVisibility(View.VISIBLE);
		}

		if ("hide".equals(modelBiz.version.more.fontdisplay)) {
			morefontc.setVisibility(View.GONE);
		} else {
			morefontc.setVisibility(View.VISIBLE);
		}
		if ("hide".equals(modelBiz.version.more.fontdisplay)) {
			picon3.setVisibility(View.GONE);
		} else {
			picon3.setVisibility(View.VISIBLE);
		}
		// The menu is set up last, once the tiles are built.
		initPopupMenu();
	}

	/**
	 * Copies the selected userDefineds entry into a new HomeIcon and hands it on to be launched;
	 * does nothing when the list is null or empty, and index must be below its size.
	 */
	private void onUserDefineClick(int index) throws ClassNotFoundException {
		if (userDefineds != null && userDefineds.size() != 0) {
			HomeIcon homeIcon = new HomeIcon();
			homeIcon.title = userDefineds.get(index).title;
			homeIcon.layout = userDefineds.get(index).layout;
			homeIcon.param = userDefineds.get(index).param;
			homeIcon.className = userDefineds.get(index).className;
			homeIcon.code = userDefineds.get(index).code;
			startActivityByHomeIcon(homeIcon);
		}
	}

	/**
	 * The first call rotates the icon from -270 to 45, the next back from 45 to -270, each time
	 * running the menu animation on myViewLB.
	 */
	private void popupMenu() {
		if (isShowButton) {
			imgPlusLB.startAnimation(MyAnimations.getRotateAnimation(-270, 45, 300));
		} else {
			imgPlusLB.startAnimation(MyAnimations.getRotateAnimation(45, -270, 300));
		}
		isShowButton = !isShowButton;
		MyAnimations.startAnimations(this, myViewLB, 300);
	}

	/**
	 * The URL is the inherited host plus a string resource. On success the reply is parsed and
	 * setData runs only when the result reports success; any exception from parsing or setData is
	 * caught, leaving the banner as it was.
	 */
	final void request() {
		String url = host + getString(R.string.url_common_car_homepage);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.d(TAG, strMsg);
				setNoData();
			}

			@Override
			public void onSuccess(String t) {
				Logger.d(TAG, t);
				try {
					CarHomePageResult bean = GsonUtils.getBean(t, CarHomePageResult.class);
					if (bean.isSuccess()) {
						setData(bean);// 返回正常数据
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Builds the banner list from each page's url in response order, so the position handed to the
	 * click listener indexes carHomePages directly.
	 */
	protected void setData(CarHomePageResult result) {
		carHomePages = result.homePages;
		// 广告轮播，有数据再设置
		mList.clear();
		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}
		if (mList != null) {
			home_layout33_adv2d.setImageUrls(mList);
			home_layout33_adv2d.setDotBg(0);
			home_layout33_adv2d.setDotId(R.drawable.adright, R.drawable.adleft);
			home_layout33_adv2d.setDotLocation(2);
			home_layout33_adv2d.startScroll();
			home_layout33_adv2d.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int i, List<String> urlList) {
					startModelActivity(carHomePages, i);
				}
			});
		}
	}

	/**
	 * Shows one placeholder image and turns a tap on it into another request call, so the user can
	 * retry after a failed load.
	 */
	protected void setNoData() {
		List<String> blankList = new ArrayList<String>();
		blankList.add("http://www.hsuafihdsafk.com");
		home_layout33_adv2d.setImageUrls(blankList);
		home_layout33_adv2d.startScroll();
		home_layout33_adv2d.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int i, List<String> urlList) {
				request();
			}
		});
	}

	/**
	 * The add order fixes the item indexes 0, 1 and 2 that onclick switches on.
	 */
	private void setMenuItemView() {
		View baidu = inflateMenuItemView(R.drawable.baidu);
		View tel = inflateMenuItemView(R.drawable.tel);
		View mail = inflateMenuItemView(R.drawable.mail);
		myViewLB.addView(baidu);
		myViewLB.addView(tel);
		myViewLB.addView(mail);
	}

	/**
	 * Maps index 0 to the drawable named user_defined1, index 1 to user_defined2, and so on;
	 * getIdentifier returns 0 when no such drawable exists.
	 */
	public int getResIdForUserDefined(int index) {
		String name = "user_defined";
		index = index + 1;
		name += index;

		return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
	}

	@Override
	public void onClick(View v) {
		// Indexes passed to satrtAct: layout_user_defined1_0 gives 0, homepage1btn 1, homepage2btn
		// 2, layout_user_defined1_1 3 and the more tile 4, while homepage0btn and
		// layout_user_defined1 go through onUserDefineClick with 0 and 1.
		switch (v.getId()) {

		case R.id.layout_user_defined1_0:
			satrtAct(0);
			break;

		case R.id.homepage0btn:
			try {
				onUserDefineClick(0);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.homepage1btn:
			satrtAct(1);
			break;

		case R.id.homepage2btn:
			satrtAct(2);
			break;

		case R.id.home_layout33_more:
			satrtAct(4);
			break;

		case R.id.layout_user_defined1:
			try {
				onUserDefineClick(1);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.layout_user_defined1_1:
			satrtAct(3);
			break;

		// 菜单
		case R.id.comm_title_left:
			popupMenu();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout_33);
		mList = new ArrayList<String>();
		getWindowSize();
		initView();
		// Runs after initView so the banner view is already found when a reply or failure arrives.
		request();
	}

	@Override
	public void onclick(int index) {
		imgPlusLB.startAnimation(MyAnimations.getRotateAnimation(45, -270, 300));
		isShowButton = !isShowButton;
		switch (index) {
		case 0:
			startBaiduMapActivity();
			break;
		case 1:
			callTelPhone();
			break;
		case 2:
			startMessageActvity();
			break;
		default:
			break;
		}
	}

}
