/*
 * Builds a fixed-layout home screen whose tiles are styled from indexed homepage entries and
 * modelBiz.version.more, and fills its top carousel from a server request. onCreate inflates the
 * layout, initView styles the tiles and sends their clicks to this activity, then request posts to
 * the image endpoint. A parsed successful response goes through setData, which feeds image URLs to
 * the carousel and maps taps to startModelActivity. A network failure goes through setNoData,
 * whose single image repeats the request when tapped. onClick routes each tile to satrtAct or
 * onclick by the index of the entry behind it.
 */
package cn.ixvito.common.notgarble.r.home.model_29;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity_29 extends BaseHomeActivity implements
		View.OnClickListener, HomeBottomLayout.OnMyClickListener {
	/**
	 * Image URLs for the carousel, rebuilt by setData in the order of carHomePages so a tapped
	 * position means the same page in both lists.
	 */
	private List<String> mList;
	private AdvertisingView2D home_layout29_adv2d;
	/**
	 * Pages from the last successful response, read by the carousel listener when an image is
	 * tapped.
	 */
	List<CarHomePage> carHomePages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there looks up views
		// in it.
		setContentView(R.layout.activity_home_layout29);
		// Created before request, since setData clears and fills this list when the response
		// arrives.
		mList = new ArrayList<String>();
		initView();
		request();
	}

	private void initView() {

		initTitle();
		initBottom();
		home_layout29_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout29_adv2d);
		// Height is width * 9 / 16, a 16:9 banner; multiplying first keeps precision, e.g. width
		// 1080 gives 9720 / 16 = 607, where dividing first would give 67 * 9 = 603.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ServiceApplication.getInstance().width * 9 / 16);
		home_layout29_adv2d.setLayoutParams(lp);
 
		LinearLayout home_layout29_top = (LinearLayout) findViewById(R.id.home_layout29_top);
		LinearLayout home_layout29_entry1 = (LinearLayout) findViewById(R.id.home_layout29_entry1);
		home_layout29_entry1.setOnClickListener(this);
		ImageView home_layout29_icon1 = (ImageView) findViewById(R.id.home_layout29_icon1);
		TextView home_layout29_text1 = (TextView) findViewById(R.id.home_layout29_text1);
		LinearLayout home_layout29_entry2 = (LinearLayout) findViewById(R.id.home_layout29_entry2);
		home_layout29_entry2.setOnClickListener(this);

		// The top tile takes colour, title and display flags from homepage entry 0;
		// Color.parseColor throws IllegalArgumentException on a colour string it cannot read,
		// which would end onCreate.
		home_layout29_top.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
		home_layout29_entry2.setBackgroundResource(R.drawable.home_29_top_r);
		home_layout29_entry1.setBackgroundResource(R.drawable.home_29_top_l);
		home_layout29_icon1.setBackgroundResource(R.drawable.home_29_top_l_icon);
		home_layout29_text1.setText(homepage.get(0).title);
		home_layout29_text1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
		// Only the exact string "hide" hides a label or icon; any other value leaves it shown.
		if (homepage.get(0).fontdisplay.equals("hide")) {
			home_layout29_text1.setVisibility(View.GONE);
		}
		if (homepage.get(0).micondisplay.equals("hide")) {
			home_layout29_icon1.setVisibility(View.GONE);
			// With the icon gone the text is centred to fill the tile alone; every tile below
			// repeats this pattern.
			home_layout29_text1.setGravity(Gravity.CENTER);
			
		}
		LinearLayout home_layout29_center_l = (LinearLayout) findViewById(R.id.home_layout29_center_l);
		home_layout29_center_l.setOnClickListener(this);
		LinearLayout home_layout29_center_c = (LinearLayout) findViewById(R.id.home_layout29_center_c);
		home_layout29_center_c.setOnClickListener(this);
		LinearLayout home_layout29_center_r = (LinearLayout) findViewById(R.id.home_layout29_center_r);
		home_layout29_center_r.setOnClickListener(this);
		ImageView home_layout29_center_icon1 = (ImageView) findViewById(R.id.home_layout29_center_icon1);
		ImageView home_layout29_center_icon2 = (ImageView) findViewById(R.id.home_layout29_center_icon2);
		ImageView home_layout29_center_icon3 = (ImageView) findViewById(R.id.home_layout29_center_icon3);

		TextView home_layout29_center_text1 = (TextView) findViewById(R.id.home_layout29_center_text1);
		TextView home_layout29_center_text2 = (TextView) findViewById(R.id.home_layout29_center_text2);
		TextView home_layout29_center_text3 = (TextView) findViewById(R.id.home_layout29_center_text3);

		LinearLayout home_model29_center01 = (LinearLayout) findViewById(R.id.home_model29_center01);
		LinearLayout home_model29_center02 = (LinearLayout) findViewById(R.id.home_model29_center02);
		LinearLayout home_model29_center03 = (LinearLayout) findViewById(R.id.home_model29_center03);

		// The right centre tile takes its background from entry 4 but its text and display flags
		// from modelBiz.version.more, while entry 3 styles the bottom right tile instead.
		home_layout29_center_l.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
		home_layout29_center_c.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
		home_layout29_center_r.setBackgroundColor(Color.parseColor(homepage.get(4).bgcolor));

		
		home_model29_center01.setBackgroundResource(R.drawable.home_module_bg_2);
		home_model29_center02.setBackgroundResource(R.drawable.home_module_bg_3);
		home_model29_center03.setBackgroundResource(R.drawable.home_module_bg_5);
		home_layout29_center_icon1.setBackgroundResource(R.drawable.center_icon1);
		home_layout29_center_icon2.setBackgroundResource(R.drawable.center_icon2);
		home_layout29_center_icon3.setBackgroundResource(R.drawable.center_icon3);

		home_layout29_center_text1.setText(homepage.get(1).title);
		home_layout29_center_text2.setText(homepage.get(2).title);
		home_layout29_center_text3.setText(modelBiz.version.more.name);
		
		home_layout29_center_text1.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
		home_layout29_center_text2.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
		home_layout29_center_text3.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
		
		if (homepage.get(1).fontdisplay.equals("hide")) {
			home_layout29_center_text1.setVisibility(View.GONE);
		}
		if (homepage.get(2).fontdisplay.equals("hide")) {
			home_layout29_center_text2.setVisibility(View.GONE);
		}
		if (modelBiz.version.more.fontdisplay.equals("hide")) {
			home_layout29_center_text3.setVisibility(View.GONE);
		}
		
		if (homepage.get(1).micondisplay.equals("hide")) {
			home_layout29_center_icon1.setVisibility(View.GONE);
			home_layout29_center_text1.setGravity(Gravity.CENTER);
			
		}
		if (homepage.get(2).micondisplay.equals("hide")) {
			home_layout29_center_icon2.setVisibility(View.GONE);
			home_layout29_center_text2.setGravity(Gravity.CENTER);
			
		}
		if (modelBiz.version.more.micondisplay.equals("hide")) {
			home_layout29_center_icon3.setVisibility(View.GONE);
			home_layout29_center_text3.setGravity(Gravity.CENTER);
		
		}

		LinearLayout home_layout29_bottom_l = (LinearLayout) findViewById(R.id.home_layout29_bottom_l);
		home_layout29_bottom_l.setOnClickListener(this);

		home_layout29_bottom_l.setBackgroundResource(R.drawable.home_29_bottom_l);

		LinearLayout home_layout29_bottom_c = (LinearLayout) findViewById(R.id.home_layout29_bottom_c);
		// This tile only gets a colour; onClick has no case for its id.
		home_layout29_bottom_c.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
		LinearLayout home_layout29_bottom_r = (LinearLayout) findViewById(R.id.home_layout29_bottom_r);
		home_layout29_bottom_r.setOnClickListener(this);

		home_layout29_bottom_r.setBackgroundResource(R.drawable.home_module_bg_4);
		ImageView home_layout29_bottom_icon = (ImageView) findViewById(R.id.home_layout29_bottom_icon);
		home_layout29_bottom_icon.setBackgroundResource(R.drawable.home_29_bottom_icon);
		TextView home_layout29_bottom_text = (TextView) findViewById(R.id.home_layout29_bottom_text);
		// Entry 3 styles this tile, matching satrtAct(3) for its click in onClick.
		home_layout29_bottom_text.setText(homepage.get(3).title);
		home_layout29_bottom_text.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
		if (homepage.get(3).fontdisplay.equals("hide")) {
			home_layout29_bottom_text.setVisibility(View.GONE);
		}
		if (homepage.get(3).micondisplay.equals("hide")) {
			home_layout29_bottom_icon.setVisibility(View.GONE);
			home_layout29_bottom_text.setGravity(Gravity.CENTER);
			
		}

	}

	private void initBottom() {
		// These three ids are handled by the last three cases in onClick.
		findViewById(R.id.homeBottomLayout_phone).setOnClickListener(this); // 拨打电话
		findViewById(R.id.homeBottomLayout_af).setOnClickListener(this); // 地图
		findViewById(R.id.homeBottomLayout_qq).setOnClickListener(this); // 短信
	}

	@Override
	public void onClick(View v) {
		// Tiles styled from homepage pass that same index to satrtAct (0, 1, 2, 4, 3); the two
		// tiles with drawable-only backgrounds go to onclick with a userDefineds index instead.
		switch (v.getId()) {
		case R.id.home_layout29_entry1:// top 1

			satrtAct(0);
			break;
		case R.id.home_layout29_entry2:// top 2

			onclick(0);
			break;
		case R.id.home_layout29_center_l:// center 1

			satrtAct(1);
			break;
		case R.id.home_layout29_center_c:// center 2

			satrtAct(2);
			break;
		case R.id.home_layout29_center_r:// center 3

			satrtAct(4);
			break;
		case R.id.home_layout29_bottom_l:
			onclick(1);
			break;

		case R.id.home_layout29_bottom_r:// bottom 1

			satrtAct(3);
			break;
		case R.id.homeBottomLayout_phone: // 拨打电话
			callTelPhone();
			break;
		case R.id.homeBottomLayout_af:
			startBaiduMapActivity(); // 地图
			break;
		case R.id.homeBottomLayout_qq:
			startMessageActvity(); // 短信
			break;
		}
	}

	private void onclick(int i) {

		// Copies five fields of userDefineds entry i into a fresh HomeIcon for
		// startActivityByHomeIcon; entry2 passes 0 and bottom_l passes 1, so that list needs at
		// least two entries.
		HomeIcon hi = new HomeIcon();

		hi.title = userDefineds.get(i).title;
		hi.layout = userDefineds.get(i).layout;
		hi.param = userDefineds.get(i).param;
		hi.className = userDefineds.get(i).className;
		hi.code = userDefineds.get(i).code;

		startActivityByHomeIcon(hi);
	}

	@Override
	public void onMyClick(View v) {
	}

	/**
	 * Host, finalHttp and the callback methods it reaches are inherited; the endpoint path is
	 * appended from a string resource.
	 */
	final void request() {

		final String url_photo = host
				+ getString(R.string.URL_getMobileHomeImage);
		finalHttp.post(url_photo, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.d("tester", "errorNo---->" + errorNo);
				// A network failure switches the carousel to the fallback built by setNoData.
				setNoData(); // 加载头部滚动图数据失败时，使用默认数据
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					// Parsing and setData run inside the try, so an exception from either is
					// caught here and neither onFailure nor setNoData runs for it.
					CarHomePageResult _resp_nodata = GsonUtils
							.getBean(t, CarHomePageResult.class);
					// A parsed result that reports no success leaves the carousel as it was.
					if (_resp_nodata.isSuccess()) {
						setData(_resp_nodata);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Replaces the carousel images and listener with the pages of a successful response; homePages
	 * must be non-null because its size is read.
	 */
	protected void setData(CarHomePageResult _resp) {
		carHomePages = _resp.homePages;
		// mList is the field and is cleared first, so another successful response replaces the
		// earlier URLs.
		mList.clear();
		// URLs are added in page order, e.g. three pages give positions 0 to 2 in both lists.
		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}
		if (mList != null) {
			home_layout29_adv2d.setImageUrls(mList);
			// Dot background, drawables and location are set before startScroll begins the
			// rotation.
			home_layout29_adv2d.setDotBg(0);
			home_layout29_adv2d.setDotId(R.drawable.dot_focused,
					R.drawable.dot_normal);
			home_layout29_adv2d.setDotLocation(2);
			home_layout29_adv2d.startScroll();
			home_layout29_adv2d
					.setImageListener(new AdvertisingView2D.ImageListener() {
						@Override
						public void imageClick(int position, List<String> list) {
							// Position indexes carHomePages directly, relying on the one-to-one
							// order built above.
							startModelActivity(carHomePages, position);
						}
					});
		}

	}

	protected void setNoData() {
		// This local list shadows the field, so mList and carHomePages keep their earlier
		// contents.
		List<String> mList = new ArrayList<String>();
		mList.add("http://www.hsuafihdsafk.com");
		// The carousel gets exactly one URL here.
		home_layout29_adv2d.setImageUrls(mList);
		home_layout29_adv2d.startScroll();
		home_layout29_adv2d
				.setImageListener(new AdvertisingView2D.ImageListener() {
					@Override
					public void imageClick(int position, List<String> list) {
						// Tapping the fallback image repeats request, so the user can retry after
						// a failure; a later success replaces this listener in setData.
						request();
					}
				});
	}
}
