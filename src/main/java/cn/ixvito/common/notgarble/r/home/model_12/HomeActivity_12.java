/*
 * Builds a home screen with an image carousel at the top, a HomeTitleLayout_12 strip of tiles
 * built from the inherited homepage list, and three title-bar buttons. onCreate sets the layout,
 * initView prepares the carousel and the tile strip, setListener wires the title-bar buttons, and
 * request fetches the carousel data. A successful response stores carHomePages so a tapped
 * position can look up its page; a failure shows one item whose tap retries the request. The tile
 * strip reports taps to onSelected, which turns a tile position into a satrtAct index using the
 * mTotal and mMaxCount values saved while the strip was built.
 */
package cn.ixvito.common.notgarble.r.home.model_12;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.home.model_12.HomeTitleLayout_12.OnSelectedListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeHScrollViewBean;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_12 extends BaseHomeActivity implements OnClickListener, OnSelectedListener {
	static final String TAG = HomeActivity_12.class.getSimpleName();
	/** 轮循图片 */
	private AdvertisingView2D carHomePicture;
	/** 轮循图片url集合，用于轮循图片滚动 */
	private ArrayList<String> list;
	List<CarHomePage> carHomePages;// 首页轮循图片url,跟链接

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_12);
		// initView must run after setContentView, because it looks up views in that layout. It
		// must also run before request, whose callbacks use carHomePicture.
		initView();
		setListener();
		request();
	}

	private void setListener() {
		findViewById(R.id.title_iv_call).setOnClickListener(this);
		findViewById(R.id.title_iv_loction).setOnClickListener(this);
		findViewById(R.id.title_iv_message).setOnClickListener(this);
	}

	private void initView() {
		initTitle();
		initAdvertisingView2D();
		initHomeTitleLayout();
	}

	/**
	 * mTotal holds the homepage size and mMaxCount the configured tile limit. Both are set in
	 * initHomeTitleLayout and read again in onSelected to map a tapped position.
	 */
	private int mTotal;
	private int mMaxCount;

	private void initHomeTitleLayout() {
		// homepage must be non-null by this point, because its size is read without a check.
		mTotal = homepage.size();
		mMaxCount = modelBiz.version.homePage.maxCount;
		Logger.d(TAG, "mTotal=" + mTotal + ",maxCount=" + mMaxCount);
		HomeTitleLayout_12 mLayout = (HomeTitleLayout_12) findViewById(R.id.mTitleLayout);
		mLayout.setOnSelectedListener(this);
		List<HomeHScrollViewBean> mBeans = new ArrayList<HomeHScrollViewBean>();
		// When every entry fits, there is one bean per homepage entry. Otherwise the first
		// mMaxCount-1 entries are kept and the last slot becomes a "more" tile with the more
		// colours; for example, a total of 7 and a limit of 5 give entries 0 to 3 plus "more",
		// five tiles in all.
		if (mMaxCount >= mTotal) {
			for (int i = 0; i < mTotal; i++) {
				HomeHScrollViewBean bean = new HomeHScrollViewBean();
				bean.title = homepage.get(i).title;
				bean.fontcolor = homepage.get(i).fontcolor;
				bean.bgcolor = homepage.get(i).bgcolor;
				mBeans.add(bean);
			}
		} else if (mMaxCount < mTotal) {
			for (int i = 0; i < mTotal; i++) {
				if (i == mMaxCount - 1) {
					HomeHScrollViewBean bean = new HomeHScrollViewBean();
					bean.title = getString(R.string.more);
					bean.fontcolor = modelBiz.version.more.fontcolor;
					bean.bgcolor = modelBiz.version.more.bgcolor;
					mBeans.add(bean);
					break;
				} else {
					HomeHScrollViewBean bean = new HomeHScrollViewBean();
					bean.title = homepage.get(i).title;
					bean.fontcolor = homepage.get(i).fontcolor;
					bean.bgcolor = homepage.get(i).bgcolor;
					mBeans.add(bean);
				}
			}
		}
		mLayout.setData(mBeans);
	}

	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.rolling_view);
		carHomePicture.setDotId(R.drawable.dot_night, R.drawable.dot_day);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		// 设置轮播图监听器
		carHomePicture.setImageListener(new ImageListener() {

			// carHomePages stays null until setData stores it, so taps before a successful
			// response pass null.
			@Override public void imageClick(int position, List<String> imageUrls) {
				startModelActivity(carHomePages, position);
			}
		});
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_call:
			callTelPhone();
			break;
		case R.id.title_iv_loction:
			startBaiduMapActivity();
			break;
		case R.id.title_iv_message:
			startMessageActvity();
			break;
		}
	}

	/**
	 * Failure shows setNoData, a parsed result whose isSuccess is true goes to setData, and parse
	 * errors, including a null result, are only printed.
	 */
	final void request() {
		String url = host + getString(R.string.url_carrousel);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				setNoData();
			}

			@Override public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				try {
					CarHomePageResult res = GsonUtils.getBean(json, CarHomePageResult.class);
					if (res.isSuccess()) setData(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	final void setData(CarHomePageResult result) {
		// The image URLs keep the order of carHomePages, so a tapped position selects the matching
		// page.
		if (result.homePages != null) {
			this.carHomePages = result.homePages;// 将服务器返回的轮播图数据存储起来
			// 处理轮循图片
			list = new ArrayList<String>();
			for (CarHomePage h : result.homePages) {
				list.add(h.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
			carHomePicture.setImageListener(new ImageListener() {

				@Override public void imageClick(int position, List<String> imageUrls) {
					startModelActivity(carHomePages, position);
				}
			});
		}
	}

	protected void setNoData() {
		List<String> listStr = new ArrayList<String>();
		// A single fixed URL keeps the carousel non-empty, so there is still an image to tap for a
		// retry.
		listStr.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(listStr);
		carHomePicture.startScroll();
		// This replaces the page-opening listener until setData puts it back.
		carHomePicture.setImageListener(new ImageListener() {

			@Override public void imageClick(int position, List<String> imageUrls) {
				request();
			}
		});
	}

	@Override public void onSelected(View view) {
		int id = view.getId();
		// The tapped view's id is compared with the positions 0 to mMaxCount-1, so only an id
		// equal to one of those positions acts, and position 4 maps to index 44 instead of 4. When
		// the strip overflows, the last position is the "more" tile and maps to 4, and that test
		// comes first: with a limit of 5 and a total of 7, id 4 gives satrtAct(4), while with a
		// limit of 6 and a total of 6, id 4 gives satrtAct(44).
		if (mMaxCount >= mTotal) {
			for (int i = 0; i < mMaxCount; i++) {
				if (id == i) {
					if (i == 4) {
						satrtAct(44);
					} else {
						satrtAct(i);
					}
				}
			}
		} else if (mMaxCount < mTotal) {
			for (int i = 0; i < mMaxCount; i++) {
				if (id == i) {
					if (i == mMaxCount - 1) {
						satrtAct(4);
					} else {
						if (i == 4) {
							satrtAct(44);
						} else {
							satrtAct(i);
						}
					}
				}
			}
		}
	}
}
