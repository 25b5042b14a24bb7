/*
 * Builds a home screen with a scrolling picture banner on top and five coloured tiles below it,
 * plus map, call and message buttons. onCreate inflates the layout, and initView binds the views
 * and styles the tiles from the inherited homepage list and modelBiz. setListener then wires the
 * clicks, and request posts to the server for the banner pictures. A good response reaches
 * setData, which fills the banner and makes a tap open the matching page. A failed request reaches
 * setNoData, which makes a tap retry. The banner callbacks and onClick both read carHomePages,
 * which stays null until a good response has arrived.
 */
package cn.ixvito.common.notgarble.r.home.model_20;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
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

/**
 * 主页_方案二十
 */
public class HomeActivity_20 extends BaseHomeActivity implements OnClickListener {
	static final  String TAG = HomeActivity_20.class.getSimpleName();
	/**
	 * The banner's tap listener is replaced by setData and setNoData, so its behaviour depends on
	 * the last response.
	 */
	private AdvertisingView2D carHomePicture;
	/**
	 * Slots 1 to 4 are styled from homepage entries 0 to 3, and slot 5 from modelBiz.version.more.
	 */
	private ImageView home_20_icon_1, home_20_icon_2, home_20_icon_3, home_20_icon_4, home_20_icon_5;
	private TextView home_20_tv_1, home_20_tv_2, home_20_tv_3, home_20_tv_4, home_20_tv_5;
	private View home_20_view_1, home_20_view_2, home_20_view_3, home_20_view_4, home_20_view_5;

	/**
	 * Tap listeners read this field when a tap happens, not when they are created, so a tap before
	 * any good response passes null to startModelActivity.
	 */
	List<CarHomePage> carHomePages;
	/**
	 * Holds the picture URLs in the same order as carHomePages, so one banner position indexes
	 * both lists.
	 */
	private ArrayList<String> list;

