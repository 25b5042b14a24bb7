/*
 * Builds a home screen with a scrolling image banner, three diamond-shaped tiles, a fourth "more"
 * tile and a three-button bottom bar. initView looks up the views and fills the tiles once from
 * the inherited homepage list and modelBiz.version.more. request fetches the banner data, and
 * setData hands its image URLs to the banner. Tile clicks go through onClick to satrtAct with a
 * fixed index. Bottom-bar clicks go through onMyClick. A banner click passes its position into
 * carHomePages, the list that setData last stored.
 */
package cn.ixvito.common.notgarble.r.home.model_25;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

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

public class HomeActivity_25 extends BaseDecorateHomeActivity implements
		OnClickListener, OnMyClickListener {
	static final String TAG = HomeActivity_25.class.getSimpleName();
	private TextView mTitleFirstTV_1, mTitleSecondTV_1;
	private TextView mTitleFirstTV_2, mTitleSecondTV_2;
	private TextView mTitleFirstTV_3, mTitleSecondTV_3;
	private TextView mTitleMoreTV_4;
	private PrismaticView mPrismaticView_1, mPrismaticView_2,
			mPrismaticView_3, mPrismaticView_4;
	private ImageView mImageIcon_1, mImageIcon_2, mImageIcon_3, mImageIcon_4;
	/**
	 * Banner at the top of the screen; it is hidden by setNoData when the request fails.
	 */
	private AdvertisingView2D carHomePicture;
	private ArrayList<String> list;
	/**
	 * Entries from the latest successful response, in the same order as the banner URLs, so banner
	 * position i is entry i; it stays null until setData stores a list.
	 */
	List<CarHomePage> carHomePages;

	/**
	 * Sets the dot drawables for idle and current page, sets the background from
	 * modelBiz.getAppBg() and places the dots at the top. A click forwards the page index together
	 * with carHomePages to startModelActivity.
	 */
	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.carHomePicture);
		carHomePicture.setDotId(R.drawable.still, R.drawable.moving);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setDotLayoutParams(DotLocation.TOP);
		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int i, List<String> list) {
				startModelActivity(carHomePages, i);
			}
		});
	}

	/**
	 * Passing this as each button's listener routes the three bottom-button clicks to onMyClick.
	 */
	private void initBottom() {
		HomeBottomLayout view = (HomeBottomLayout) findViewById(R.id.home_layout25_bottom);
		view.setLineVisibility(View.VISIBLE);
		view.setBottomIB_1(R.drawable.btn_bmap, this);
		view.setBottomIB_2(R.drawable.btn_message_up, this);
		view.setBottomIB_3(R.drawable.btn_call_telephone, this);
	}

	/**
	 * Runs only when the response has a list; otherwise the banner and carHomePages keep their
	 * previous state. URLs are added in list order so that the click index in
	 * initAdvertisingView2D lines up with carHomePages.
	 */
	final void setData(CarHomePageResult carHomePageResult) {
		if (carHomePageResult.homePages != null) {
			carHomePages = carHomePageResult.homePages;
			list = new ArrayList<String>();
			for (CarHomePage carHomePages : carHomePageResult.homePages) {
				list.add(carHomePages.url);
			}
			// The URLs must be set before startScroll so the banner has pages to cycle through.
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
		}
	}

	/**
	 * Tiles 1–3 read homepage entries 0–2, and tile 4 reads modelBiz.version.more. Fewer than
	 * three entries makes get() throw IndexOutOfBoundsException. Color.parseColor throws
	 * IllegalArgumentException for an unparsable string such as "" and accepts forms like
	 * "#FF8800".
	 */
	private void setModelData() {
		if (homepage == null)
			return;
		// Each tile gets its own Paint, so the four tiles can show four different colours.
		Paint mPaint_1 = new Paint();
		mPaint_1.setColor(Color.parseColor(homepage
				.get(0).bgcolor));
		mPrismaticView_1.setPaint(mPaint_1);

		Paint mPaint_2 = new Paint();
		mPaint_2.setColor(Color.parseColor(homepage
				.get(1).bgcolor));
		mPrismaticView_2.setPaint(mPaint_2);

		Paint mPaint_3 = new Paint();
		mPaint_3.setColor(Color.parseColor(homepage
				.get(2).bgcolor));
		mPrismaticView_3.setPaint(mPaint_3);

		Paint mPaint_4 = new Paint();
		mPaint_4.setColor(Color.parseColor(modelBiz.version.more.bgcolor));
		mPrismaticView_4.setPaint(mPaint_4);
		// 标题长度大于5时拆成两行显示，否则只显示一行。
		String str_1 = homepage.get(
				0).title;
		// Example: for "ABCDEFG" (length 7), the first line shows "ABCDE" and the second shows
		// "FG". A title of exactly 5 characters stays on one line, and the second view keeps its
		// layout visibility.
		if (str_1.length() > 5) {
			mTitleFirstTV_1.setText(str_1.substring(0, 5));
			mTitleSecondTV_1.setText(str_1.substring(5));
			mTitleSecondTV_1.setVisibility(View.VISIBLE);
		} else {
			mTitleFirstTV_1.setText(str_1);
		}
		String str_2 = homepage.get(
				1).title;
		if (str_2.length() > 5) {
			mTitleFirstTV_2.setText(str_2.substring(0, 5));
			mTitleSecondTV_2.setText(str_2.substring(5));
			mTitleSecondTV_2.setVisibility(View.VISIBLE);
		} else {
			mTitleFirstTV_2.setText(str_2);
		}
		String str_3 = homepage.get(
				2).title;
		if (str_3.length() > 5) {
			mTitleFirstTV_3.setText(str_3.substring(0, 5));
			mTitleSecondTV_3.setText(str_3.substring(5));
			mTitleSecondTV_3.setVisibility(View.VISIBLE);
		} else {
			mTitleFirstTV_3.setText(str_3);
		}
		String str_4 = modelBiz.version.more.name;
		mTitleMoreTV_4.setText(str_4);
		// Putting the constant first means a null micondisplay leaves the icon shown instead of
		// throwing.
		if ("hide".equals(homepage.get(0).micondisplay))
			mImageIcon_1.setVisibility(View.GONE);
		if ("hide".equals(homepage.get(1).micondisplay))
			mImageIcon_2.setVisibility(View.GONE);
		if ("hide".equals(homepage.get(2).micondisplay))
			mImageIcon_3.setVisibility(View.GONE);
		if ("hide".equals(modelBiz.version.more.micondisplay))
			mImageIcon_4.setVisibility(View.GONE);
		// Both lines are coloured even when the second line is not shown, so a later split shows
		// the right colour.
		mTitleFirstTV_1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
		mTitleSecondTV_1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
		mTitleFirstTV_2.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
		mTitleSecondTV_2.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
		mTitleFirstTV_3.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
		mTitleSecondTV_3.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
		mTitleMoreTV_4.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
		// This runs after the title split, so "hide" overrides the VISIBLE set on the second line
		// above.
		if ("hide".equals(homepage.get(0).fontdisplay)) {
			mTitleFirstTV_1.setVisibility(View.GONE);
			mTitleSecondTV_1.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(1).fontdisplay)) {
			mTitleFirstTV_2.setVisibility(View.GONE);
			mTitleSecondTV_2.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(2).fontdisplay)) {
			mTitleFirstTV_3.setVisibility(View.GONE);
			mTitleSecondTV_3.setVisibility(View.GONE);
		}
		if ("hide".equals(modelBiz.version.more.fontdisplay)) {
			mTitleMoreTV_4.setVisibility(View.GONE);
		}
	}

	/**
	 * setModelData must come last, because it writes to the tile fields that the lookups above
	 * assign.
	 */
	@Override
	protected void initView() {
		initTitle();
		initBottom();
		initAdvertisingView2D();
		mPrismaticView_1 = (PrismaticView) findViewById(R.id.prismaticView_1);
		mPrismaticView_2 = (PrismaticView) findViewById(R.id.prismaticView_2);
		mPrismaticView_3 = (PrismaticView) findViewById(R.id.prismaticView_3);
		mPrismaticView_4 = (PrismaticView) findViewById(R.id.prismaticView_4);
		mImageIcon_1 = (ImageView) findViewById(R.id.carHomeSecondICON);
		mImageIcon_2 = (ImageView) findViewById(R.id.carHomeThirdICON);
		mImageIcon_3 = (ImageView) findViewById(R.id.carHomeFourthICON);
		mImageIcon_4 = (ImageView) findViewById(R.id.carHomeFifthICON);
		mTitleFirstTV_1 = (TextView) findViewById(R.id.carHomeSecondTitleFirstTV);
		mTitleSecondTV_1 = (TextView) findViewById(R.id.carHomeSecondTitleSecondTV);
		mTitleFirstTV_2 = (TextView) findViewById(R.id.carHomeThirdTitleFirstTV);
		mTitleSecondTV_2 = (TextView) findViewById(R.id.carHomeThirdTitleSecondTV);
		mTitleFirstTV_3 = (TextView) findViewById(R.id.carHomeFourthTitleFirstTV);
		mTitleSecondTV_3 = (TextView) findViewById(R.id.carHomeFourthTitleSecondTV);
		mTitleMoreTV_4 = (TextView) findViewById(R.id.carHomeFifthTitleTV);
		setModelData();
	}

	/**
	 * Each tile container maps to a fixed index. The "more" tile passes 4, not 3.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carHomeSecondPictur:
			satrtAct(0);
			break;
		case R.id.carHomeThirdPictur:
			satrtAct(1);
			break;
		case R.id.carHomeFourthPictur:
			satrtAct(2);
			break;
		case R.id.carHomeFifthPictur:
			satrtAct(4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.ib_home_bottom_1:
			startBaiduMapActivity();
			break;
		case R.id.ib_home_bottom_2:
			startMessageActvity();
			break;
		case R.id.ib_home_bottom_3:
			callTelPhone();
			break;
		default:
			break;
		}
	}

	/**
	 * POSTs to host plus the home_2_5 string. On failure the banner is hidden. On success setData
	 * runs only if isSuccess() is true. Any exception from parsing or setData is printed and
	 * swallowed, which leaves the banner as it was.
	 */
	@Override
	protected void request() {
		String url = host + getString(R.string.home_2_5);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				setNoData();
			}

			@Override
			public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				try {
					CarHomePageResult result = GsonUtils.getBean(json,
							CarHomePageResult.class);
					if (result.isSuccess()) {
						setData(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.home_layout25);
	}

	/**
	 * Registers this activity on the four tile containers whose ids onClick switches on.
	 */
	@Override
	protected void setListener() {
		findViewById(R.id.carHomeSecondPictur).setOnClickListener(this);
		findViewById(R.id.carHomeThirdPictur).setOnClickListener(this);
		findViewById(R.id.carHomeFourthPictur).setOnClickListener(this);
		findViewById(R.id.carHomeFifthPictur).setOnClickListener(this);
	}

	protected void setNoData() {
		carHomePicture.setVisibility(View.GONE);
	}
}
