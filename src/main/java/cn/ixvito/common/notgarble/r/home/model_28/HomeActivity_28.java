/*
 * Builds a home screen from a rolling image banner at the top, five stacked tiles in the middle
 * and a three-button bar at the bottom. initView sets up the title, bar, banner and tiles in that
 * order, and the tiles are styled from the inherited homepage list plus the more entry of
 * modelBiz.version. request fetches the banner pages; on success setData hands their image URLs to
 * the banner and keeps the pages, so that tapping the image at position i opens page i; on failure
 * the banner is hidden. Tile taps are routed by the ids 0 to 4 given at inflation, and bottom-bar
 * taps by their resource ids.
 */
package cn.ixvito.common.notgarble.r.home.model_28;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.DotLocation;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_28 extends BaseDecorateHomeActivity implements
		View.OnClickListener, OnMyClickListener {

	static final String TAG = HomeActivity_28.class.getSimpleName();

	/**
	 * Banner view, found in initAdvertisingView2D; setData and setNoData use it, so both need
	 * initView to have run first.
	 */
	private AdvertisingView2D carHomePicture;

	private ArrayList<String> list;
	/**
	 * Pages from the last successful banner response, in the same order as the URLs handed to the
	 * banner, so a click position indexes straight into this list; it stays null until a response
	 * with a non-null homePages arrives.
	 */
	List<CarHomePage> carHomePages;

	/**
	 * The five tile roots, each inflated from home_model_part; setListener attaches the click
	 * handler to them, so they must already exist when it runs.
	 */
	private View view1;
	private View view2;
	private View view3;
	private View view4;
	private View view5;

	/**
	 * Each tile has the same five child views, suffixed _1 to _5 by tile position; _1 to _4 are
	 * styled from homepage entries 0 to 3 and _5 from the more entry.
	 */
	private TextView mTitleTV_1;
	private TextView mMiddleTitleTV_1;
	private View mTitleRoundView_1;
	private View mIconBgView_1;
	private ImageView mIconImage_1;

	private TextView mTitleTV_2;
	private TextView mMiddleTitleTV_2;
	private View mTitleRoundView_2;
	private View mIconBgView_2;
	private ImageView mIconImage_2;

	private TextView mTitleTV_3;
	private TextView mMiddleTitleTV_3;
	private View mTitleRoundView_3;
	private View mIconBgView_3;
	private ImageView mIconImage_3;

	private TextView mTitleTV_4;
	private TextView mMiddleTitleTV_4;
	private View mTitleRoundView_4;
	private View mIconBgView_4;
	private ImageView mIconImage_4;

	private TextView mTitleTV_5;
	private TextView mMiddleTitleTV_5;
	private View mTitleRoundView_5;
	private View mIconBgView_5;
	private ImageView mIconImage_5;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_home_28);
	}

	@Override
	protected void initView() {
		initTitle();
		initBottom();
		initAdvertisingView2D();
		initContent();
	}

	/**
	 * 中间部分
	 */
	private void initContent() {
		// Stacks the five tiles vertically in content_ll; every tile after the first gets a top
		// margin of home_main_titleMarginTop, so the gap appears only between tiles.
		LinearLayout content_ll = (LinearLayout) findViewById(R.id.content_ll);
		int mTitleMarginTop = getResources().getDimensionPixelSize(
				R.dimen.home_main_titleMarginTop);

		view1 = inflater.inflate(R.layout.home_model_part, null);
		// The ids 0 to 4 set here are the values onClick switches on, so changing them breaks the
		// tile-to-action mapping.
		view1.setId(0);
		mTitleTV_1 = (TextView) view1.findViewById(R.id.title_one_tv);
		mMiddleTitleTV_1 = (TextView) view1.findViewById(R.id.middle_title);
		mTitleRoundView_1 = view1.findViewById(R.id.title_round);
		mIconBgView_1 = view1.findViewById(R.id.icon_bg);
		mIconImage_1 = (ImageView) view1.findViewById(R.id.icon_image);

		view2 = inflater.inflate(R.layout.home_model_part, null);
		view2.setId(1);
		mTitleTV_2 = (TextView) view2.findViewById(R.id.title_one_tv);
		mMiddleTitleTV_2 = (TextView) view2.findViewById(R.id.middle_title);
		mTitleRoundView_2 = view2.findViewById(R.id.title_round);
		mIconBgView_2 = view2.findViewById(R.id.icon_bg);
		mIconImage_2 = (ImageView) view2.findViewById(R.id.icon_image);
		LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_2.setMargins(0, mTitleMarginTop, 0, 0);
		view2.setLayoutParams(layoutParams_2);

		view3 = inflater.inflate(R.layout.home_model_part, null);
		view3.setId(2);
		mTitleTV_3 = (TextView) view3.findViewById(R.id.title_one_tv);
		mMiddleTitleTV_3 = (TextView) view3.findViewById(R.id.middle_title);
		mTitleRoundView_3 = view3.findViewById(R.id.title_round);
		mIconBgView_3 = view3.findViewById(R.id.icon_bg);
		mIconImage_3 = (ImageView) view3.findViewById(R.id.icon_image);
		LinearLayout.LayoutParams layoutParams_3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_3.setMargins(0, mTitleMarginTop, 0, 0);
		view3.setLayoutParams(layoutParams_3);

		view4 = inflater.inflate(R.layout.home_model_part, null);
		view4.setId(3);
		mTitleTV_4 = (TextView) view4.findViewById(R.id.title_one_tv);
		mMiddleTitleTV_4 = (TextView) view4.findViewById(R.id.middle_title);
		mTitleRoundView_4 = view4.findViewById(R.id.title_round);
		mIconBgView_4 = view4.findViewById(R.id.icon_bg);
		mIconImage_4 = (ImageView) view4.findViewById(R.id.icon_image);
		LinearLayout.LayoutParams layoutParams_4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_4.setMargins(0, mTitleMarginTop, 0, 0);
		view4.setLayoutParams(layoutParams_4);

		view5 = inflater.inflate(R.layout.home_model_part, null);
		view5.setId(4);
		mTitleTV_5 = (TextView) view5.findViewById(R.id.title_one_tv);
		mMiddleTitleTV_5 = (TextView) view5.findViewById(R.id.middle_title);
		mTitleRoundView_5 = view5.findViewById(R.id.title_round);
		mIconBgView_5 = view5.findViewById(R.id.icon_bg);
		mIconImage_5 = (ImageView) view5.findViewById(R.id.icon_image);
		LinearLayout.LayoutParams layoutParams_5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_5.setMargins(0, mTitleMarginTop, 0, 0);
		view5.setLayoutParams(layoutParams_5);

		content_ll.addView(view1);
		content_ll.addView(view2);
		content_ll.addView(view3);
		content_ll.addView(view4);
		content_ll.addView(view5);

		// Styling runs only after all tile child views are looked up, because setModelData writes
		// to every one of them.
		setModelData();
	}

	final void setData(CarHomePageResult carResults) {
		// A null page list leaves the banner and carHomePages as they were; an empty list still
		// replaces both and starts scrolling with no URLs.
		if (carResults.homePages != null) {
			carHomePages = carResults.homePages;
			list = new ArrayList<String>();
			// The URL list is built in page order so the banner's position index matches
			// carHomePages.
			for (CarHomePage carResult : carResults.homePages) {
				list.add(carResult.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
		}
	}

	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.home_car_head);
		carHomePicture.setDotId(R.drawable.top_point_normal,
				R.drawable.top_point_check);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setDotLayoutParams(DotLocation.TOP);
		// The click position is used as an index into carHomePages, which is null until setData
		// has run.
		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int position, List<String> list) {
				startModelActivity(carHomePages, position);
			}
		});

	}

	private void initBottom() {
		HomeBottomLayout homeBottomLayout = (HomeBottomLayout) findViewById(R.id.bottomLayout);
		homeBottomLayout.setLineVisibility(View.VISIBLE);
		// Each bottom button reports back through onMyClick, which tells them apart by their
		// ib_home_bottom ids.
		homeBottomLayout.setBottomIB_1(R.drawable.live_icon_4, this);
		homeBottomLayout.setBottomIB_2(R.drawable.live_icon_6, this);
		homeBottomLayout.setBottomIB_3(R.drawable.live_icon_5, this);
	}

	private void setModelData() {
		// A null homepage leaves the tiles unstyled. Otherwise the list needs at least four
		// entries, since get(0) to get(3) are read directly.
		if (homepage != null) {
			HomeIcon h1 = homepage.get(0);
			HomeIcon h2 = homepage.get(1);
			HomeIcon h3 = homepage.get(2);
			HomeIcon h4 = homepage.get(3);
			ModelMore m = modelBiz.version.more;
			// Color.parseColor throws IllegalArgumentException on a color string it can't parse,
			// so every bgcolor and fontcolor must be a valid color string.
			mTitleTV_1.setBackgroundColor(Color.parseColor(h1.bgcolor));
			((GradientDrawable) mTitleRoundView_1.getBackground().mutate())
					.setColor(Color.parseColor(h1.bgcolor));
			mTitleTV_2.setBackgroundColor(Color.parseColor(h2.bgcolor));
			((GradientDrawable) mTitleRoundView_2.getBackground().mutate())
					.setColor(Color.parseColor(h2.bgcolor));
			mTitleTV_3.setBackgroundColor(Color.parseColor(h3.bgcolor));
			((GradientDrawable) mTitleRoundView_3.getBackground().mutate())
					.setColor(Color.parseColor(h3.bgcolor));
			mTitleTV_4.setBackgroundColor(Color.parseColor(h4.bgcolor));
			((GradientDrawable) mTitleRoundView_4.getBackground().mutate())
					.setColor(Color.parseColor(h4.bgcolor));
			mTitleTV_5.setBackgroundColor(Color.parseColor(m.bgcolor));
			((GradientDrawable) mTitleRoundView_5.getBackground().mutate())
					.setColor(Color.parseColor(m.bgcolor));

			mIconImage_1.setImageResource(R.drawable.home_icon_28_1);
			mIconImage_2.setImageResource(R.drawable.home_icon_28_2);
			mIconImage_3.setImageResource(R.drawable.home_icon_28_3);
			mIconImage_4.setImageResource(R.drawable.home_icon_28_4);
			mIconImage_5.setImageResource(R.drawable.home_icon_28_5);

			int n = 0;
			// When the icon is hidden, the title moves into the middle text view and the top title
			// keeps only tab padding, one tab per character beyond three: a five-character title
			// gives two tabs, and three or fewer give an empty string.
			if ("hide".equals(h1.micondisplay)) {
				mIconImage_1.setVisibility(View.GONE);
				mIconBgView_1.setVisibility(View.GONE);
				// n is reused across the five tiles but is reset before each use, so no value
				// carries over between tiles.
				n = h1.title.length() - 3;
				StringBuilder builder = new StringBuilder();
				if (n > 0) {
					for (int i = 0; i < n; i++) {
						builder.append("\t");
					}
				}
				mTitleTV_1.setText(builder.toString());
				mMiddleTitleTV_1.setText(h1.title);
				mMiddleTitleTV_1.setVisibility(View.VISIBLE);
			} else {
				mTitleTV_1.setText(h1.title);
			}
			if ("hide".equals(h2.micondisplay)) {
				mIconImage_2.setVisibility(View.GONE);
				mIconBgView_2.setVisibility(View.GONE);
				n = h2.title.length() - 3;
				StringBuilder builder = new StringBuilder();
				if (n > 0) {
					for (int i = 0; i < n; i++) {
						builder.append("\t");
					}
				}
				mTitleTV_2.setText(builder.toString());
				mMiddleTitleTV_2.setText(h2.title);
				mMiddleTitleTV_2.setVisibility(View.VISIBLE);
			} else {
				mTitleTV_2.setText(h2.title);
			}
			if ("hide".equals(h3.micondisplay)) {
				mIconImage_3.setVisibility(View.GONE);
				mIconBgView_3.setVisibility(View.GONE);
				n = h3.title.length() - 3;
				StringBuilder builder = new StringBuilder();
				if (n > 0) {
					for (int i = 0; i < n; i++) {
						builder.append("\t");
					}
				}
				mTitleTV_3.setText(builder.toString());
				mMiddleTitleTV_3.setText(h3.title);
				mMiddleTitleTV_3.setVisibility(View.VISIBLE);
			} else {
				mTitleTV_3.setText(h3.title);
			}
			if ("hide".equals(h4.micondisplay)) {
				mIconImage_4.setVisibility(View.GONE);
				mIconBgView_4.setVisibility(View.GONE);
				n = h4.title.length() - 3;
				StringBuilder builder = new StringBuilder();
				if (n > 0) {
					for (int i = 0; i < n; i++) {
						builder.append("\t");
					}
				}
				mTitleTV_4.setText(builder.toString());
				mMiddleTitleTV_4.setText(h4.title);
				mMiddleTitleTV_4.setVisibility(View.VISIBLE);
			} else {
				mTitleTV_4.setText(h4.title);
			}
			if ("hide".equals(m.micondisplay)) {
				mIconImage_5.setVisibility(View.GONE);
				mIconBgView_5.setVisibility(View.GONE);
				// The fifth tile takes its text from the name field of the more entry rather than
				// from a title.
				n = m.name.length() - 3;
				StringBuilder builder = new StringBuilder();
				if (n > 0) {
					for (int i = 0; i < n; i++) {
						builder.append("\t");
					}
				}
				mTitleTV_5.setText(builder.toString());
				mMiddleTitleTV_5.setText(m.name);
				mMiddleTitleTV_5.setVisibility(View.VISIBLE);
			} else {
				mTitleTV_5.setText(m.name);
			}

			// Both text views get the font color, because the hide-icon branch above can make
			// either one the view that shows the title.
			mTitleTV_1.setTextColor(Color.parseColor(h1.fontcolor));
			mTitleTV_2.setTextColor(Color.parseColor(h2.fontcolor));
			mTitleTV_3.setTextColor(Color.parseColor(h3.fontcolor));
			mTitleTV_4.setTextColor(Color.parseColor(h4.fontcolor));
			mTitleTV_5.setTextColor(Color.parseColor(m.fontcolor));
			mMiddleTitleTV_1.setTextColor(Color.parseColor(h1.fontcolor));
			mMiddleTitleTV_2.setTextColor(Color.parseColor(h2.fontcolor));
			mMiddleTitleTV_3.setTextColor(Color.parseColor(h3.fontcolor));
			mMiddleTitleTV_4.setTextColor(Color.parseColor(h4.fontcolor));
			mMiddleTitleTV_5.setTextColor(Color.parseColor(m.fontcolor));
			// These checks run after the icon branches, so a hidden font wins: the top text is
			// cleared and the middle title is hidden even when the icon branch had just shown it.
			if ("hide".equals(h1.fontdisplay)) {
				mTitleTV_1.setText("");
				mMiddleTitleTV_1.setVisibility(View.GONE);
			}
			if ("hide".equals(h2.fontdisplay)) {
				mTitleTV_2.setText("");
				mMiddleTitleTV_2.setVisibility(View.GONE);
			}
			if ("hide".equals(h3.fontdisplay)) {
				mTitleTV_3.setText("");
				mMiddleTitleTV_3.setVisibility(View.GONE);
			}
			if ("hide".equals(h4.fontdisplay)) {
				mTitleTV_4.setText("");
				mMiddleTitleTV_4.setVisibility(View.GONE);
			}
			if ("hide".equals(m.fontdisplay)) {
				mTitleTV_5.setText("");
				mMiddleTitleTV_5.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void request() {
		// The request URL is the inherited host joined to the homeBanner_url string resource.
		String url = host + getString(R.string.homeBanner_url);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				// Only a transport failure hides the banner; a response whose isSuccess() is false
				// leaves it showing whatever it had.
				setNoData();
			}

			@Override
			public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				// A parse error or an exception thrown inside setData is caught and printed, so
				// the banner stays as it was.
				try {
					CarHomePageResult picbanner = GsonUtils.getBean(json,
							CarHomePageResult.class);
					if (picbanner.isSuccess()) {
						setData(picbanner);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void setNoData() {
		carHomePicture.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// Only ids 0 to 4, set on the tiles in initContent, trigger an action; satrtAct gets the
		// same index as the id.
		switch (view.getId()) {
		case 0:
			satrtAct(0);
			break;
		case 1:
			satrtAct(1);
			break;
		case 2:
			satrtAct(2);
			break;
		case 3:
			satrtAct(3);
			break;
		case 4:
			satrtAct(4);
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		// Calling this before initContent would throw a NullPointerException, since the tile views
		// are not yet assigned.
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);
		view5.setOnClickListener(this);
	}

	@Override
	public void onMyClick(View view) {
		// The three bottom buttons open, in order, the map screen, a phone call and the message
		// screen; other ids are ignored.
		switch (view.getId()) {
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
}
