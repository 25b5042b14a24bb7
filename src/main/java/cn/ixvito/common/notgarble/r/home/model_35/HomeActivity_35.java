/*
 * Builds a home screen with a sliding left menu, a content fragment and a three-button bottom bar.
 * initView runs the title, bottom bar, middle and left-button setup in that order. initMiddle
 * attaches the sliding menu before it places the content fragment. getHomeData turns the inherited
 * homepage icons into menu entries, which the list fragment receives as a serialized argument.
 * Bottom-bar clicks come back through onMyClick and are routed by view id.
 */
package cn.ixvito.common.notgarble.r.home.model_35;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;

import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.fragment.Home35ContentFragment;
import cn.ixvito.common.notgarble.r.fragment.Home35ListFragment;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity_35 extends BaseDecorateHomeActivity implements OnMyClickListener{

	private SlidingMenu mSlidingMenu;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.home_layout_35);
	}

	@Override
	protected void initView() {
		initTitle();
		initBottom();
		initMiddle();
		initLeftMoreBtn();
	}

	/**
	 * 底部
	 */
	private void initBottom() {
		HomeBottomLayout homeBottomLayout = (HomeBottomLayout) findViewById(R.id.home_bottom_layout);
		homeBottomLayout.setLineVisibility(View.VISIBLE);
		homeBottomLayout.setBottomIB_1(R.drawable.bottom_bar_map, this);
		homeBottomLayout.setBottomIB_2(R.drawable.bottom_bar_tel, this);
		homeBottomLayout.setBottomIB_3(R.drawable.bottom_bar_message, this);
	}

	/**
	 * 显示左上更多按钮
	 */
	private void initLeftMoreBtn() {
		setLeftMoreVisibility(View.VISIBLE);
		setLeftMoreImageResource(R.drawable.home35_title_menu);
	}

	/**
	 * 内容区
	 */
	private void initMiddle() {
		initSlidingMenu();
		Home35ContentFragment fragment = new Home35ContentFragment();
		// Places the content fragment after the sliding menu has been attached to the activity.
		getSupportFragmentManager().beginTransaction().replace(R.id.home_content_layout, fragment  ).commit();
	}

	/**
	 * 左Menu
	 */
	private void initSlidingMenu() {
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setShadowWidth(0);
		mSlidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		// Integer division runs first: a windowWidth of 1080 gives 108 * 2 = 216, and 1085 also
		// gives 216.
		mSlidingMenu.setBehindOffset(windowWidth/10*2);
		mSlidingMenu.setFadeDegree(0.3f);
		mSlidingMenu.setTouchModeAbove(0);
		// The menu is attached to the activity content before setMenu inflates the layout that
		// holds menu_frame. The list fragment transaction below targets menu_frame, so it must
		// come after setMenu.
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		mSlidingMenu.setMenu(R.layout.slidingmenu_frame);

		Home35ListFragment fragment = new Home35ListFragment();
		Bundle args = new Bundle();
		// The cast holds because getHomeData returns an ArrayList, which is Serializable.
		args.putSerializable("date_key", (Serializable)getHomeData());
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, fragment  ).commit();

	}

	/**
	 * 获取首页信息
	 */
	private List<BaseHomeBean> getHomeData() {
		List<BaseHomeBean> homeData = new ArrayList<BaseHomeBean>();
		// Makes one entry per homepage icon, in the same order. Only title and fontcolor are
		// copied.
		for (int i = 0; i < homepage.size(); i++) {
			HomeIcon bean = homepage.get(i);
			BaseHomeBean  temp = new BaseHomeBean();
			temp.title = bean.title;
			temp.fontcolor = bean.fontcolor;
			homeData.add(temp);
		}
		return homeData;
	}
	

	@Override
	protected void setListener() {

	}

	@Override
	protected void request() {

	}

	/**
	 * Does the same as the title-bar menu button, but can be called from outside the activity.
	 */
	public void toggleSlidingMenu() {
		mSlidingMenu.toggle();
	}

	@Override
	protected void onLeftMoreClick(View v) {
		mSlidingMenu.toggle();
	}

	@Override
	public void onMyClick(View v) {
		// Clicks from any other view are ignored.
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
	 * Position 4 is sent to satrtAct as 44, and every other position is passed through unchanged,
	 * so 3 stays 3.
	 */
	public void startActivity(int clickPosition){
		if (clickPosition==4) {
			satrtAct(44);
		}
		else {
			satrtAct(clickPosition);
		}
	}

}
