/*
 * Shows a vertically paged set of car home-page images fetched from the server, with an animated
 * arrow hint and a popup grid of home entries opened from the title bar. onCreate reads the entry
 * limit and entry count, wires the views, posts the request and then adds the arrow. A successful
 * reply goes to setData, which installs an adapter over the received pages. A failed request goes
 * to setNoData, which shows a single placeholder page. Tapping a page messages handler, which
 * opens the page in oldPosition; the pager listener keeps oldPosition set to the selected page.
 */
package cn.ixvito.common.notgarble.r.home.model_15;

import cn.norbelor.service.xhzm.R;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.verticalviewpager.VerticalViewPager;
import cn.ixvito.common.notgarble.r.widget.verticalviewpager.VerticalViewPager.OnPageChangeListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_15 extends BaseHomeActivity implements OnClickListener {
	final static String TAG = HomeActivity_15.class.getSimpleName();
	private VerticalViewPager verticalViewPager;
	List<CarHomePage> carHomePages;
	private VerticalPagerAdapter pagerAdapter;
	private List<BaseHomeBean> list;
	PopupWindow mPopupWindow;
	ImageView arrowImageView;
	Animation animation;
	int mMaxCount;
	int size;
	boolean hasData;

	private int carPageSize;
	private RelativeLayout home_15_middlelayout;

	/**
	 * Ignores the message's what value, which holds the position sent by the adapter, and opens
	 * the page in oldPosition instead; the two agree when the tapped page is the selected one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			startModelActivity(carHomePages, oldPosition);
		};
	};
	/**
	 * Updated by onPageSelected and stays 0 until the user pages, so the first page is opened
	 * until then.
	 */
	int oldPosition = 0;

	/**
	 * Needs home_15_middlelayout, so it must run after initView.
	 */
	private void initArrow() {
		arrowImageView = new ImageView(this);
		arrowImageView.setBackgroundResource(R.drawable.model15_arrow);
		animation = AnimationUtils.loadAnimation(this, R.anim.arrow);
		arrowImageView.startAnimation(animation);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		home_15_middlelayout.requestLayout();
		// Margins in RelativeLayout.LayoutParams are in pixels, not dp.
		layoutParams.bottomMargin = 40;
		home_15_middlelayout.addView(arrowImageView, layoutParams);
		// Hides the arrow when exactly one car page is known at this point; carPageSize is
		// assigned only in setData.
		if (carPageSize == 1) {
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
		}

	}

	private void initPopupLayout(View contentView) {
		list = new ArrayList<BaseHomeBean>();
		// Caps the grid at 9 cells, whatever maxCount the version config gives.
		if (this.mMaxCount > 9) {
			mMaxCount = 9;
		}
		// With more entries than cells, entries 0 to mMaxCount-2 are copied and the last cell
		// becomes a "more" entry styled from the version's more settings. Example: size 12 and
		// mMaxCount 9 copy entries 0–7, put "more" at index 8, then break.
		if (size > mMaxCount) {
			for (int i = 0; i < size; i++) {
				if (i == mMaxCount - 1) {
					BaseHomeBean baseHomeBean = new BaseHomeBean();
					baseHomeBean.title = getString(R.string.str_home_more);
					baseHomeBean.fontcolor = modelBiz.version.more.fontcolor;
					baseHomeBean.bgcolor = modelBiz.version.more.bgcolor;
					baseHomeBean.micondisplay = modelBiz.version.more.micondisplay;
					baseHomeBean.fontdisplay = modelBiz.version.more.fontdisplay;
					list.add(baseHomeBean);
					break;
				} else {
					BaseHomeBean baseHomeBean = new BaseHomeBean();
					baseHomeBean.title = homepage.get(i).title;
					baseHomeBean.fontcolor = homepage.get(i).fontcolor;
					baseHomeBean.bgcolor = homepage.get(i).bgcolor;
					baseHomeBean.micondisplay = homepage.get(i).micondisplay;
					baseHomeBean.fontdisplay = homepage.get(i).fontdisplay;
					list.add(baseHomeBean);
				}
			}
		} else {
			// Otherwise each home entry is copied one-to-one.
			for (int i = 0; i < size; i++) {
				BaseHomeBean baseHomeBean = new BaseHomeBean();
				baseHomeBean.title = homepage.get(i).title;
				baseHomeBean.fontcolor = homepage.get(i).fontcolor;
				baseHomeBean.bgcolor = homepage.get(i).bgcolor;
				baseHomeBean.micondisplay = homepage.get(i).micondisplay;
				baseHomeBean.fontdisplay = homepage.get(i).fontdisplay;

				list.add(baseHomeBean);
			}
		}
		GridView gridView = (GridView) contentView
				.findViewById(R.id.mgridview_allmode);
		Home15GridAdapter ha = new Home15GridAdapter(list, this);
		gridView.setAdapter(ha);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPopupWindow.setAnimationStyle(R.style.AnimMiddle);
				// Maps the grid position to the value passed to satrtAct. Cell 4 passes 44 instead
				// of 4, and in a truncated grid the "more" cell (mMaxCount-1) passes 4. Example:
				// size 12 and cap 9: cell 8 calls satrtAct(4), cell 4 calls satrtAct(44), cell 2
				// calls satrtAct(2).
				if (size <= mMaxCount) {
					if (position == 4) {

						satrtAct(44);

					} else {
						satrtAct(position);
					}
				} else if (size > mMaxCount) {
					if (position == mMaxCount - 1) {
						satrtAct(4);
					} else {
						if (position == 4) {

							satrtAct(44);
						} else {
							satrtAct(position);
						}
					}
				}
			}

		});
	}

	private void initView() {
		initTitle();
		setLeftMoreVisibility(View.VISIBLE);
		setLeftMoreImageResource(R.drawable.hts_12_title_viewmore_btn_nor);
		home_15_middlelayout = (RelativeLayout) this
				.findViewById(R.id.home_15_middlelayout);
		verticalViewPager = (VerticalViewPager) this
				.findViewById(R.id.verticalViewPager);
		verticalViewPager.setCurrentItem(0);
		verticalViewPager
				.setOnPageChangeListener(new OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

						if (position == carHomePages.size() - 1) {
							arrowImageView.clearAnimation();
							arrowImageView.setVisibility(View.INVISIBLE);
						} else {
							if (arrowImageView.getAnimation() == null) {
								arrowImageView.startAnimation(animation);
								arrowImageView.setVisibility(View.VISIBLE);
							}
						}
						oldPosition = position;

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		// Before data has loaded, each touch on the pager sends the request again and consumes the
		// event, so the placeholder page cannot be scrolled. Once hasData is true, touches pass
		// through to normal paging.
		verticalViewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (hasData) {
					return false;
				} else {
					request();
					return true;
				}
			}
		});
		this.findViewById(R.id.home_15_phone_btn).setOnClickListener(this);
		this.findViewById(R.id.home_15_map_btn).setOnClickListener(this);
		this.findViewById(R.id.home_15_message_btn).setOnClickListener(this);
		this.findViewById(R.id.btn_personinfo).setOnClickListener(this);

	}

	/**
	 * Posts to host plus the page-info path. On failure it shows the placeholder through
	 * setNoData. On success it parses the JSON into CarHomePageResult and calls setData only when
	 * isSuccess is true. A parse exception is only printed, and an unsuccessful result is ignored,
	 * so hasData and the adapter stay as they were.
	 */
	final void request() {

		String url = host
				+ this.getString(R.string.restful_getCarHomePageinfo);
		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, strMsg);
				setNoData();
			}

			@Override
			public void onSuccess(String t) {
				Logger.d(TAG, t);
				try {
					CarHomePageResult carHPR = GsonUtils.getBean(t,
							CarHomePageResult.class);
					if (carHPR.isSuccess()) {
						setData(carHPR);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Inflates a fresh popup and rebuilds the grid list on every call. The window fills the screen
	 * and is focusable, so it takes input until dismissed.
	 */
	private void showPopup(View v) {
		View contentView = View.inflate(this, R.layout.popupwindow_home12,
				null);
		// This alpha is replaced by the alpha taken from the colour of the second home entry when
		// there are at least two entries and that colour has the "#AARRGGBB" form.
		contentView.getBackground().setAlpha(200);
		if (homepage.size() > 1 && homepage.get(1).bgcolor.length() == 9) {
			// alpha taken from the "AA" part of the "#AARRGGBB" color
			long value = Long.parseLong(homepage.get(1).bgcolor.substring(1, 3), 16);
			contentView.getBackground().setAlpha((int) value);
		}
		initPopupLayout(contentView);
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setFocusable(true);
		// The literal is an octal zero, so the window background is a fully transparent colour.
		ColorDrawable dw = new ColorDrawable(00000000);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.showAsDropDown(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_15_phone_btn:
			callTelPhone();
			break;
		case R.id.home_15_map_btn:
			startBaiduMapActivity();
			break;
		case R.id.home_15_message_btn:
			startMessageActvity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home_15);
		// initPopupLayout reads mMaxCount and size later, when the popup opens.
		mMaxCount = modelBiz.version.homePage.maxCount;
		size = homepage.size();
		initView();
		// The request runs asynchronously, so initArrow runs before the reply arrives.
		request();
		initArrow();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the popup is showing, any key press closes it and is consumed instead of reaching
		// the activity.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLeftMoreClick(View v) {
		showPopup(v);
	}

	protected void setData(CarHomePageResult carHPR) {
		// Setting hasData makes the new adapter build one image page per CarHomePage, and it lets
		// pager touches through.
		hasData = true;
		carHomePages = carHPR.homePages;
		carPageSize = carHomePages.size();
		pagerAdapter = new VerticalPagerAdapter(carHomePages, this, hasData,
				handler);
		verticalViewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();

	}

	protected void setNoData() {
		// An adapter built with hasData false reports one page and never reads the list, so it
		// shows only the placeholder image.
		hasData = false;
		pagerAdapter = new VerticalPagerAdapter(carHomePages, this, hasData,
				handler);
		pagerAdapter.notifyDataSetChanged();
		verticalViewPager.setAdapter(pagerAdapter);
	}
}
