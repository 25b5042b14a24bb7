/*
 * Shows a home screen with a rolling picture banner, four entry tiles and a "more" entry, styled
 * from the inherited homepage list and modelBiz settings. onCreate inflates the layout and runs
 * initView, which binds views, sets click handlers and applies each tile's text, visibility and
 * colour. It then creates the FinalHttp client and calls request. A successful, parsed reply goes
 * to setDada, which fills and starts the banner. A failed call goes to setNoData, which hides the
 * banner and turns the placeholder image into a retry button. Every tile and header-button tap is
 * routed through onClick.
 */
package cn.ixvito.common.notgarble.r.home.model_02;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_2 extends BaseHomeActivity implements View.OnClickListener {

	static final String TAG = HomeActivity_2.class.getSimpleName();

	/**
	 * Entries from the last successful reply, in the same order as the banner URLs; the banner
	 * click listener passes this list and the tapped position to startModelActivity, and it stays
	 * null until setDada runs.
	 */
	List<CarHomePage> carHomePages;
	private ArrayList<String> list;
	
	private RelativeLayout home_2_view_1;
	private LinearLayout home_2_view_2;
	private LinearLayout home_2_view_3;
	private LinearLayout home_2_view_4;
	private LinearLayout moreFunction;
	private ImageButton home_location;
	private ImageButton home_tel;
	private ImageButton home_message;
	private ImageView home_2_adviv;

	/**
	 * Created in onCreate after initView and just before the first request, so request must not
	 * run earlier.
	 */
	private FinalHttp finalHttp;
	private AdvertisingView2D carHomePicture;

	/**
	 * 根据后台返回的情况设置界面
	 */
	final void setDada(CarHomePageResult result) {
		// A reply without homePages changes nothing, so the banner and placeholder keep whatever
		// state they already had.
		if (result.homePages != null) {
			this.carHomePages = result.homePages;

			// 图片数组
			list = new ArrayList<String>();
			for (CarHomePage dd : result.homePages) {
				list.add(dd.url);
			}

			// Hides the placeholder, which setNoData may have turned into a retry button, and
			// reveals the banner in its place.
			home_2_adviv.setVisibility(View.GONE);
			carHomePicture.setVisibility(View.VISIBLE);
			carHomePicture.setImageUrls(this.list);
			carHomePicture.setDotLocation(2);
			carHomePicture.startScroll();
		}
	}

	protected void initView() {
        initTitle();
		carHomePicture = (AdvertisingView2D) findViewById(R.id.home_2_adv2d);
		home_2_adviv = (ImageView) findViewById(R.id.home_2_adviv);
		carHomePicture.setDotLocation(2);
		// Registered before any data arrives; it reads the carHomePages field at click time, so it
		// always uses the latest reply.
		carHomePicture.setImageListener(new ImageListener() {
			
			@Override
			public void imageClick(int position, List<String> imageUrls) {
				startModelActivity(carHomePages, position);
			}
		
		});
		
		home_2_view_1 = (RelativeLayout) findViewById(R.id.home_2_view_1);
		home_2_view_2 = (LinearLayout) findViewById(R.id.home_2_view_2);
		home_2_view_3 = (LinearLayout) findViewById(R.id.home_2_view_3);
		home_2_view_4 = (LinearLayout) findViewById(R.id.home_2_view_4);
		moreFunction = (LinearLayout) findViewById(R.id.home_layout_morefunction);

		home_location = (ImageButton) findViewById(R.id.home_location);
		home_tel = (ImageButton) findViewById(R.id.home_tel);
		home_message = (ImageButton) findViewById(R.id.home_message);

		home_2_view_1.setOnClickListener(this);
		home_2_view_2.setOnClickListener(this);
		home_2_view_3.setOnClickListener(this);
		home_2_view_4.setOnClickListener(this);
		moreFunction.setOnClickListener(this);
		home_location.setOnClickListener(this);
		home_tel.setOnClickListener(this);
		home_message.setOnClickListener(this);
		
		TextView qicheshou = (TextView) findViewById(R.id.homepage2_title0);
		TextView weizhangchaxun = (TextView) findViewById(R.id.homepage2_title1);
		TextView xinglichaxun = (TextView) findViewById(R.id.homepage2_title2);
		TextView jinjiuyuan = (TextView) findViewById(R.id.homepage2_title3);
		TextView moreFunction = (TextView) findViewById(R.id.homepage2_titlemore);
		
		ImageView qicheshou_icon = (ImageView) findViewById(R.id.homepage2_icon0);
		ImageView weizhangchaxun_icon = (ImageView) findViewById(R.id.homepage2_icon1);
		ImageView xinglichaxun_icon = (ImageView) findViewById(R.id.homepage2_icon2);
		ImageView jinjiuyuan_icon = (ImageView) findViewById(R.id.homepage2_icon3);
		ImageView moreFunction_icon = (ImageView) findViewById(R.id.homepage2_iconmore);

		// With homepage null, the tiles keep their layout defaults; otherwise homepage needs at
		// least four entries and modelBiz.version.more must be set.
		if (homepage != null) {
			if ("hide".equals(homepage.get(0).fontdisplay)) {
				// Both branches are set explicitly, so a reused view never keeps a stale state.
				qicheshou.setVisibility(View.GONE);
			}else {
				qicheshou.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(1).fontdisplay)) {
				weizhangchaxun.setVisibility(View.GONE);
			}else {
				weizhangchaxun.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(2).fontdisplay)) {
				xinglichaxun.setVisibility(View.GONE);
			}else {
				xinglichaxun.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(3).fontdisplay)) {
				jinjiuyuan.setVisibility(View.GONE);
			}else {
				jinjiuyuan.setVisibility(View.VISIBLE);
			}
			
			// The "more" entry is styled from modelBiz.version.more rather than from homepage,
			// which only covers the four tiles.
			if ("hide".equals(modelBiz.version.more.fontdisplay)) {
				moreFunction.setVisibility(View.GONE);
			}else {
				moreFunction.setVisibility(View.VISIBLE);
			}

			if ("hide".equals(homepage.get(0).micondisplay)) {
				qicheshou_icon.setVisibility(View.GONE);
			}else {
				qicheshou_icon.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(1).micondisplay)) {
				weizhangchaxun_icon.setVisibility(View.GONE);
			}else {
				weizhangchaxun_icon.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(2).micondisplay)) {
				xinglichaxun_icon.setVisibility(View.GONE);
			}else {
				xinglichaxun_icon.setVisibility(View.VISIBLE);
			}
			
			if ("hide".equals(homepage.get(3).micondisplay)) {
				jinjiuyuan_icon.setVisibility(View.GONE);
			}else {
				jinjiuyuan_icon.setVisibility(View.VISIBLE);
			}
			if ("hide".equals(modelBiz.version.more.micondisplay)) {
				moreFunction_icon.setVisibility(View.GONE);
			}else {
				moreFunction_icon.setVisibility(View.VISIBLE);
			}
			
			// Titles wrap at four characters and are cut at eight: "ABCDEFGHIJ" (10) shows
			// "ABCD\nEFGH", "ABCDEF" (6) shows "ABCD\nEF", and "ABCD" (4) is shown unchanged.
			if (homepage.get(0).title.length() > 4) {
				if (homepage.get(0).title.length() > 8) {
					qicheshou.setText(homepage.get(0).title.substring(0, 4) + "\n" + homepage.get(0).title.substring(4, 8));
				}else {
					qicheshou.setText(homepage.get(0).title.substring(0, 4) + "\n" + homepage.get(0).title.substring(4));
				}
			}else {
				qicheshou.setText(homepage.get(0).title);
			}
			
			if (homepage.get(1).title.length() > 4) {
				if (homepage.get(1).title.length() > 8) {
					weizhangchaxun.setText(homepage.get(1).title.substring(0, 4) + "\n" + homepage.get(1).title.substring(4, 8));
				}else {
					weizhangchaxun.setText(homepage.get(1).title.substring(0, 4) + "\n" + homepage.get(1).title.substring(4));
				}
			}else {
				weizhangchaxun.setText(homepage.get(1).title);
			}
			
			if (homepage.get(2).title.length() > 4) {
				if (homepage.get(2).title.length() > 8) {
					xinglichaxun.setText(homepage.get(2).title.substring(0, 4) + "\n" + homepage.get(2).title.substring(4, 8));
				}else {
					xinglichaxun.setText(homepage.get(2).title.substring(0, 4) + "\n" + homepage.get(2).title.substring(4));
				}
			}else {
				xinglichaxun.setText(homepage.get(2).title);
			}
			
			if (homepage.get(3).title.length() > 4) {
				if (homepage.get(3).title.length() > 8) {
					jinjiuyuan.setText(homepage.get(3).title.substring(0, 4) + "\n" + homepage.get(3).title.substring(4, 8));
				}else {
					jinjiuyuan.setText(homepage.get(3).title.substring(0, 4) + "\n" + homepage.get(3).title.substring(4));
				}
			}else {
				jinjiuyuan.setText(homepage.get(3).title);
			}
			
			// Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
			// IllegalArgumentException on an unknown colour string, which would abort initView.
			qicheshou.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
			weizhangchaxun.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
			xinglichaxun.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
			jinjiuyuan.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
			moreFunction.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
			
		}

	}

	/**
	 * 获取界面信息
	 */
	final void request() {
		// The endpoint is the inherited host followed by the url_getHomeTable string resource.
		String url = host + getResources().getString(R.string.url_getHomeTable);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				Logger.d(TAG, strMsg);
				// Only a transport failure reaches setNoData and its retry placeholder.
				setNoData();
			}

			@Override
			public void onSuccess(String s) {
				Logger.d(TAG, s);
				// A parse error or a non-success reply is only logged, so the screen is left as it
				// was and no retry button appears.
				try {
					CarHomePageResult result = GsonUtils.getBean(s, CarHomePageResult.class);
					if (result.isSuccess()) {
						setDada(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Hides the banner and shows the failure image; the URL list built here is not passed to any
	 * view.
	 */
	protected void setNoData() {
		ArrayList<String> imgUrl = new ArrayList<String>();
		imgUrl.add("http://www.hsuafihdsafk.com");
		carHomePicture.setVisibility(View.GONE);
		home_2_adviv.setImageResource(R.drawable.loading_fail);
		// Each tap re-runs request; if that succeeds, setDada hides this placeholder again.
		home_2_adviv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				request();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Tiles one to four map to satrtAct indexes 0 to 3 and "more" maps to 4, matching the
		// homepage indices used in initView.
		switch (v.getId()) {
		case R.id.home_2_view_1:
			satrtAct(0);
			break;
		case R.id.home_2_view_2:
			satrtAct(1);
			break;
		case R.id.home_2_view_3:
			satrtAct(2);
			break;
		case R.id.home_2_view_4:
			satrtAct(3);
			break;
		case R.id.home_layout_morefunction:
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
		// The layout must be inflated before initView, because every findViewById call there
		// depends on it.
		setContentView(R.layout.activity_home_02);

		initView();
		finalHttp = new FinalHttp();
		request();

	}


}
