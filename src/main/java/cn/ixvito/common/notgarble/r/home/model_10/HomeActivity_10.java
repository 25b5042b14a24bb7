/*
 * An Android home screen activity that shows a title bar with a left menu button, a slide-out left
 * menu of six rows, up to nine remote images and three fixed buttons. In onCreate the layout is
 * set first, then initView builds the title bar and the menu view, then setListener wires clicks,
 * and then the image loader is configured before the page data is requested. setListener needs the
 * menu row fields that initPopupWindow assigns, so initView must run first. A successful response
 * fills the image slots in setDada. Each tap goes through onClick, which uses methods inherited
 * from BaseHomeActivity to open other screens.
 */
package cn.ixvito.common.notgarble.r.home.model_10;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_10 extends BaseHomeActivity implements View.OnClickListener {
	static final String TAG = HomeActivity_10.class.getSimpleName();

	/**
	 * Set in initFinalBitmap and used by setDada, so it must exist before any response is handled;
	 * onCreate sets it before calling request.
	 */
	private FinalBitmap mFinalBitmap;

	/**
	 * Inflated once in initPopupWindow and reused as the content of every new PopupWindow that
	 * shouMenu creates.
	 */
	private View popupWindow_view;
	/**
	 * Replaced on each shouMenu call and set to null when the menu is dismissed by a touch.
	 */
	PopupWindow popupWindow;

	private RelativeLayout home_10_view_1, home_10_view_2, home_10_view_3,
			home_10_view_4, home_10_view_5, home_10_view_6;

	private ImageView home_10_icon_1, home_10_icon_2, home_10_icon_3,
			home_10_icon_4, home_10_icon_5, home_10_icon_6;
	private TextView home_10_tv_1, home_10_tv_2, home_10_tv_3, home_10_tv_4,
			home_10_tv_5, home_10_tv_6;

	/**
	 * Any image that setDada loads shows lunbotu_default while loading and chexiaoxi if loading
	 * fails.
	 */
	private void initFinalBitmap() {
		// 初始化mFinalBitmap 模块
		mFinalBitmap = FinalBitmap.create(this);
		mFinalBitmap.configLoadingImage(R.drawable.lunbotu_default);
		mFinalBitmap.configLoadfailImage(R.drawable.chexiaoxi);
	}

	/**
	 * Finds the six rows, six icons and six labels inside the menu layout, then fills them in
	 * setModuleData, which needs all of these fields set.
	 */
	private void initPopupWindow() {
		popupWindow_view = this.inflater.inflate(
				R.layout.home_10_popupwindow_left_list, null);
		home_10_view_1 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_1);
		home_10_view_2 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_2);
		home_10_view_3 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_3);
		home_10_view_4 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_4);
		home_10_view_5 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_5);
		home_10_view_6 = (RelativeLayout) popupWindow_view
				.findViewById(R.id.home_10_view_6);

		home_10_icon_1 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_1);
		home_10_icon_2 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_2);
		home_10_icon_3 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_3);
		home_10_icon_4 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_4);
		home_10_icon_5 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_5);
		home_10_icon_6 = (ImageView) popupWindow_view
				.findViewById(R.id.home_10_icon_6);

		home_10_tv_1 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_1);
		home_10_tv_2 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_2);
		home_10_tv_3 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_3);
		home_10_tv_4 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_4);
		home_10_tv_5 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_5);
		home_10_tv_6 = (TextView) popupWindow_view
				.findViewById(R.id.home_10_tv_6);

		setModuleData();
	}

	/**
	 * Posts to host plus the app_home_page string resource. A failure is only logged. On success
	 * the JSON is parsed into a CarHomePageResult, and setDada runs only when isSuccess is true.
	 * Any exception from parsing or from setDada is caught and printed, so a bad response leaves
	 * the images unchanged.
	 */
	private void request() {
		String app_home_page = host + getResources().getString(R.string.app_home_page);
 	Logger.d(TAG, app_home_page );
	 finalHttp.post(app_home_page, new AjaxCallBack<String>() {
		
		 @Override
		 public void onFailure(Throwable t, int errorNo, String strMsg) {
		 Logger.e(strMsg, "strMsg="+strMsg);
		 
		 }
		
		 @Override
		 public void onSuccess(String json) {
		 Logger.d(TAG, "json="+json);
		 try {
		 CarHomePageResult carHomePageResult = GsonUtils.getBean(json,
		 CarHomePageResult.class);
		 if (carHomePageResult.isSuccess()) {
		 setDada(carHomePageResult);
		 }
		
		 } catch (Exception e) {
		 e.printStackTrace();
		 }
		
		 }
		 });
	}
	/**
	 * Kept in a field so each image click listener reads the list at tap time.
	 */
	List<CarHomePage> carHomePages;
	/**
	 * Walks homePages with a 1-based counter i that picks the slot home_10_icon_car_i. Each slot
	 * is made visible, loads the entry's url, and on click passes the list and the zero-based
	 * index position - 1. For example, the third entry goes to home_10_icon_car_3, and tapping it
	 * calls startModelActivity(carHomePages, 2). The switch covers positions 1 to 9 only. When
	 * homePages is null, nothing changes.
	 */
	final void setDada(CarHomePageResult carHomePageResult) {
		if (carHomePageResult.homePages != null) {
			carHomePages = carHomePageResult.homePages;
			int i = 1;
			for (CarHomePage carHomePage : carHomePageResult.homePages) {
				ImageView imageView = null;
				switch (i) {
				case 1:
					imageView = (ImageView) findViewById(R.id.home_10_icon_car_1);
					break;
				case 2:
					imageView = (ImageView) findViewById(R.id.home_10_icon_car_2);
					break;
				case 3:
					imageView = (ImageView) findViewById(R.id.home_10_icon_car_3);
					break;
				case 4:
					imageView = (ImageView) findViewById(R.id.home_10_icon_car_4);
					break;
				case 5:
					imageView = (ImageView) findViewById(R.id.home_10_icon_car_5);
					break;
				case 6:
					imageView = (ImageView) findViewById(R.id.home_10_icon_car_6);
					break;
				case 7:
					imageView = (ImageView) findViewById(R.id.home_10_icon_car_7);
					break;
				case 8:
					imageView = (ImageView) findViewById(R.id.home_10_icon_car_8);
					break;
				case 9:
					imageView = (ImageView) findViewById(R.id.home_10_icon_car_9);
					break;
				}
				imageView.setVisibility(View.VISIBLE);
				mFinalBitmap.display(imageView, carHomePage.url);
				// Copied into a final local because the anonymous listener cannot capture i, which
				// keeps changing in the loop.
				final int position = i;
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startModelActivity(carHomePages, position - 1);
					}
				});
				i++;
			}
		}
	}

	/**
	 * The weixin, phone and msn buttons are in the activity layout, while the six rows are in the
	 * menu view. All nine clicks are handled by onClick in this class.
	 */
	private void setListener() {
		findViewById(R.id.home_10_weixin).setOnClickListener(this);
		findViewById(R.id.home_10_phone).setOnClickListener(this);
		findViewById(R.id.home_10_msn).setOnClickListener(this);
		home_10_view_1.setOnClickListener(this);
		home_10_view_2.setOnClickListener(this);
		home_10_view_3.setOnClickListener(this);
		home_10_view_4.setOnClickListener(this);
		home_10_view_5.setOnClickListener(this);
		home_10_view_6.setOnClickListener(this);
	}

	/**
	 * Reads the first five entries of the inherited homepage list and takes the sixth row from
	 * modelBiz.version.more. When homepage is not null, it must hold at least five entries, or get
	 * throws. When it is null, the menu keeps its layout defaults.
	 */
	private void setModuleData() {
		if (homepage != null) {
			HomeIcon homeIcon_1 = homepage.get(0);
			HomeIcon homeIcon_2 = homepage.get(1);
			HomeIcon homeIcon_3 = homepage.get(2);
			HomeIcon homeIcon_4 = homepage.get(3);
			HomeIcon homeIcon_5 = homepage.get(4);
			ModelMore homeIcon_6 = modelBiz.version.more;
			String name1 = getProcessTitleText(homeIcon_1.title);
			String name2 = getProcessTitleText(homeIcon_2.title);
			String name3 = getProcessTitleText(homeIcon_3.title);
			String name4 = getProcessTitleText(homeIcon_4.title);
			String name5 = getProcessTitleText(homeIcon_5.title);
			// Every title, including the sixth row's name, goes through getProcessTitleText before
			// it is shown.
			String name6 = getProcessTitleText(homeIcon_6.name);
			home_10_tv_1.setText(name1);
			home_10_tv_2.setText(name2);
			home_10_tv_3.setText(name3);
			home_10_tv_4.setText(name4);
			home_10_tv_5.setText(name5);
			home_10_tv_6.setText(name6);
			// Each fontcolor must be a string that Color.parseColor accepts, such as "#FF0000". An
			// unknown format throws IllegalArgumentException.
			home_10_tv_1.setTextColor(Color.parseColor(homeIcon_1.fontcolor));
			home_10_tv_2.setTextColor(Color.parseColor(homeIcon_2.fontcolor));
			home_10_tv_3.setTextColor(Color.parseColor(homeIcon_3.fontcolor));
			home_10_tv_4.setTextColor(Color.parseColor(homeIcon_4.fontcolor));
			home_10_tv_5.setTextColor(Color.parseColor(homeIcon_5.fontcolor));
			home_10_tv_6.setTextColor(Color.parseColor(homeIcon_6.fontcolor));
			// 菜单 的 字体是否显示
			if ("hide".equals(homeIcon_1.fontdisplay)) {
				home_10_tv_1.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_2.fontdisplay)) {
				home_10_tv_2.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_3.fontdisplay)) {
				home_10_tv_3.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_4.fontdisplay)) {
				home_10_tv_4.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_5.fontdisplay)) {
				home_10_tv_5.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_6.fontdisplay)) {
				home_10_tv_6.setVisibility(View.GONE);
			}
			//  菜单的 标 图片 是否显示
			if ("hide".equals(homeIcon_1.micondisplay)) {
				home_10_icon_1.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_2.micondisplay)) {
				home_10_icon_2.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_3.micondisplay)) {
				home_10_icon_3.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_4.micondisplay)) {
				home_10_icon_4.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_5.micondisplay)) {
				home_10_icon_5.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon_6.micondisplay)) {
				home_10_icon_6.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds a new focusable PopupWindow each time, with its width from the pop_img_account
	 * dimension and full height. It shows at the left edge of the window that holds the clicked
	 * view. A transparent background is set because PopupWindow needs a background on older
	 * platform versions to close on an outside touch or the back key.
	 */
	private void shouMenu(View arg0) {
		int width = getResources()
				.getDimensionPixelSize(R.dimen.pop_img_account);
		popupWindow = new PopupWindow(popupWindow_view, width,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		ColorDrawable cd = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		popupWindow.showAtLocation(arg0, Gravity.LEFT, 0, 0);
		// 点击菜单内容时关闭菜单
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * Shows the left menu button with the zishengcaidan icon, then prepares the menu view so that
	 * setListener can use its rows.
	 */
	protected void initView() {
		initTitle();
		setLeftMoreVisibility(View.VISIBLE);
		setLeftMoreImageResource(R.drawable.zishengcaidan);
		initPopupWindow();
	}

	/**
	 * Menu rows 1 to 4 pass 0 to 3 to satrtAct. Row 5 passes 44 and row 6 passes 4. The three
	 * fixed buttons open the map screen, place a phone call or open messages.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_10_view_1:
			satrtAct(0);
			break;
		case R.id.home_10_view_2:
			satrtAct(1);
			break;
		case R.id.home_10_view_3:
			satrtAct(2);
			break;
		case R.id.home_10_view_4:
			satrtAct(3);
			break;
		case R.id.home_10_view_5:
			satrtAct(44);
			break;
		case R.id.home_10_view_6:
			satrtAct(4);
			break;
		case R.id.home_10_weixin:
			startBaiduMapActivity();
			break;
		case R.id.home_10_phone:
			callTelPhone();
			break;
		case R.id.home_10_msn:
			startMessageActvity();
			break;

		}
	}

	/**
	 * Order matters here: initView must run before setListener, and initFinalBitmap must run
	 * before request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_10_activity);
		this.initView();
		setListener();
		initFinalBitmap();
		request();
	}

	/**
	 * The title bar's left button opens the slide-out menu, anchored to the clicked view.
	 */
	@Override
	protected void onLeftMoreClick(View arg0) {
		shouMenu(arg0);
	}

}
