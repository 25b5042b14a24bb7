/*
 * Builds a home screen with a full-width image slider and six colored tiles, then fills the slider
 * from a network call. onCreate sets the layout, initView styles five tiles from the inherited
 * homepage entries at indexes 0 to 4 and a sixth from version.more, and request posts to the URL
 * built from host and the getlunbo string. A parsed successful result goes to setData, which
 * collects each page's url into mList and starts the slider. A failed call goes to setNoData,
 * whose single image calls request again when tapped. Tile and bottom-bar taps all land in
 * onClick.
 */
package cn.ixvito.common.notgarble.r.home.model_16;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.CircleImageView;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 新tab模板
 * 
 */
public class HomeActivity_16 extends BaseHomeActivity implements
		View.OnClickListener {
	/**
	 * Pages from the last successful response; the slider click listeners read this field at tap
	 * time, so they use its latest assignment.
	 */
	List<CarHomePage> carHomePages;
	private AdvertisingView2D home_16_adv2d;// 轮播广告栏
	/**
	 * Image URLs fed to the slider; created once in onCreate and only appended to by setData.
	 */
	private List<String> mList;

	/**
	 * Needs at least five entries in homepage and a non-null version.more: a shorter list throws
	 * IndexOutOfBoundsException, and any color string Color.parseColor cannot read throws
	 * IllegalArgumentException, both before the bottom buttons are wired.
	 */
	private void initView() {
		super.initTitle();

		home_16_adv2d = (AdvertisingView2D) findViewById(R.id.home_16_adv2d);
		// Slider height is three quarters of the application's stored width, rounded down by
		// integer division; a width of 1080 gives 810 pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ServiceApplication.getInstance().width * 3 / 4);
		home_16_adv2d.setLayoutParams(layoutParams);

		RelativeLayout rl_title0 = (RelativeLayout) findViewById(R.id.rl_title0);
		CircleImageView iconBg0 = (CircleImageView) findViewById(R.id.iconBg0);
		ImageView ivTab0 = (ImageView) findViewById(R.id.iv_tab0);
		TextView tvTab0 = (TextView) findViewById(R.id.tv_tab0);
		// In the next step mutate() gives this tile its own drawable state, so setColor does not
		// recolor other views built from the same background resource; the cast requires that
		// background to be a GradientDrawable.
		rl_title0.setOnClickListener(this);
		((GradientDrawable) rl_title0.getBackground().mutate()).setColor(Color.parseColor(homepage.get(0).bgcolor));
		iconBg0.setImageResource(R.drawable.tab_0_bg);
		ivTab0.setBackgroundResource(R.drawable.v_1_tab_icon_1);
		tvTab0.setText(homepage.get(0).title);
		tvTab0.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
		

		RelativeLayout rl_title1 = (RelativeLayout) findViewById(R.id.rl_title1);
		ImageView ivTab1 = (ImageView) findViewById(R.id.iv_tab1);
		TextView tvTab1 = (TextView) findViewById(R.id.tv_tab1);
		CircleImageView iconBg1 = (CircleImageView) findViewById(R.id.iconBg1);
		rl_title1.setOnClickListener(this);
		((GradientDrawable) rl_title1.getBackground().mutate()).setColor(Color.parseColor(homepage.get(1).bgcolor));
		iconBg1.setImageResource(R.drawable.tab_1_bg);
		ivTab1.setBackgroundResource(R.drawable.v_1_tab_icon_2);
		tvTab1.setText(homepage.get(1).title);
		tvTab1.setTextColor(Color.parseColor(homepage.get(1).fontcolor));

		RelativeLayout rl_title2 = (RelativeLayout) findViewById(R.id.rl_title2);
		ImageView ivTab2 = (ImageView) findViewById(R.id.iv_tab2);
		TextView tvTab2 = (TextView) findViewById(R.id.tv_tab2);
		CircleImageView iconBg2 = (CircleImageView) findViewById(R.id.iconBg2);
		rl_title2.setOnClickListener(this);
		((GradientDrawable) rl_title2.getBackground().mutate()).setColor(Color.parseColor(homepage.get(2).bgcolor));
		iconBg2.setImageResource(R.drawable.tab_2_bg);
		ivTab2.setBackgroundResource(R.drawable.v_1_tab_icon_3);
		tvTab2.setText(homepage.get(2).title);
		tvTab2.setTextColor(Color.parseColor(homepage.get(2).fontcolor));

		RelativeLayout rl_title3 = (RelativeLayout) findViewById(R.id.rl_title3);
		ImageView ivTab3 = (ImageView) findViewById(R.id.iv_tab3);
		TextView tvTab3 = (TextView) findViewById(R.id.tv_tab3);
		CircleImageView iconBg3 = (CircleImageView) findViewById(R.id.iconBg3);
		rl_title3.setOnClickListener(this);
		((GradientDrawable) rl_title3.getBackground().mutate()).setColor(Color.parseColor(homepage.get(3).bgcolor));
		iconBg3.setImageResource(R.drawable.tab_3_bg);
		ivTab3.setBackgroundResource(R.drawable.v_1_tab_icon_4);
		tvTab3.setText(homepage.get(3).title);
		tvTab3.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
		
		RelativeLayout rl_title4 = (RelativeLayout) findViewById(R.id.rl_title4);
		ImageView ivTab4 = (ImageView) findViewById(R.id.iv_tab4);
		TextView tvTab4 = (TextView) findViewById(R.id.tv_tab4);
		CircleImageView iconBg4 = (CircleImageView) findViewById(R.id.iconBg4);
		rl_title4.setOnClickListener(this);
		((GradientDrawable) rl_title4.getBackground().mutate()).setColor(Color.parseColor(homepage.get(4).bgcolor));
		iconBg4.setImageResource(R.drawable.tab_4_bg);
		ivTab4.setBackgroundResource(R.drawable.v_1_tab_icon_5);
		tvTab4.setText(homepage.get(4).title);
		tvTab4.setTextColor(Color.parseColor(homepage.get(4).fontcolor));

		RelativeLayout rl_title5 = (RelativeLayout) findViewById(R.id.rl_title5);
		ImageView ivTab5 = (ImageView) findViewById(R.id.iv_tab5);
		TextView tvTab5 = (TextView) findViewById(R.id.tv_tab5);
		CircleImageView iconBg5 = (CircleImageView) findViewById(R.id.iconBg5);
		rl_title5.setOnClickListener(this);
		// The sixth tile takes its text from a string resource and its colors from version.more,
		// so it does not depend on the five-entry list.
		iconBg5.setImageResource(R.drawable.tab_5_bg);
		ivTab5.setBackgroundResource(R.drawable.v_1_tab_icon_6);
		tvTab5.setText(getString(R.string.more));
		tvTab5.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
		((GradientDrawable) rl_title5.getBackground().mutate()).setColor(Color.parseColor(modelBiz.version.more.bgcolor));

		
		// Each "hide" flag sets the view to GONE so it takes no space; any other value, including
		// null, leaves the view's visibility untouched.
		if ("hide".equals(homepage.get(0).micondisplay)) {
			ivTab0.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(1).micondisplay)) {
			ivTab1.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(2).micondisplay)) {
			ivTab2.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(3).micondisplay)) {
			ivTab3.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(4).micondisplay)) {
			ivTab4.setVisibility(View.GONE);
		}
		if ("hide".equals(modelBiz.version.more.micondisplay)) {
			ivTab5.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(0).fontdisplay)) {
			tvTab0.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(1).fontdisplay)) {
			tvTab1.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(2).fontdisplay)) {
			tvTab2.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(3).fontdisplay)) {
			tvTab3.setVisibility(View.GONE);
		}
		if ("hide".equals(homepage.get(4).fontdisplay)) {
			tvTab4.setVisibility(View.GONE);
		}
		if ("hide".equals(modelBiz.version.more.fontdisplay)) {
			tvTab5.setVisibility(View.GONE);
		}
		
		// 底部三个按钮
		findViewById(R.id.tv_tel).setOnClickListener(this);
		findViewById(R.id.tv_nav).setOnClickListener(this);
		findViewById(R.id.tv_sms).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tiles 0 to 3 pass their own index to satrtAct, tile 4 passes 44 and tile 5 passes 4; the
		// three bottom ids each call their own inherited method.
		switch (v.getId()) {
		case R.id.rl_title0:
			satrtAct(0);
			break;
		case R.id.rl_title1:
			satrtAct(1);
			break;
		case R.id.rl_title2:
			satrtAct(2);
			break;
		case R.id.rl_title3:
			satrtAct(3);
			break;
		case R.id.rl_title4:
			satrtAct(44);
			break;
		case R.id.rl_title5:
			satrtAct(4);
			break;

		case R.id.tv_tel:
			callTelPhone();
			break;
		case R.id.tv_nav:
			startBaiduMapActivity();
			break;
		case R.id.tv_sms:
			startMessageActvity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up views, and initView must run before
		// request because both callbacks use home_16_adv2d.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_16);

		mList = new ArrayList<String>();
		initView();
		request();
	}

	/**
	 * 请求网络数据 加载到页面
	 */
	final void request() {
		String url = host + getString(R.string.getlunbo);
		// Callbacks run once the response arrives; onFailure switches to the retry slider, while a
		// parse error or an unsuccessful result leaves the slider as it is.
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				setNoData();
			}

			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				// Exceptions thrown inside setData, such as from a null homePages list, are also
				// caught here and ignored.
				try {
					CarHomePageResult result = GsonUtils.getBean(json,
							CarHomePageResult.class);
					if (result.isSuccess()) {
						setData(result);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 网络请求成功处理业务
	 */
	protected void setData(CarHomePageResult result) {
		carHomePages = result.homePages;
		// Appends rather than replaces, so mList still holds URLs from any earlier successful
		// call.
		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}
		// 图片轮播的方法
		if (mList != null) {
			home_16_adv2d.setImageUrls(mList);
			home_16_adv2d.setDotBg(0);
			home_16_adv2d.setDotId(R.drawable.ad_dot_normal,
					R.drawable.ad_dot_focus);
			home_16_adv2d.setDotLocation(2);
			home_16_adv2d.startScroll();
			// Passes the tapped position together with the page list to startModelActivity.
			home_16_adv2d.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int position, List<String> datas) {
					startModelActivity(carHomePages, position);
				}
			});
		}
	}

	/**
	 * Shows one image from a fixed URL and turns every tap into a fresh request; a later
	 * successful setData puts the page listener back.
	 */
	protected void setNoData() {
		List<String> data = new ArrayList<String>();
		data.add("http://www.hsuafihdsafk.com");
		home_16_adv2d.setImageUrls(data);
		home_16_adv2d.startScroll();
		home_16_adv2d.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int position, List<String> datas) {
				request();
			}
		});
	}
}
