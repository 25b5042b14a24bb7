/*
 * Builds a home screen with a 16:9 rolling banner above a container of six tappable tiles, plus
 * call, map and message entries. onCreate inflates the layout, sizes the banner, container and
 * tiles, fills the tiles from the inherited homepage and modelBiz data, wires clicks, and then
 * posts a network request. A successful response fills the banner with image URLs whose taps open
 * startModelActivity. A failed request shows a one-image placeholder whose tap sends the request
 * again. All clicks go through the single onClick switch on view ids.
 */
package cn.ixvito.common.notgarble.r.home.model_19;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class HomeActivity_19 extends BaseHomeActivity implements View.OnClickListener{

	private static final String TAG = HomeActivity_19.class.getSimpleName();
	private List<String> mList;
	private AdvertisingView2D home_19_adv2d;
	/**
	 * Pixel height of every tile, read from a dimension resource and used both for the container
	 * height and for each tile's layout params.
	 */
	private int mModuleHeight;
	/**
	 * Tile gap in pixels: the width formula subtracts three gaps and the container height formula
	 * adds four.
	 */
	private int mMarginPixel;

	private LinearLayout home_19_outercontainer;
	private RelativeLayout home_19_view_1;
	private RelativeLayout home_19_view_2;
	private RelativeLayout home_19_view_3;
	private RelativeLayout home_19_view_4;
	private RelativeLayout home_19_view_5;
	private RelativeLayout home_19_view_6;
	
	private ImageView home_19_icon_1;
	private ImageView home_19_icon_2;
	private ImageView home_19_icon_3;
	private ImageView home_19_icon_4;
	private ImageView home_19_icon_5;
	private ImageView home_19_icon_6;
	
	private TextView home_19_tv_1;
	private TextView home_19_tv_2;
	private TextView home_19_tv_3;
	private TextView home_19_tv_4;
	private TextView home_19_tv_5;
	private TextView home_19_tv_6;

	//网络请求返回的数据
	List<CarHomePage> carHomePages;
	
	/**
	 * Order matters: setListener reads the tile fields that initView assigns, so it must run after
	 * initView, and request runs last so its callbacks find home_19_adv2d already set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_19);
		mList = new ArrayList<String>();
		initView();
		setListener();
		
		request();
		
	}

	private void initView() {
		//头部
		initTitle();

		//设置轮播图的高度,宽高比为16:9
		home_19_adv2d = (AdvertisingView2D) findViewById(R.id.home_19_adv2d);
		// Multiplying before dividing keeps 9/16 from truncating to 0; e.g. windowWidth 1080 gives
		// 9720/16 = 607, with the .5 dropped by integer division.
		int height = (windowWidth * 9/16) ;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth, height);
		home_19_adv2d.setLayoutParams(params);
		
		//设置container的高度,占满剩余的屏幕
		home_19_outercontainer = (LinearLayout)findViewById(R.id.home_19_outercontainer);
		home_19_outercontainer.setBackgroundResource(R.drawable.app_home_background);

		//剩余屏幕放不下模块时,container取模块所需的高度
		mModuleHeight = getResources().getDimensionPixelSize(R.dimen.home_19_view_height);
		mMarginPixel = getResources().getDimensionPixelSize(R.dimen.home_19_view_height_margin);
		int lineMargin = getResources().getDimensionPixelSize(R.dimen.home_19_line_height_margin);
		// windowWidth and windowHeight come from BaseHomeActivity; this is the height left below
		// the banner after one lineMargin.
		int screenHeightWithoutAdvAndTitle = windowHeight - height - lineMargin;
		// Minimum height the tiles need: three rows plus lineMargin and four gaps; e.g. module
		// 200, margin 10 and lineMargin 20 give 20 + 600 + 40 = 660.
		int containerActualHeight = lineMargin + mModuleHeight * 3;
		containerActualHeight = containerActualHeight + mMarginPixel*4;
		
		// The container takes the larger of the two heights, so it fills the screen when there is
		// room and otherwise grows to the tiles' own height.
		if(screenHeightWithoutAdvAndTitle >= containerActualHeight){			
			params = new LinearLayout.LayoutParams(windowWidth, screenHeightWithoutAdvAndTitle);
		}else{	
			params = new LinearLayout.LayoutParams(windowWidth, containerActualHeight);
		}
		home_19_outercontainer.setLayoutParams(params);
		
		//模板
		home_19_view_1 = (RelativeLayout) findViewById(R.id.home_19_view_1);
		home_19_view_2 = (RelativeLayout) findViewById(R.id.home_19_view_2);
		home_19_view_3 = (RelativeLayout) findViewById(R.id.home_19_view_3);
		home_19_view_4 = (RelativeLayout) findViewById(R.id.home_19_view_4);
		home_19_view_5 = (RelativeLayout) findViewById(R.id.home_19_view_5);
		home_19_view_6 = (RelativeLayout) findViewById(R.id.home_19_view_6);
		
		home_19_icon_1 = (ImageView) findViewById(R.id.home_19_icon_1);
		home_19_icon_2 = (ImageView) findViewById(R.id.home_19_icon_2);
		home_19_icon_3 = (ImageView) findViewById(R.id.home_19_icon_3);
		home_19_icon_4 = (ImageView) findViewById(R.id.home_19_icon_4);
		home_19_icon_5 = (ImageView) findViewById(R.id.home_19_icon_5);
		home_19_icon_6 = (ImageView) findViewById(R.id.home_19_icon_6);
		
		home_19_tv_1 = (TextView) findViewById(R.id.home_19_tv_1);
		home_19_tv_2 = (TextView) findViewById(R.id.home_19_tv_2);
		home_19_tv_3 = (TextView) findViewById(R.id.home_19_tv_3);
		home_19_tv_4 = (TextView) findViewById(R.id.home_19_tv_4);
		home_19_tv_5 = (TextView) findViewById(R.id.home_19_tv_5);
		home_19_tv_6 = (TextView) findViewById(R.id.home_19_tv_6);
		
		//设置模板大小
		setModuleLayoutParam();		
		//设置数据
		setModuleData();

		
	}

	/**
	 * Posts to host plus the configured path. setData runs only when the parsed result reports
	 * isSuccess, and a transport failure shows the placeholder via setNoData.
	 */
	final void request(){	

		String url = host + getString(R.string.config_home_url_19);
		finalHttp.post(url, new AjaxCallBack<String>() {
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				setNoData();
			}
			@Override
			public void onSuccess(String resultInfo) {
				super.onSuccess(resultInfo);
				// Any exception from parsing or from setData is caught and dropped, so a malformed
				// body leaves the banner as it was and offers no retry tap.
				try{
					CarHomePageResult carHomePageResult = GsonUtils.getBean(resultInfo, CarHomePageResult.class);
					if(carHomePageResult.isSuccess()){
						setData(carHomePageResult);

					}
				}catch(Exception e){

				}
			}
		});	
	}

	/**
	 * The activity itself is the listener for all nine views, and onClick tells them apart by id.
	 */
	private void setListener() {
		//拨打电话
		findViewById(R.id.home_19_view_ll_call_phone).setOnClickListener(this);

		//地图布局
		findViewById(R.id.home_19_view_ll_map).setOnClickListener(this);
		
		//短信
		findViewById(R.id.home_19_view_ll_message).setOnClickListener(this);
		
		//模块的单击事件
		home_19_view_1.setOnClickListener(this);
		home_19_view_2.setOnClickListener(this);
		home_19_view_3.setOnClickListener(this);
		home_19_view_4.setOnClickListener(this);
		home_19_view_5.setOnClickListener(this);
		home_19_view_6.setOnClickListener(this);
		
	}

	private void setModuleData() {
		// homepage must hold at least five entries, or get throws IndexOutOfBoundsException; the
		// sixth tile comes from modelBiz.version.more instead.
		HomeIcon icon1 = homepage.get(0);
		HomeIcon icon2 = homepage.get(1);
		HomeIcon icon3 = homepage.get(2);
		HomeIcon icon4 = homepage.get(3);
		HomeIcon icon5 = homepage.get(4);
		ModelMore icon6 = modelBiz.version.more;
		
		home_19_tv_1.setText(icon1.title);
		home_19_tv_2.setText(icon2.title);
		home_19_tv_3.setText(icon3.title);
		home_19_tv_4.setText(icon4.title);
		home_19_tv_5.setText(icon5.title);
		home_19_tv_6.setText(icon6.name);
		
		//设置字体颜色
		home_19_tv_1.setTextColor(Color.parseColor(icon1.fontcolor));
		home_19_tv_2.setTextColor(Color.parseColor(icon2.fontcolor));
		home_19_tv_3.setTextColor(Color.parseColor(icon3.fontcolor));
		home_19_tv_4.setTextColor(Color.parseColor(icon4.fontcolor));
		home_19_tv_5.setTextColor(Color.parseColor(icon5.fontcolor));
		home_19_tv_6.setTextColor(Color.parseColor(icon6.fontcolor));
		
		//设置背景颜色
		GradientDrawable gd1 = (GradientDrawable) home_19_view_1.getBackground().mutate();
		gd1.setColor(Color.parseColor(icon1.bgcolor));
		
		GradientDrawable gd2 = (GradientDrawable) home_19_view_2.getBackground().mutate();
		gd2.setColor(Color.parseColor(icon2.bgcolor));
		
		GradientDrawable gd3 = (GradientDrawable) home_19_view_3.getBackground().mutate();
		gd3.setColor(Color.parseColor(icon3.bgcolor));
		
		GradientDrawable gd4 = (GradientDrawable) home_19_view_4.getBackground().mutate();
		gd4.setColor(Color.parseColor(icon4.bgcolor));
		
		GradientDrawable gd5 = (GradientDrawable) home_19_view_5.getBackground().mutate();
		gd5.setColor(Color.parseColor(icon5.bgcolor));
		
		GradientDrawable gd6 = (GradientDrawable) home_19_view_6.getBackground().mutate();
		gd6.setColor(Color.parseColor(icon6.bgcolor));
		
		//设置模块文字的显示与隐藏
		if("hide".equals(icon1.fontdisplay)){
			home_19_tv_1.setVisibility(View.GONE);
		}
		if("hide".equals(icon2.fontdisplay)){
			home_19_tv_2.setVisibility(View.GONE);
		}
		if("hide".equals(icon3.fontdisplay)){
			home_19_tv_3.setVisibility(View.GONE);
		}
		if("hide".equals(icon4.fontdisplay)){
			home_19_tv_4.setVisibility(View.GONE);
		}
		if("hide".equals(icon5.fontdisplay)){
			home_19_tv_5.setVisibility(View.GONE);
		}
		if("hide".equals(icon6.fontdisplay)){
			home_19_tv_6.setVisibility(View.GONE);
		}

		//设置模块内部icon的显示与隐藏
		if("hide".equals(icon1.micondisplay)){
			home_19_icon_1.setVisibility(View.GONE);
		}
		if("hide".equals(icon2.micondisplay)){
			home_19_icon_2.setVisibility(View.GONE);
		}
		if("hide".equals(icon3.micondisplay)){
			home_19_icon_3.setVisibility(View.GONE);
		}
		if("hide".equals(icon4.micondisplay)){
			home_19_icon_4.setVisibility(View.GONE);
		}
		if("hide".equals(icon5.micondisplay)){
			home_19_icon_5.setVisibility(View.GONE);
		}
		if("hide".equals(icon6.micondisplay)){
			home_19_icon_6.setVisibility(View.GONE);
		}
		
	}

	//重新设置模板的大小
	private void setModuleLayoutParam() {
		// Two tiles per row with three gaps (left, middle, right); e.g. windowWidth 1080 and
		// margin 20 give (1080 - 60) / 2 = 510.
		int moduleWidth = (windowWidth - mMarginPixel * 3) / 2;
		Logger.d(TAG, "moduleWidth="+moduleWidth + ",moduleHeight="+mModuleHeight);
		
		//模块布局大小
		LinearLayout.LayoutParams moduleParam = new LinearLayout.LayoutParams(moduleWidth, mModuleHeight);
		
		home_19_view_1.setLayoutParams(moduleParam);
		home_19_view_2.setLayoutParams(moduleParam);
		
		home_19_view_3.setLayoutParams(moduleParam);
		
		home_19_view_4.setLayoutParams(moduleParam);
		
		home_19_view_5.setLayoutParams(moduleParam);
		
		home_19_view_6.setLayoutParams(moduleParam);

	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.home_19_view_ll_call_phone:
			callTelPhone();
			break;
		case R.id.home_19_view_ll_map:
			startBaiduMapActivity();
			break;
			
		case R.id.home_19_view_ll_message:
			startMessageActvity();
			break;
		// Tiles one to four pass 0 to 3, tile five passes 44 and tile six passes 4, so these
		// values do not follow tile order.
		case R.id.home_19_view_1:
			satrtAct(0);
			break;
		case R.id.home_19_view_2:
			satrtAct(1);
			break;
		case R.id.home_19_view_3:
			satrtAct(2);
			break;
		case R.id.home_19_view_4:
			satrtAct(3);
			break;
		case R.id.home_19_view_5:
			satrtAct(44);
			break;
		case R.id.home_19_view_6:
			satrtAct(4);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Copies each page's url into mList in list order, so a banner tap index lines up with the
	 * same position in carHomePages when it is passed to startModelActivity.
	 */
	protected void setData(CarHomePageResult entity) {
		carHomePages = entity.homePages;
		// A null homePages throws here; the exception is caught by the catch in request's success
		// callback.
		for(int i=0;i<carHomePages.size();i++){
			mList.add(carHomePages.get(i).url);
		}
		if (mList != null) {
			home_19_adv2d.setImageUrls(mList);		
			home_19_adv2d.setDotBg(Color.TRANSPARENT);
			home_19_adv2d.setDotId(R.drawable.app_indicator, R.drawable.app_indicator_pressed);
			home_19_adv2d.setDotLocation(2);	

			home_19_adv2d.startScroll();

			home_19_adv2d.setImageListener(new ImageListener() {

				@Override
				public void imageClick(int index, List<String> arg1) {
					startModelActivity(carHomePages, index);
				}
			});
		}
	}
	/**
	 * Shows a single placeholder image, and tapping it calls request again, so the user can retry
	 * as often as needed.
	 */
	protected void setNoData() {
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");
		home_19_adv2d.setImageUrls(list);
		home_19_adv2d.startScroll();

		home_19_adv2d.setImageListener(new ImageListener() {

			@Override
			public void imageClick(int index, List<String> arg1) {
				request();
			}
		});
	}
}