	/**
	 * Sets up the banner before any data arrives, with a page-opening tap listener already in
	 * place.
	 */
	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.home_navigation_view); 
		carHomePicture.setDotId(R.drawable.c3, R.drawable.c2);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());// 设置背景色
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setDotLayoutParams(AdvertisingView2D.DotLocation.TOP);
		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int position, List<String> data) {
				startModelActivity(carHomePages, position);
			}
		});
	}

	/**
	 * The fields must be assigned before setModelData, which dereferences every tile view, icon
	 * and label.
	 */
	private void initView() {
		initTitle();
		initAdvertisingView2D();
		home_20_view_1 = findViewById(R.id.home_20_view_1);
		home_20_view_2 = findViewById(R.id.home_20_view_2);
		home_20_view_3 = findViewById(R.id.home_20_view_3);
		home_20_view_4 = findViewById(R.id.home_20_view_4);
		home_20_view_5 = findViewById(R.id.home_20_view_5);

		home_20_tv_1 = (TextView) findViewById(R.id.home_20_tv_1);
		home_20_tv_2 = (TextView) findViewById(R.id.home_20_tv_2);
		home_20_tv_3 = (TextView) findViewById(R.id.home_20_tv_3);
		home_20_tv_4 = (TextView) findViewById(R.id.home_20_tv_4);
		home_20_tv_5 = (TextView) findViewById(R.id.home_20_tv_5);

		home_20_icon_1 = (ImageView) findViewById(R.id.home_20_icon_1);
		home_20_icon_2 = (ImageView) findViewById(R.id.home_20_icon_2);
		home_20_icon_3 = (ImageView) findViewById(R.id.home_20_icon_3);
		home_20_icon_4 = (ImageView) findViewById(R.id.home_20_icon_4);
		home_20_icon_5 = (ImageView) findViewById(R.id.home_20_icon_5);
		findViewById(R.id.home_line_01).setBackgroundColor(2131230734);
		findViewById(R.id.home_line_02).setBackgroundColor(2131230734);
		setModelData();
	}
	/**
	 * 请求主页滚动图数据
	 */
	final void request() {
		// The endpoint is the inherited host followed by a path string resource.
		String action = host + getString(R.string.action_homePicture);
		Logger.d(TAG, action);
		finalHttp.post(action, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				setNoData();
			}

			@Override
			public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				CarHomePageResult cphp;
				try {
					// A parse failure, a null result or an error inside setData is caught and only
					// printed. A response whose isSuccess is false does nothing at all. In both
					// cases the banner keeps its current state and no retry listener is set.
					cphp = GsonUtils.getBean(json, CarHomePageResult.class);
					if (cphp.isSuccess()) {
						setData(cphp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 设置主页滚动图数据
	 */
	final void setData(CarHomePageResult cphp) {
		// A null homePages leaves the banner unchanged. An empty list is still passed on to
		// setImageUrls.
		if (cphp.homePages != null) {
			carHomePages = cphp.homePages;
			list = new ArrayList<String>();
			// For example, pages A and B give [A.url, B.url], so a tap at position 1 opens B.
			for (CarHomePage c : cphp.homePages) {
				list.add(c.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
			// Re-setting the listener removes the retry listener that setNoData may have installed
			// earlier.
			carHomePicture.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int position, List<String> data) {
					startModelActivity(carHomePages, position);
				}
			});
		}
	}
	/**
	 * Must run after initView, because the tile views are assigned there.
	 */
	private void setListener() {
		findViewById(R.id.home_ib_baidumap).setOnClickListener(this);
		findViewById(R.id.home_ib_call).setOnClickListener(this);
		findViewById(R.id.home_ib_message).setOnClickListener(this);

		home_20_view_1.setOnClickListener(this);
		home_20_view_2.setOnClickListener(this);
		home_20_view_3.setOnClickListener(this);
		home_20_view_4.setOnClickListener(this);
		home_20_view_5.setOnClickListener(this);
	}
	/**
	 * When homepage is non-null it must hold at least four entries, or get() throws.
	 * Color.parseColor throws IllegalArgumentException for colour strings it cannot parse, and
	 * nothing here catches it.
	 */
	private void setModelData() {
		if(homepage!=null){
			HomeIcon home_1 = homepage.get(0);
			HomeIcon home_2 = homepage.get(1);
			HomeIcon home_3 = homepage.get(2);
			HomeIcon home_4 = homepage.get(3);
			ModelMore more = modelBiz.version.more;
			home_20_view_1.setBackgroundColor(Color.parseColor(home_1.bgcolor));
			home_20_view_2.setBackgroundColor(Color.parseColor(home_2.bgcolor));
			home_20_view_3.setBackgroundColor(Color.parseColor(home_3.bgcolor));
			home_20_view_4.setBackgroundColor(Color.parseColor(home_4.bgcolor));
			home_20_view_5.setBackgroundColor(Color.parseColor(more.bgcolor));
			home_20_tv_1.setText(home_1.title);
			home_20_tv_2.setText(home_2.title);
			home_20_tv_3.setText(home_3.title);
			home_20_tv_4.setText(home_4.title);
			home_20_tv_5.setText(more.name);
			home_20_tv_1.setTextColor(Color.parseColor(home_1.fontcolor));
			home_20_tv_2.setTextColor(Color.parseColor(home_2.fontcolor));
			home_20_tv_3.setTextColor(Color.parseColor(home_3.fontcolor));
			home_20_tv_4.setTextColor(Color.parseColor(home_4.fontcolor));
			home_20_tv_5.setTextColor(Color.parseColor(more.fontcolor));
			
			// A tile whose label is hidden gets a square icon of this size, centred vertically in
			// its LinearLayout. All such icons share this one LayoutParams object.
			int icon_size=getResources().getDimensionPixelSize(R.dimen.BoH);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(icon_size, icon_size);
			layoutParams.gravity=Gravity.CENTER_VERTICAL;
			// Only the exact string "hide" hides a label. A null value or any other value keeps it
			// visible, and the "hide".equals form avoids a NullPointerException on null.
			if ("hide".equals(home_1.fontdisplay)) {
				home_20_tv_1.setVisibility(View.GONE);
				home_20_icon_1.setLayoutParams(layoutParams);
			}
			if ("hide".equals(home_2.fontdisplay)) {
				home_20_tv_2.setVisibility(View.GONE);
				home_20_icon_2.setLayoutParams(layoutParams);
			}
			if ("hide".equals(home_3.fontdisplay)) {
				home_20_tv_3.setVisibility(View.GONE);
				home_20_icon_3.setLayoutParams(layoutParams);
			}
			if ("hide".equals(home_4.fontdisplay)) {
				home_20_tv_4.setVisibility(View.GONE);
				home_20_icon_4.setLayoutParams(layoutParams);
			}
			if ("hide".equals(more.fontdisplay)) {
				home_20_tv_5.setVisibility(View.GONE);
				home_20_icon_5.setLayoutParams(layoutParams);
			}
			// Icon visibility is decided separately from labels, so hiding both leaves a tile
			// showing only its background colour.
			if ("hide".equals(home_1.micondisplay)) {
				home_20_icon_1.setVisibility(View.GONE);
			} 
			if ("hide".equals(home_2.micondisplay)) {
				home_20_icon_2.setVisibility(View.GONE);
			}
			if ("hide".equals(home_3.micondisplay)) {
				home_20_icon_3.setVisibility(View.GONE);
			}
			if ("hide".equals(home_4.micondisplay)) {
				home_20_icon_4.setVisibility(View.GONE);
			}
			if ("hide".equals(more.micondisplay)) {
				home_20_icon_5.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tile n opens index n-1, so the "more" tile opens index 4.
		switch (v.getId()) {
		case R.id.home_20_view_1:
			satrtAct(0);
			break;
		case R.id.home_20_view_2:
			satrtAct(1);
			break;
		case R.id.home_20_view_3:
			satrtAct(2);
			break;
		case R.id.home_20_view_4:
			satrtAct(3);
			break;
		case R.id.home_20_view_5:
			satrtAct(4);
			break;
		case R.id.home_ib_baidumap:
			startBaiduMapActivity();
			break;
		case R.id.home_ib_call:
			callTelPhone();
			break;
		case R.id.home_ib_message:
			startMessageActvity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById returns null without it.
		setContentView(R.layout._20_home_activity);
		initView();
		setListener();
		// The request goes last, once carHomePicture exists, because both callbacks write to it.
		request();
	}
	
	/**
	 * Shows one placeholder picture and makes a tap retry the request. The retry listener stays in
	 * place until setData receives a list, which restores the page-opening listener.
	 */
	protected void setNoData() {
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(list);
		carHomePicture.startScroll();
		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int index, List<String> data) {
				request();
			}
		});
	}
}
