/*
 * Shows a home screen made of a rolling image banner, three function buttons, four configurable
 * tiles and a "more" tile. onCreate sets the layout, then initView binds the views, wires clicks
 * and styles each tile from homepage and modelBiz.version.more; only after that is FinalHttp
 * created and request posted. A successful reply fills the banner through setDada and keeps the
 * page list in carHomePages, so a banner tap at index i opens entry i of that list. A failed
 * request shows one placeholder image whose tap calls request again. onClick routes each view id
 * to a base-class helper, and the tiles pass their index 0 to 4.
 */
package cn.ixvito.common.notgarble.r.home.model_05;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_5 extends BaseHomeActivity implements
		View.OnClickListener {

    /**
     * Log tag for the request URL and the raw JSON reply.
     */
    static final String TAG = HomeActivity_5.class.getSimpleName();
	//轮播图
	private AdvertisingView2D carHomePicture;
	/**
	 * Banner image URLs, one per entry of carHomePages and in the same order.
	 */
	private ArrayList<String> list;

	//功能图标
	private ImageButton  home_location,home_tel,home_message;
	
	//模块
	private RelativeLayout home_5_view_1,home_5_view_2,home_5_view_3,home_5_view_4;

	private FinalHttp finalHttp;
	/**
	 * Pages from the last successful reply; the index of a banner tap is looked up in this list.
	 */
	List<CarHomePage> carHomePages;

	/**
	 * 初始化view
	 */
	protected void initView(){

		//初始化title
		initTitle();
		//轮播图
		carHomePicture = (AdvertisingView2D) findViewById(R.id.carHomePicture);
		carHomePicture.setDotId(R.drawable.dot_focus,R.drawable.dot_blur);
        carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		// The listener reads carHomePages only when tapped, so it sees the list that setDada
		// stores later.
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int index, List<String> urlList) {
				startModelActivity(carHomePages,index);
			}
		});
		//功能模块
		findViewById(R.id.home_fun).setBackgroundResource(modelBiz.getAppBg());
		
		home_location = (ImageButton) findViewById(R.id.home_location);
		home_tel = (ImageButton) findViewById(R.id.home_tel);
		home_message = (ImageButton) findViewById(R.id.home_message);
		
		//地址
		home_location.setOnClickListener(this);
		//电话
		home_tel.setOnClickListener(this);
		
		//信息发布
		home_message.setOnClickListener(this);
		
		//更多
		View hoemMoreButton = findViewById(R.id.home_item_more);
		// The "more" view is kept in a local so its background can be colored from
		// modelBiz.version.more further down.
		hoemMoreButton.setOnClickListener(this);
		home_5_view_1 = (RelativeLayout) findViewById(R.id.home_5_view_1);
		home_5_view_2 = (RelativeLayout) findViewById(R.id.home_5_view_2);
		home_5_view_3 = (RelativeLayout) findViewById(R.id.home_5_view_3);
		home_5_view_4 = (RelativeLayout) findViewById(R.id.home_5_view_4);
		//模块1
		home_5_view_1.setOnClickListener(this);
		//模块2
		home_5_view_2.setOnClickListener(this);
		//模块3
		home_5_view_3.setOnClickListener(this);
		//模块4
		home_5_view_4.setOnClickListener(this);
		
		TextView home_item_tv_1 = (TextView) findViewById(R.id.home_item_tv_1);
		TextView home_item_tv_2 = (TextView) findViewById(R.id.home_item_tv_2);
		TextView home_item_tv_3 = (TextView) findViewById(R.id.home_item_tv_3);
		TextView home_item_tv_4 = (TextView) findViewById(R.id.home_item_tv_4);
		
		TextView home_item_tv_5 = (TextView) findViewById(R.id.home_item_tv_5);
		home_item_tv_5.setText(R.string.home_more);
		ImageView home_item_icon_1 = (ImageView) findViewById(R.id.home_item_icon_1);
		ImageView home_item_icon_2 = (ImageView) findViewById(R.id.home_item_icon_2);
		ImageView home_item_icon_3 = (ImageView) findViewById(R.id.home_item_icon_3);
		ImageView home_item_icon_4 = (ImageView) findViewById(R.id.home_item_icon_4);
		ImageView home_item_icon_5 = (ImageView) findViewById(R.id.home_item_icon_5);
		// With no homepage the tiles keep their layout defaults. Otherwise entries 0 to 3 style
		// tiles 1 to 4 and are read without a size check, so at least four are expected.
		if(homepage != null){
			// Titles of six or more characters are split after the sixth, and at most twelve are
			// kept. "ABCDEFGH" becomes "ABCDEF\nGH", a 15-character title loses its last three,
			// and a title of exactly six ends with a bare newline because substring(6) is empty.
			if (homepage.get(0).title.length() >= 6) {
				if (homepage.get(0).title.length() > 12) {
					home_item_tv_1.setText(homepage.get(0).title.substring(0, 6) + "\n"
							+ homepage.get(0).title.substring(6, 12));
				} else {
					home_item_tv_1.setText(homepage.get(0).title.substring(0, 6) + "\n"
							+ homepage.get(0).title.substring(6));
				}
			} else {
				home_item_tv_1.setText(homepage.get(0).title);
			}

			if (homepage.get(1).title.length() >= 6) {
				if (homepage.get(1).title.length() > 12) {
					home_item_tv_2.setText(homepage.get(1).title.substring(0, 6) + "\n"
							+ homepage.get(1).title.substring(6, 12));
				} else {
					home_item_tv_2.setText(homepage.get(1).title.substring(0, 6) + "\n"
							+ homepage.get(1).title.substring(6));
				}
			} else {
				home_item_tv_2.setText(homepage.get(1).title);
			}

			if (homepage.get(2).title.length() >= 6) {
				if (homepage.get(2).title.length() > 12) {
					home_item_tv_3.setText(homepage.get(2).title.substring(0, 6) + "\n"
							+ homepage.get(2).title.substring(6, 12));
				} else {
					home_item_tv_3.setText(homepage.get(2).title.substring(0, 6) + "\n"
							+ homepage.get(2).title.substring(6));
				}
			} else {
				home_item_tv_3.setText(homepage.get(2).title);
			}

			if (homepage.get(3).title.length() >= 6) {
				if (homepage.get(3).title.length() > 12) {
					home_item_tv_4.setText(homepage.get(3).title.substring(0, 6) + "\n"
							+ homepage.get(3).title.substring(6, 12));
				} else {
					home_item_tv_4.setText(homepage.get(3).title.substring(0, 6) + "\n"
							+ homepage.get(3).title.substring(6));
				}
			} else {
				home_item_tv_4.setText(homepage.get(3).title);
			}

			// Comparing with the constant first means a null fontdisplay or micondisplay counts as
			// shown. Each of these checks sets the visibility both ways.
			if("hide".equals(homepage.get(0).fontdisplay)){
				home_item_tv_1.setVisibility(View.GONE);
			}else{
				home_item_tv_1.setVisibility(View.VISIBLE);
			}
			
			if("hide".equals(homepage.get(0).micondisplay)){
				home_item_icon_1.setVisibility(View.GONE);
			}else{
				home_item_icon_1.setVisibility(View.VISIBLE);
			}

			if("hide".equals(homepage.get(1).fontdisplay)){
				home_item_tv_2.setVisibility(View.GONE);
			}else{
				home_item_tv_2.setVisibility(View.VISIBLE);
			}
			
			if("hide".equals(homepage.get(1).micondisplay)){
				home_item_icon_2.setVisibility(View.GONE);
			}else{
				home_item_icon_2.setVisibility(View.VISIBLE);
			}
			
			if("hide".equals(homepage.get(2).fontdisplay)){
				home_item_tv_3.setVisibility(View.GONE);
			}else{
				home_item_tv_3.setVisibility(View.VISIBLE);
			}
			
			if("hide".equals(homepage.get(2).micondisplay)){
				home_item_icon_3.setVisibility(View.GONE);
			}else{
				home_item_icon_3.setVisibility(View.VISIBLE);
			}

			if("hide".equals(homepage.get(3).fontdisplay)){
				home_item_tv_4.setVisibility(View.GONE);
			}else{
				home_item_tv_4.setVisibility(View.VISIBLE);
			}
			
			if("hide".equals(homepage.get(3).micondisplay)){
				home_item_icon_4.setVisibility(View.GONE);
			}else{
				home_item_icon_4.setVisibility(View.VISIBLE);
			}
			
			// The fifth tile takes its text and icon settings from modelBiz.version.more rather
			// than from homepage.
			if("hide".equals(modelBiz.version.more.fontdisplay)){
				home_item_tv_5.setVisibility(View.GONE);
			}else{
				home_item_tv_5.setVisibility(View.VISIBLE);
			}
			
			if("hide".equals(modelBiz.version.more.micondisplay)){
				home_item_icon_5.setVisibility(View.GONE);
			}else{
				home_item_icon_5.setVisibility(View.VISIBLE);
			}
		
			// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
			// IllegalArgumentException on anything it cannot parse, which would end initView at
			// that line.
			home_5_view_1.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
			home_5_view_2.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
			home_5_view_3.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
			home_5_view_4.setBackgroundColor(Color.parseColor(homepage.get(3).bgcolor));
			hoemMoreButton.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
			
			home_item_tv_1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
			home_item_tv_2.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
			home_item_tv_3.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
			home_item_tv_4.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
			home_item_tv_5.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
			
		}
	
	}
	
	final void request(){
		// The endpoint path comes from a string resource appended to host.
		String url = host + getResources().getString(R.string.car_home_page);
		Log.i(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
		      @Override
			  public void onFailure(Throwable t, int errorNo,String strMsg) {
				  // Any network failure falls back to the placeholder banner.
				  setNoData();
		      }
		      @Override
			  public void onSuccess(String t) {
		    	  Logger.d(TAG, "json=" + t);
		    	  try {
		    		  // Errors from parsing or from setDada are caught and printed. In that case,
		    		  // as when isSuccess is false, the banner keeps whatever it showed before.
		    		  CarHomePageResult bean = GsonUtils.getBean(t,CarHomePageResult.class);
		    		  if(bean.isSuccess()){
		    			setDada(bean);
		    		  }
		    	  } catch (Exception e) {
		    		e.printStackTrace();
		    	  }
		      }
		});
	}

	/**
	 * Does nothing if homePages is null. Otherwise it replaces carHomePages and list together, so
	 * banner index i matches carHomePages.get(i).
	 */
	final void setDada(CarHomePageResult bean) {
		if (bean.homePages != null) {
			carHomePages = bean.homePages;
			list = new ArrayList<String>();
			for (CarHomePage homePage : bean.homePages) {
				list.add(homePage.url);
			}
			carHomePicture.setImageUrls(list);
			// Registering again replaces the retry listener that setNoData may have installed.
			carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
				@Override
				public void imageClick(int index, List<String> urlList) {
					startModelActivity(carHomePages,index);
				}
			});
			carHomePicture.setDotLocation(2);
			// Scrolling starts only after the URLs and the dot position are set.
			carHomePicture.startScroll();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Tile views pass 0 to 3, the same homepage entries initView used to style them; the
		// "more" tile passes 4.
		switch (v.getId()) {
		case R.id.home_location:
			startBaiduMapActivity();
			break;
		case R.id.home_tel:
			callTelPhone();
			break;
		case R.id.home_message:
			startMessageActvity();
			break;
		case R.id.home_item_more:
			satrtAct(4);
			break;
		case R.id.home_5_view_1:
			satrtAct(0);
			break;
		case R.id.home_5_view_2:
			satrtAct(1);
			break;
		case R.id.home_5_view_3:
			satrtAct(2);
			break;
		case R.id.home_5_view_4:
			satrtAct(3);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_5);

		initView();
		
		// The client must exist before request runs, because request posts through finalHttp.
		finalHttp = new FinalHttp();
		request();
	}

	/**
	 * Fills in after a failed request with one image and a tap that retries.
	 */
	protected void setNoData() {
		// This local list shadows the field, so the URL list kept from an earlier success stays
		// unchanged.
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(list);
		carHomePicture.startScroll();
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int index, List<String> urlList) {
				// Each tap posts a new request; a later success swaps this listener out in
				// setDada.
				request();
			}
		});
	}
	 
}
