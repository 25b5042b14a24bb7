/*
 * Shows a home screen with a banner carousel, a horizontal strip of module entries and a pop-out
 * menu of three actions (call, message, map). onCreate binds the views, builds the strip from the
 * inherited homepage list, hides the menu buttons and then posts a request whose result fills the
 * banner. Clicks are routed through onClick: the pop button toggles the menu, and a menu button
 * runs its action once an enlarge animation ends. The fields status and isShowButton are shared by
 * popupMenu, startAnimation, getAnimation and startAction, so the direction of every menu
 * animation depends on them being set first.
 */
package cn.ixvito.common.notgarble.r.home.model_08;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.moremenu.MyAnimations;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.DotLocation;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.r.widget.synsc.homehrizontal.HomeHScrollView;
import cn.ixvito.common.notgarble.r.widget.synsc.homehrizontal.HomeHScrollView.OnSelectedListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_8 extends BaseHomeActivity implements
		OnClickListener, OnSelectedListener {
	static final String TAG = HomeActivity_8.class.getSimpleName();
	/**
	 * Values for status; getAnimation and its start listener read status to pick between flying
	 * the buttons out and flying them back.
	 */
	public static final int STATUS_OPEN = 6;
	public static final int STATUS_CLOSE = 5;
	private static final int ANIMATION_SACLE_DURATION = 300;
	private static final long ANIMATION_DURATION = 500;
	private HomeHorizontalAdapter_8 mAdapter;
	private HomeHScrollView mHScrollView;
	/**
	 * True means the next pop-button click opens the menu; popupMenu flips it after each click,
	 * and startAction sets it back to true.
	 */
	private boolean isShowButton = true;
	private ImageView mPopIV;
	private View mPopLayout;
	View mPhoneLayout;
	View mOnlineLayout;
	View mMapLayout;
	/**
	 * Set by popupMenu before startAnimation runs, because getAnimation builds its translations
	 * from the current value.
	 */
	int status = STATUS_OPEN;
	private AdvertisingView2D carHomePicture;
	private ArrayList<String> list;
	/**
	 * Kept in the same order as the banner image URLs, so a banner click position indexes straight
	 * into this list.
	 */
	List<CarHomePage> carHomePages;
	private int mMaxCount;
	private int mTotal;

	/**
	 * 打开菜单中的功能
	 */
	public enum Action {
		TELL, MESSAGE, MAP
	}

	/**
	 * 隐藏菜单按钮
	 */
	private void hideButton() {
		// INVISIBLE rather than GONE keeps the buttons in the layout, so startAnimation can still
		// read their left edge and width when computing the fly-out offsets.
		mPhoneLayout.setVisibility(View.INVISIBLE);
		mOnlineLayout.setVisibility(View.INVISIBLE);
		mMapLayout.setVisibility(View.INVISIBLE);
	}

	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.carHomePicture);
		carHomePicture.setDotId(R.drawable.dot_selected_drawable, R.drawable.dot_normal_drawable);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setDotLayoutParams(DotLocation.TOP);
		carHomePicture.setImageListener(new ImageListener() {

			@Override
			public void imageClick(int position, List<String> imageUrls) {
				// The position of the tapped image is passed with the whole page list, which
				// setData fills once the request succeeds.
				startModelActivity(carHomePages, position);
			}
		});
	};

	private void initHScrollView() {
		List<BaseHomeBean> list = new ArrayList<BaseHomeBean>();
		// When there are more entries than maxCount, the first maxCount - 1 are copied and the
		// last slot becomes the "more" entry, so the strip holds exactly maxCount items. For
		// example, with 12 entries and a maxCount of 8, entries 0 to 6 are copied, slot 7 becomes
		// "more", and the loop breaks.
		mTotal = homepage.size();
		mMaxCount = modelBiz.version.homePage.maxCount;
		if (mTotal > mMaxCount) {
			Logger.d(TAG, "Home model greater than maxCount");
			for (int i = 0; i < mTotal; i++) {
				if (i == mMaxCount - 1) {
					BaseHomeBean bean = new BaseHomeBean();
					bean.title = modelBiz.version.more.name;
					bean.fontcolor = modelBiz.version.more.fontcolor;
					bean.bgcolor = modelBiz.version.more.bgcolor;
					bean.fontdisplay = modelBiz.version.more.fontdisplay;
					bean.micondisplay = modelBiz.version.more.micondisplay;
					list.add(bean);
					break;
				}
				BaseHomeBean bean = new BaseHomeBean();
				bean.title = homepage.get(i).title;
				bean.fontcolor = homepage.get(i).fontcolor;
				bean.bgcolor = homepage.get(i).bgcolor;
				bean.fontdisplay = homepage.get(i).fontdisplay;
				bean.micondisplay = homepage.get(i).micondisplay;
				list.add(bean);
			}
		} else {
			Logger.d(TAG, "Home model less than maxCoutn");
			for (int i = 0; i < mTotal; i++) {
				BaseHomeBean bean = new BaseHomeBean();
				bean.title = homepage.get(i).title;
				bean.fontcolor = homepage.get(i).fontcolor;
				bean.bgcolor = homepage.get(i).bgcolor;
				bean.fontdisplay = homepage.get(i).fontdisplay;
				bean.micondisplay = homepage.get(i).micondisplay;
				list.add(bean);
			}
		}
		mAdapter = new HomeHorizontalAdapter_8(this, list);
		// With a maxCount above 4, five items are shown at once; otherwise every entry in the
		// strip is shown.
		if (mMaxCount > 4) {
			mHScrollView.setNumber(5);
		} else {
			mHScrollView.setNumber(list.size());
		}
		mHScrollView.setAdapter(mAdapter);
		mHScrollView.setOnSelectedListener(this);
	};

	/**
	 * Views must be bound before initHScrollView and hideButton run, since both use the fields
	 * assigned here.
	 */
	private void initView() {
		initTitle();
		initAdvertisingView2D();
		mPopIV = (ImageView) findViewById(R.id.iv_pop_menu);
		mPopLayout = findViewById(R.id.layout_pop_menu);
		mPhoneLayout = findViewById(R.id.layout_phone);
		mOnlineLayout = findViewById(R.id.layout_message);
		mMapLayout = findViewById(R.id.layout_map);
		mHScrollView = (HomeHScrollView) findViewById(R.id.homeHScrollView);
		initHScrollView();
		hideButton();
	}

	/**
	 * 弹出菜单
	 */
	private void popupMenu() {
		Logger.d(TAG, "isShowButton:" + isShowButton);
		// Opening rotates the icon from -270 to 45 degrees, and closing runs the reverse. status
		// is set before startAnimation because getAnimation reads it.
		if (isShowButton) {
			mPopIV.startAnimation(MyAnimations.getRotateAnimation(-270, 45,
					ANIMATION_SACLE_DURATION));
			status = STATUS_OPEN;
		} else {
			mPopIV.startAnimation(MyAnimations.getRotateAnimation(45, -270,
					ANIMATION_SACLE_DURATION));
			status = STATUS_CLOSE;
		}
		startAnimation();
		isShowButton = !isShowButton;
	}

	/**
	 * 请求Http数据
	 */
	private void request() {
		// The response is parsed with GsonUtils, and setData runs only when isSuccess() is true.
		// Parse errors and other exceptions are printed and leave the banner untouched. A network
		// failure is only logged.
		String url = host + getString(R.string.carHomepage);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				try {
					CarHomePageResult bean = GsonUtils.getBean(json,
							CarHomePageResult.class);
					if (bean.isSuccess()) {
						setData(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(java.lang.Throwable t, int errorNo,
					java.lang.String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
			}
		});
	};

	final void setData(CarHomePageResult result) {
		// A null homePages leaves the banner as it was. Otherwise the banner is made visible, the
		// URLs are loaded in page order and scrolling starts.
		if (result.homePages != null) {
			carHomePicture.setVisibility(View.VISIBLE);
			carHomePages = result.homePages;
			list = new ArrayList<String>();
			for (CarHomePage carHomePage : result.homePages) {
				list.add(carHomePage.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
		}
	}

	private void setListener() {
		mPopLayout.setOnClickListener(this);
		mPhoneLayout.setOnClickListener(this);
		mOnlineLayout.setOnClickListener(this);
		mMapLayout.setOnClickListener(this);
	};

	/**
	 * The chosen button grows while the other two shrink. The action itself runs only in
	 * onAnimationEnd, so it starts after the 300 ms enlarge finishes. The pop icon is rotated back
	 * and isShowButton is reset so that the next pop click opens the menu again.
	 */
	private void startAction(final Action action) {
		Animation maxAnimation = MyAnimations
				.getMaxAnimation(ANIMATION_SACLE_DURATION);
		maxAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (action) {
				case TELL:
					callTelPhone();
					break;
				case MESSAGE:
					startMessageActvity();
					break;
				case MAP:
					startBaiduMapActivity();
					break;
				}
			}
		});
		switch (action) {
		case TELL:
			mPhoneLayout.startAnimation(maxAnimation);
			mOnlineLayout.startAnimation(MyAnimations
					.getMiniAnimation(ANIMATION_SACLE_DURATION));
			mMapLayout.startAnimation(MyAnimations
					.getMiniAnimation(ANIMATION_SACLE_DURATION));
			break;
		case MESSAGE:
			mOnlineLayout.startAnimation(maxAnimation);
			mPhoneLayout.startAnimation(MyAnimations
					.getMiniAnimation(ANIMATION_SACLE_DURATION));
			mMapLayout.startAnimation(MyAnimations
					.getMiniAnimation(ANIMATION_SACLE_DURATION));
			break;
		case MAP:
			mMapLayout.startAnimation(maxAnimation);
			mPhoneLayout.startAnimation(MyAnimations
					.getMiniAnimation(ANIMATION_SACLE_DURATION));
			mOnlineLayout.startAnimation(MyAnimations
					.getMiniAnimation(ANIMATION_SACLE_DURATION));
			break;
		}
		mPopIV.startAnimation(MyAnimations.getRotateAnimation(45, -270,
				ANIMATION_SACLE_DURATION));
		isShowButton = true;
	}

	/**
	 * 菜单按钮的平移和旋转动画
	 */
	private void startAnimation() {
		int left = mMapLayout.getLeft();
		int width = mMapLayout.getWidth();
		int left1 = mPopLayout.getLeft();
		int width1 = mPopLayout.getWidth();
		int height = mPopLayout.getHeight();
		// f is the horizontal distance from the map button to the pop button's centre line,
		// computed with integer division before the conversion to float. For example, with the pop
		// button at left 300 and width 100 and the map button at left 100 and width 60, f = 40/2 +
		// 200 = 220.
		float f = (width1 - width) / 2 + (left1 - left);
		float dip2px = MyAnimations.dip2px(this, 20);
		// The phone button's vertical offset is the pop layout's height plus 1 dip. The map and
		// message buttons use a 20 dip vertical offset and mirrored horizontal offsets of f and
		// -f.
		float f1 = height + MyAnimations.dip2px(this, 1);
		if (status == STATUS_OPEN) {
			mMapLayout.startAnimation(getAnimation(f, dip2px, ANIMATION_DURATION, 1));
			mPhoneLayout.startAnimation(getAnimation(0, f1, ANIMATION_DURATION, 2));
			mOnlineLayout.startAnimation(getAnimation(-f, dip2px, ANIMATION_DURATION, 3));
			status = STATUS_OPEN;
		} else if (status == STATUS_CLOSE) {
			mMapLayout.startAnimation(getAnimation(f, dip2px, ANIMATION_DURATION, 1));
			mPhoneLayout.startAnimation(getAnimation(0, f1, ANIMATION_DURATION, 2));
			mOnlineLayout.startAnimation(getAnimation(-f, dip2px, ANIMATION_DURATION, 3));
			status = STATUS_CLOSE;
		}
	}

	/**
	 * When opening, each button travels from the given offset back to its own place, so it appears
	 * to fly out of the pop button. When closing, it travels from its place to the offset.
	 * fillAfter keeps the end position.
	 */
	public Animation getAnimation(float fromXDelta, float fromYDelta, long duration, final int index) {
		TranslateAnimation translateAnimation=null;
		AnimationSet animationSet = new AnimationSet(true);
		if (status == STATUS_OPEN) {
			animationSet.setInterpolator(new OvershootInterpolator(2.0F));
			translateAnimation = new TranslateAnimation(fromXDelta, 0, fromYDelta, 0);
		} else if (status == STATUS_CLOSE) {
			translateAnimation = new TranslateAnimation(0, fromXDelta, 0, fromYDelta);
		}
		translateAnimation.setDuration(duration);
		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new OvershootInterpolator(2.0F));
		// The start offsets of 100, 200 and 300 ms stagger the three buttons in call order.
		translateAnimation.setStartOffset(index * 100);
		translateAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Logger.d(TAG, "onAnimationStart");
				// Index 1 is the map button's animation but toggles the phone button, index 2
				// toggles the message button, and index 3 toggles the map button. Each button is
				// shown when opening and hidden when closing as the animation starts.
				switch (index) {
				case 1:
					if (status == STATUS_OPEN) {
						mPhoneLayout.setVisibility(View.VISIBLE);
					} else if (status == STATUS_CLOSE) {
						mPhoneLayout.setVisibility(View.INVISIBLE);
					}
					break;
				case 2:
					if (status == STATUS_OPEN) {
						mOnlineLayout.setVisibility(View.VISIBLE);
					} else if (status == STATUS_CLOSE) {
						mOnlineLayout.setVisibility(View.INVISIBLE);
					}
					break;
				case 3:
					if (status == STATUS_OPEN) {
						mMapLayout.setVisibility(View.VISIBLE);
					} else if (status == STATUS_CLOSE) {
						mMapLayout.setVisibility(View.INVISIBLE);
					}
					break;
				default:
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
		// Two full turns around the view's centre, running together with the translation because
		// both are in one AnimationSet.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(duration);
		rotateAnimation.setFillAfter(true);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(translateAnimation);
		return animationSet;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_pop_menu) {
			popupMenu();
		} else if (v.getId() == R.id.layout_phone) {
			startAction(Action.TELL);
		} else if (v.getId() == R.id.layout_message) {
			startAction(Action.MESSAGE);
		} else if (v.getId() == R.id.layout_map) {
			startAction(Action.MAP);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before listeners are attached, and the request is sent last so
		// carHomePicture exists when setData runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_08_home);
		initView();
		setListener();
		request();
	}

	@Override
	public void onSelected(View view) {
		// The selected view's id is matched against the positions 0 to count - 1. When the strip
		// holds every entry, position 4 maps to satrtAct(44) and any other position maps to
		// satrtAct(i). When entries overflow, the "more" slot at maxCount - 1 maps to satrtAct(4),
		// id 4 maps to 44, and the rest pass through unchanged.
		int count = mAdapter.getCount();
		int id = view.getId();
		if (mMaxCount >= mTotal) {
			for (int i = 0; i < count; i++) {
				if (id == i) {
					if (i==4) {
						satrtAct(44);
					}else {
						satrtAct(i);
					}
				}
			}
		} else if (mMaxCount < mTotal) {
			for (int i = 0; i < count; i++) {
				if (id == i) {
					if (i== mMaxCount - 1) {
						satrtAct(4);
					}else if(id==4){
						satrtAct(44);
					}
					else {
						satrtAct(i);
					}
					
				}
			}
		}
	}
}
