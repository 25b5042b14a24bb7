/*
 * Shows a home screen with four coloured tiles and a "more" entry, header buttons, and a rolling
 * banner filled from the server. Tile backgrounds, titles, text colours and visibility come from
 * the inherited homepage list and modelBiz.version.more. onCreate inflates the layout, creates
 * mList, then runs initView and request. A successful reply goes to setData, which appends the
 * banner URLs, configures the indicator dots, starts scrolling and attaches the click listener. A
 * failed request calls setNoData, which does nothing in this class, so the banner keeps its layout
 * state.
 */
package cn.ixvito.common.notgarble.r.home.model_03;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * 首页3
 * 
 */
public class HomeActivity_3 extends BaseHomeActivity implements View.OnClickListener {

	static final String TAG = HomeActivity_3.class.getSimpleName();
	/**
	 * Filled by setData; the banner listener reads it at click time to pass the tapped entry's
	 * list and position to startModelActivity.
	 */
	List<CarHomePage> carHomePages;

	private RelativeLayout moreFunction;
	private ImageButton home_location;
	private ImageButton home_tel;
	private ImageButton home_message;
	private AdvertisingView2D home_layout03_adv2d;
	/**
	 * Created in onCreate before request, because setData appends to it without creating it.
	 */
	private List<String> mList;

	private void request() {
		String url = host + getString(R.string.url_getHomeTable);
		Logger.d(TAG, url);
		// Posts with the finalHttp client to host plus the url_getHomeTable resource.
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				Logger.e(TAG, strMsg);
				setNoData();
			}

