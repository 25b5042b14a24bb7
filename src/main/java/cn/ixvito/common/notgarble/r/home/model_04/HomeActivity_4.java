/*
 * Shows a home screen with an image carousel filled from a server POST and a five-button pop-out
 * menu styled from the inherited homepage and modelBiz data. onCreate binds and styles the views
 * in initView, then creates the HTTP client and sends the request. A successful, parseable reply
 * fills the carousel through setDada, and a tap on an image hands the stored page list and tapped
 * position to startModelActivity. Tapping the menu view toggles the five buttons with staggered
 * fades: flag records whether the next tap opens or closes, and isAnimition drops taps until the
 * running sequence re-enables it.
 */
package cn.ixvito.common.notgarble.r.home.model_04;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.CircleImageView;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Serves as its own click listener for the menu toggle, the three bottom buttons and the five menu
 * buttons, telling them apart by view id in onClick.
 */
public class HomeActivity_4 extends BaseHomeActivity implements
		View.OnClickListener {
	/**
	 * Tapping this layout opens or closes the five-button menu.
	 */
	private RelativeLayout menu;
	private FinalHttp finalHttp;
	/**
	 * Marker images, shown or hidden per button by the micondisplay settings.
	 */
	private ImageView im1, im2, im3, im4, im5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout_4);
		// Must run before request(), because the reply handler writes into carHomePicture, which
		// initView looks up.
		initView();
		// Created before request(), which posts through it.
		finalHttp = new FinalHttp();
		request();
	}

	/**
	 * Two menu layers: opening shows the first and hides the second, and closing shows both.
	 */
	private View home_layout_4_menuv1;
	private View home_layout_4_menuv2;
	/**
	 * True while the menu is closed, so the next accepted tap opens it.
	 */
	private boolean flag = true;
	LinearLayout btn1, btn2, btn3, btn4, btn5;
	/**
	 * Gate for the menu toggle: cleared when a sequence starts, and set again when btn1's fade-in
	 * starts or when btn5's fade-out ends.
	 */
	boolean isAnimition = true;
	private TextView tx1, tx2, tx3, tx4, tx5;

	/**
	 * Fades the buttons out from btn1 to btn5, each 60 ms after the previous one: btn1 starts at 0
	 * ms, and btn5 starts at 240 ms and ends at 540 ms.
	 */
	private void endAnimation() {
		LinearLayout[] btns = { btn1, btn2, btn3, btn4, btn5 };
		int i = 1;
		for (LinearLayout btn : btns) {
			btn.startAnimation(getEndAnimation(60 * (i - 1), i));
			i++;
		}
	}

	/**
	 * Builds a 300 ms fade from alpha 1 to 0, delayed by startTime. Fill-after keeps the button
	 * transparent until hideBnt makes it GONE. Only btnId 5, the last to finish, re-enables the
	 * toggle and hides all five buttons.
	 */
	private AlphaAnimation getEndAnimation(long startTime, int btnId) {
		final int index = btnId;
		AlphaAnimation anima = new AlphaAnimation(1, 0);
		anima.setDuration(300);
		anima.setStartOffset(startTime);
		anima.setFillAfter(true);
		anima.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (index == 5) {
					isAnimition = true;
					hideBnt();
				}

			}
		});
		return anima;
	}

	/**
	 * Builds the 300 ms fade-in. Each button turns visible and clickable only when its own fade
	 * begins, so the buttons appear one by one rather than all at once before their delays run
	 * out.
	 */
	private AlphaAnimation getStartAnimation(long startTime, int btnId) {
		final int index = btnId;
		AlphaAnimation anima = new AlphaAnimation(0, 1);
		anima.setDuration(300);
		anima.setStartOffset(startTime);
		anima.setFillAfter(true);
		anima.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				switch (index) {
				// btn1 starts last, at 240 ms, so re-enabling the toggle here lets a new tap
				// arrive while btn1 is still fading in.
				case 1:
					isAnimition = true;
					btn1.setClickable(true);
					btn1.setVisibility(View.VISIBLE);
					break;
				case 2:
					btn2.setClickable(true);
					btn2.setVisibility(View.VISIBLE);
					break;
				case 3:
					btn3.setClickable(true);
					btn3.setVisibility(View.VISIBLE);
					break;
				case 4:
					btn4.setClickable(true);
					btn4.setVisibility(View.VISIBLE);
					break;
				case 5:
					btn5.setClickable(true);
					btn5.setVisibility(View.VISIBLE);
					break;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		return anima;
	}

	/*
	 * 隐藏按钮
	 */
	final void hideBnt() {
		// Clearing clickability as well as visibility stops a collapsed button from taking taps.
		// This runs both at setup and after the closing fade.
		btn1.setClickable(false);
		btn2.setClickable(false);
		btn3.setClickable(false);
		btn4.setClickable(false);
		btn5.setClickable(false);
		btn1.setVisibility(View.GONE);
		btn2.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);
		btn4.setVisibility(View.GONE);
		btn5.setVisibility(View.GONE);
	}

	private AdvertisingView2D carHomePicture;
	/**
	 * Carousel image URLs, kept in the same order as carHomePages so that a tapped position
	 * indexes both.
	 */
	private ArrayList<String> list;

	// 从网络获取数据
	private void request() {
		// The endpoint path comes from a string resource appended to the inherited host prefix,
		// and the reply is handled as a String.
		String uriLastString = getResources().getString(
				R.string.carsampleshome_4);
		finalHttp.post(host + uriLastString, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// setNoData does nothing here; it is protected, so a subclass can give it
				// behaviour.
				setNoData();
			}

			@Override
			public void onSuccess(String t) {
				// A parse failure or a null result throws inside the try and is only printed. A
				// reply whose isSuccess() is false is ignored. In both cases the carousel is left
				// untouched.
				try {
					CarHomePageResult result = GsonUtils.getBean(t,
							CarHomePageResult.class);
					if (result.isSuccess()) {
						setDada(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	List<CarHomePage> carHomePages;

	// 设置轮播图数据
	final void setDada(CarHomePageResult result) {
		// A reply without homePages changes nothing and leaves carHomePages null.
		if (result.homePages != null) {
			carHomePages = result.homePages;
			list = new ArrayList<String>();
			// Example: pages [A, B, C] give list [A.url, B.url, C.url], and tapping the second
			// image later passes position 1, which selects B.
			for (CarHomePage pageUrl : result.homePages) {
				list.add(pageUrl.url);
			}
			carHomePicture.setVisibility(View.VISIBLE);
			carHomePicture.setImageUrls(list);
			carHomePicture.setDotLocation(2);
			carHomePicture.startScroll();
		}
	}

	// 设置没有数据
	protected void setNoData() {
	}

	/**
	 * Opens in reverse order: btn5 starts at 0 ms with id 5, btn4 at 60 ms, and so on to btn1 at
	 * 240 ms with id 1, the button that re-enables the toggle.
	 */
	private void startAnimation() {
		LinearLayout[] btns = { btn5, btn4, btn3, btn2, btn1 };
		int i = 0;
		for (LinearLayout btn : btns) {
			btn.startAnimation(getStartAnimation(60 * (i), 5 - i));
			i++;
		}
	}

	protected void initView() {
		initTitle();
		menu = (RelativeLayout) findViewById(R.id.home_4_menu);
		menu.setOnClickListener(this);
		carHomePicture = (AdvertisingView2D) findViewById(R.id.carhomepicture);
		carHomePicture.setDotLayoutParams(AdvertisingView2D.DotLocation.TOP);
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {

			@Override
			public void imageClick(int position, List<String> urls) {
				// carHomePages is set only once data has arrived, and position indexes it exactly
				// as it indexes the URL list.
				startModelActivity(carHomePages, position);
			}
		});
		/**
		 * 底部的图标按钮
		 */
		ImageButton mapImageButton = (ImageButton) findViewById(R.id.scan_condition_top_button);
		ImageButton tellImageButton = (ImageButton) findViewById(R.id.scan_service_top_button);
		ImageButton messageImageButton = (ImageButton) findViewById(R.id.scan_information_top_button);
		mapImageButton.setOnClickListener(this);
		tellImageButton.setOnClickListener(this);
		messageImageButton.setOnClickListener(this);

		// Each of the first four buttons gets a fixed icon and a background tint from homepage
		// entries 0 to 3. mutate() gives each view its own drawable, so the tint does not spread
		// to other views sharing that background. homepage needs at least four entries, and each
		// bgcolor must be accepted by Color.parseColor, or setup throws.
		CircleImageView civ1 = (CircleImageView) findViewById(R.id.bnt1_img);
		civ1.setImageResource(R.drawable.home_4_entre_icon01);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.bnt1);
		GradientDrawable drawable = (GradientDrawable) rl.getBackground().mutate();
		drawable.setColor(Color.parseColor(homepage.get(0).bgcolor));
		CircleImageView civ2 = (CircleImageView) findViewById(R.id.bnt2_img);
		civ2.setImageResource(R.drawable.home_4_entre_icon02);
		RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.bnt2);
		GradientDrawable drawable2 = (GradientDrawable) rl2.getBackground().mutate();
		drawable2.setColor(Color.parseColor(homepage.get(1).bgcolor));
		CircleImageView civ3 = (CircleImageView) findViewById(R.id.bnt3_img);
		civ3.setImageResource(R.drawable.home_4_entre_icon03);
		RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.bnt3);
		GradientDrawable drawable3 = (GradientDrawable) rl3.getBackground().mutate();
		drawable3.setColor(Color.parseColor(homepage.get(2).bgcolor));
		CircleImageView civ4 = (CircleImageView) findViewById(R.id.bnt4_img);
		civ4.setImageResource(R.drawable.home_4_entre_icon04);
		RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.bnt4);
		GradientDrawable drawable4 = (GradientDrawable) rl4.getBackground().mutate();
		drawable4.setColor(Color.parseColor(homepage.get(3).bgcolor));
		CircleImageView civ5 = (CircleImageView) findViewById(R.id.bnt5_img);
		civ5.setImageResource(R.drawable.home_4_entre_icon05);
		// The fifth button's tint comes from modelBiz.version.more instead of a fifth homepage
		// entry.
		RelativeLayout rl5 = (RelativeLayout) findViewById(R.id.bnt5);
		GradientDrawable drawable5 = (GradientDrawable) rl5.getBackground().mutate();
		drawable5.setColor(Color.parseColor(modelBiz.version.more.bgcolor));
		btn1 = (LinearLayout) findViewById(R.id.bnt1_clickNode);
		btn2 = (LinearLayout) findViewById(R.id.bnt2_clickNode);
		btn3 = (LinearLayout) findViewById(R.id.bnt3_clickNode);
		btn4 = (LinearLayout) findViewById(R.id.bnt4_clickNode);
		btn5 = (LinearLayout) findViewById(R.id.bnt5_clickNode);
		home_layout_4_menuv1 = findViewById(R.id.home_layout_4_menuv1);
		home_layout_4_menuv2 = findViewById(R.id.home_layout_4_menuv2);
		// Starts collapsed, which matches flag being true.
		hideBnt();
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);

		// 展开菜单按钮图片显示与文字显示由后台控制
		btn1 = (LinearLayout) findViewById(R.id.bnt1_clickNode);
		btn2 = (LinearLayout) findViewById(R.id.bnt2_clickNode);
		btn3 = (LinearLayout) findViewById(R.id.bnt3_clickNode);
		btn4 = (LinearLayout) findViewById(R.id.bnt4_clickNode);
		btn5 = (LinearLayout) findViewById(R.id.bnt5_clickNode);
		im1 = (ImageView) findViewById(R.id.bnt1_img_mark);
		im2 = (ImageView) findViewById(R.id.bnt2_img_mark);
		im3 = (ImageView) findViewById(R.id.bnt3_img_mark);
		im4 = (ImageView) findViewById(R.id.bnt4_img_mark);
		im5 = (ImageView) findViewById(R.id.bnt5_img_mark);
		tx1 = (TextView) findViewById(R.id.bnt1_text);
		tx2 = (TextView) findViewById(R.id.bnt2_text);
		tx3 = (TextView) findViewById(R.id.bnt3_text);
		tx4 = (TextView) findViewById(R.id.bnt4_text);
		tx5 = (TextView) findViewById(R.id.bnt5_text);
		if (homepage != null) {
			// Titles keep at most their first five characters: "ABCDEFG" shows as "ABCDE", and a
			// title of five or fewer characters shows unchanged.
			if (homepage.get(0).title.length() >= 5) {
				String string = homepage.get(0).title.substring(0, 5);
				tx1.setText(string);
			} else {
				tx1.setText(homepage.get(0).title);
			}
			if (homepage.get(1).title.length() >= 5) {
				String string = homepage.get(1).title.substring(0, 5);
				tx2.setText(string);
			} else {
				tx2.setText(homepage.get(1).title);
			}
			if (homepage.get(2).title.length() >= 5) {
				String string = homepage.get(2).title.substring(0, 5);
				tx3.setText(string);
			} else {
				tx3.setText(homepage.get(2).title);
			}
			if (homepage.get(3).title.length() >= 5) {
				String string = homepage.get(3).title.substring(0, 5);
				tx4.setText(string);
			} else {
				tx4.setText(homepage.get(3).title);
			}
			// Any value other than "hide", null included, leaves the text or marker visible,
			// because equals is called on the literal.
			if ("hide".equals(homepage.get(0).fontdisplay)) {
				tx1.setVisibility(View.GONE);
			} else {
				tx1.setVisibility(View.VISIBLE);
			}
			if ("hide".equals(homepage.get(0).micondisplay)) {
				im1.setVisibility(View.GONE);
			} else {
				im1.setVisibility(View.VISIBLE);

			}
			if ("hide".equals(homepage.get(1).fontdisplay)) {
				tx2.setVisibility(View.GONE);
			} else {
				tx2.setVisibility(View.VISIBLE);
			}
			if ("hide".equals(homepage.get(1).micondisplay)) {
				im2.setVisibility(View.GONE);
			} else {
				im2.setVisibility(View.VISIBLE);
			}
			if ("hide".equals(homepage.get(2).fontdisplay)) {
				tx3.setVisibility(View.GONE);
			} else {
				tx3.setVisibility(View.VISIBLE);
			}
			if ("hide".equals(homepage.get(2).micondisplay)) {
				im3.setVisibility(View.GONE);
			} else {
				im3.setVisibility(View.VISIBLE);
			}
			if ("hide".equals(homepage.get(3).fontdisplay)) {
				tx4.setVisibility(View.GONE);
			} else {
				tx4.setVisibility(View.VISIBLE);
			}
			if ("hide".equals(homepage.get(3).micondisplay)) {
				im4.setVisibility(View.GONE);
			} else {
				im4.setVisibility(View.VISIBLE);
			}
			// The fifth button reads its display settings from modelBiz.version.more; its text is
			// not set here.
			if ("hide".equals(modelBiz.version.more.fontdisplay)) {
				tx5.setVisibility(View.GONE);
			} else {
				tx5.setVisibility(View.VISIBLE);
			}
			if ("hide".equals(modelBiz.version.more.micondisplay)) {
				im5.setVisibility(View.GONE);
			} else {
				im5.setVisibility(View.VISIBLE);
			}
			// Text colours, like the backgrounds, go through Color.parseColor and must be
			// parseable.
			tx1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
			tx2.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
			tx3.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
			tx4.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
			tx5.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_4_menu:// 更多
			// Taps that arrive while a sequence is running are dropped.
			if (isAnimition) {
				isAnimition = false;
				if (flag) {
					home_layout_4_menuv1.setVisibility(View.VISIBLE);
					home_layout_4_menuv2.setVisibility(View.GONE);
					startAnimation();
				} else {
					home_layout_4_menuv1.setVisibility(View.VISIBLE);
					home_layout_4_menuv2.setVisibility(View.VISIBLE);
					endAnimation();
				}
				// Flipped at once, so the next accepted tap runs the opposite sequence.
				flag = flag ? false : true;
			}
			break;
		//底部的三个按钮分别是定位，电话，信息
		case R.id.scan_condition_top_button:
			// The three bottom buttons hand off to inherited methods for the map, the phone call
			// and the message screen.
			startBaiduMapActivity();
			break;
		case R.id.scan_service_top_button:
			callTelPhone();
			break;
		case R.id.scan_information_top_button:
			startMessageActvity();
			break;
		case R.id.bnt1_clickNode:// 按钮1
			// Menu buttons pass their zero-based position, 0 to 4, to satrtAct.
			satrtAct(0);
			break;
		case R.id.bnt2_clickNode:
			satrtAct(1);
			break;
		case R.id.bnt3_clickNode:
			satrtAct(2);
			break;
		case R.id.bnt4_clickNode:
			satrtAct(3);
			break;
		case R.id.bnt5_clickNode:
			satrtAct(4);
			break;
		default:
			break;
		}

	}

}