            @Override
            public void onSuccess(String s) {
                Logger.d(TAG, s);
                // Parse errors and non-success replies are swallowed without logging, leaving the
                // banner unfilled.
                try {
                    CarHomePageResult result = GsonUtils.getBean(s, CarHomePageResult.class);
                    if (result.isSuccess()) {
                        setData(result);
                    }
                } catch (Exception e) {
                }
            }

		});
	}

	/**
	 * 初始化界面
	 */
	protected void initView() {
        initTitle();
		RelativeLayout qicheshou = (RelativeLayout) findViewById(R.id.home_03_rel1);
		// mutate() gives this view its own drawable, so setColor does not recolour other views
		// that share the same background resource. The cast requires the background to be a
		// GradientDrawable, and these lines read homepage directly, so it must hold at least four
		// entries.
		GradientDrawable myGrad = (GradientDrawable)qicheshou.getBackground().mutate();
		myGrad.setColor(Color.parseColor(homepage.get(0).bgcolor));

		RelativeLayout weizhang = (RelativeLayout) findViewById(R.id.home_03_rel2);
		GradientDrawable myGrad1 = (GradientDrawable)weizhang.getBackground().mutate();
		myGrad1.setColor(Color.parseColor(homepage.get(1).bgcolor));
		RelativeLayout guzhang = (RelativeLayout) findViewById(R.id.home_03_rel3);
		GradientDrawable myGrad2 = (GradientDrawable)guzhang.getBackground().mutate();
		myGrad2.setColor(Color.parseColor(homepage.get(2).bgcolor));
		RelativeLayout yigan = (RelativeLayout) findViewById(R.id.home_03_rel4);
		GradientDrawable myGrad3 = (GradientDrawable)yigan.getBackground().mutate();
		myGrad3.setColor(Color.parseColor(homepage.get(3).bgcolor));

		moreFunction = (RelativeLayout) findViewById(R.id.home_03_morefunction);
		GradientDrawable myGrad4 = (GradientDrawable)moreFunction.getBackground().mutate();
		// The "more" tile takes its background from modelBiz.version.more, not from homepage.
		myGrad4.setColor(Color.parseColor(modelBiz.version.more.bgcolor));

		home_location = (ImageButton) findViewById(R.id.home_location);
		home_tel = (ImageButton) findViewById(R.id.home_tel);
		home_message = (ImageButton) findViewById(R.id.home_message);

		home_layout03_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout03_adv2d);

		qicheshou.setOnClickListener(this);
		weizhang.setOnClickListener(this);
		guzhang.setOnClickListener(this);
		yigan.setOnClickListener(this);
		moreFunction.setOnClickListener(this);
		home_location.setOnClickListener(this);
		home_tel.setOnClickListener(this);
		home_message.setOnClickListener(this);
		
		TextView qicheshou_str = (TextView) findViewById(R.id.homepageonly_title0);
		TextView weizhang_str = (TextView) findViewById(R.id.homepageonly_title1);
		TextView guzhang_str = (TextView) findViewById(R.id.homepageonly_title2);
		TextView yigan_str = (TextView) findViewById(R.id.homepageonly_title3);
		TextView morefunction_str = (TextView) findViewById(R.id.homepageonly_titlemore);
		ImageView qicheshou_icon = (ImageView) findViewById(R.id.homepageonly_icon0);
		ImageView weizhang_icon = (ImageView) findViewById(R.id.homepageonly_icon1);
		ImageView guzhang_icon = (ImageView) findViewById(R.id.homepageonly_icon2);
		ImageView yigan_icon = (ImageView) findViewById(R.id.homepageonly_icon3);
		ImageView morefunction_icon = (ImageView) findViewById(R.id.homepageonly_iconmore);

		if (homepage != null) {
			// Titles are set whole here, with no line wrapping or truncation.
			qicheshou_str.setText(homepage.get(0).title);
			weizhang_str.setText(homepage.get(1).title);
			guzhang_str.setText(homepage.get(2).title);
			yigan_str.setText(homepage.get(3).title);
			
			qicheshou_str.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
			weizhang_str.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
			guzhang_str.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
			yigan_str.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
			morefunction_str.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));

			// Only the exact string "hide" hides a view; any other value, including null, leaves
			// it visible.
			if ("hide".equals(homepage.get(0).fontdisplay)) {
				qicheshou_str.setVisibility(View.GONE);
			}else {
				qicheshou_str.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(1).fontdisplay)) {
				weizhang_str.setVisibility(View.GONE);
			}else {
				weizhang_str.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(2).fontdisplay)) {
				guzhang_str.setVisibility(View.GONE);
			}else {
				guzhang_str.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(3).fontdisplay)) {
				yigan_str.setVisibility(View.GONE);
			}else {
				yigan_str.setVisibility(View.VISIBLE);
			}

			if ("hide".equals(modelBiz.version.more.fontdisplay)) {
				morefunction_str.setVisibility(View.GONE);
			}else {
				morefunction_str.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(0).micondisplay)) {
				qicheshou_icon.setVisibility(View.GONE);
			}else {
				qicheshou_icon.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(1).micondisplay)) {
				weizhang_icon.setVisibility(View.GONE);
			}else {
				weizhang_icon.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(2).micondisplay)) {
				guzhang_icon.setVisibility(View.GONE);
			}else {
				guzhang_icon.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(3).micondisplay)) {
				yigan_icon.setVisibility(View.GONE);
			}else {
				yigan_icon.setVisibility(View.VISIBLE);
			}

			if ("hide".equals(modelBiz.version.more.micondisplay)) {
				morefunction_icon.setVisibility(View.GONE);
			}else {
				morefunction_icon.setVisibility(View.VISIBLE);
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Tiles one to four map to satrtAct indexes 0 to 3 and "more" maps to 4, matching the
		// homepage indices used in initView.
		switch (v.getId()) {
		case R.id.home_03_rel1:
			satrtAct(0);
			break;
		case R.id.home_03_rel2:
			satrtAct(1);
			break;
		case R.id.home_03_rel3:
			satrtAct(2);
			break;
		case R.id.home_03_rel4:
			satrtAct(3);
			break;
		case R.id.home_03_morefunction:
			satrtAct(4);
			break;
		case R.id.home_location:
			startBaiduMapActivity();
			break;
		case R.id.home_tel:
			callTelPhone();
			break;
		case R.id.home_message:
			startMessageActvity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, which looks up and casts views from this layout.
		setContentView(R.layout.activity_home_03);

		mList = new ArrayList<String>();

		initView();
		request();
	}

	/**
	 * Failure handling here leaves the screen unchanged: there is no placeholder or retry.
	 */
	protected void setNoData() {
	}
	
	/**
	 * Requires result.homePages to be non-null, since its size is read directly. URLs are appended
	 * to mList without clearing it, and in this class request runs only once, from onCreate.
	 */
	protected void setData(CarHomePageResult result) {
		carHomePages = result.homePages;
		// 图片数组
		for (int i=0;i<carHomePages.size();i++) {
			mList.add(carHomePages.get(i).url);
		}

		if (mList != null) {
			// 设置图片资源
			home_layout03_adv2d.setImageUrls(mList);
			// 设置图片指示器背景
			home_layout03_adv2d.setDotBg(Color.TRANSPARENT);
			// 设置图片指示器Id
			home_layout03_adv2d.setDotId(R.drawable.dot_night, R.drawable.dot_day);
			// 设置图片指示器位置
			home_layout03_adv2d.setDotLocation(2);
			// 开始轮播
			home_layout03_adv2d.startScroll();
			// 设置图片监听器
			home_layout03_adv2d.setImageListener(new ImageListener() {
				// Attached after scrolling starts; it reads the carHomePages field, so position i
				// matches the i-th URL added above.
				@Override
				public void imageClick(int position,
						List<String> imageUrls) {
					startModelActivity(carHomePages, position);
				}
			});
		}
	}
	
}
