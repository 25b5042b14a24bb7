/*
 * Shows a home screen with a 4:3 auto-scrolling banner, five colored tiles built from the
 * inherited homepage icons, and three bottom buttons. onCreate sets mList and size before initView
 * and request, since initView reads size to decide the fifth tile and the response handler fills
 * mList. request posts to the server; on success setData feeds the page image URLs to the banner
 * and maps a banner tap to the page at that index, and on failure setNoData shows one fixed image
 * whose tap retries the request. Tile taps go to satrtAct by index, and bottom buttons go to the
 * call, map and message screens.
 */
package cn.ixvito.common.notgarble.r.home.model_22;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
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

public class HomeActivity_22 extends BaseHomeActivity implements OnClickListener,OnMyClickListener {
	protected final static String TAG = HomeActivity_22.class.getSimpleName();
	private AdvertisingView2D home_layout22_adv2d;
	/**
	 * Pages from the successful response; banner taps index into it, so its order must match the
	 * URLs in mList.
	 */
	List<CarHomePage> carHomePages;

	
	/**
	 * Banner image URLs, one per entry of carHomePages, in the same order.
	 */
	private List<String> mList;
	/**
	 * Count of homepage icons, read once in onCreate; it decides how the fifth tile is filled.
	 */
	private int size;
	/**底部是否有更多模块*/
	private boolean isMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_21);
		mList = new ArrayList<String>();
		size = homepage.size();
		initView();
		request();
	}
	private void initBottom() {
		// Registers this activity as the listener for all three bottom buttons, which are handled
		// in onMyClick.
		HomeBottomLayout bottomLayout=(HomeBottomLayout) findViewById(R.id.home_bottom_layout);
		bottomLayout.setLineVisibility(View.VISIBLE);
		bottomLayout.setBottomIB_1(R.drawable.ccbph_call_tel_selector,this);
		bottomLayout.setBottomIB_2(R.drawable.ccbph_navi_selector,this);
		bottomLayout.setBottomIB_3(R.drawable.ccbph_message_selector,this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m2108_round_ll1:
			satrtAct(0);
			break;
		case R.id.m2108_round_ll2:
			satrtAct(1);
			break;
		case R.id.m2108_round_ll3:
			satrtAct(2);
			break;
		case R.id.m2108_round_ll4:
			satrtAct(3);
			break;
		case R.id.m2108_round_ll5:
			/**判断是不是很多个模块，
			 */
			if(isMore){
				// With more than five icons the fifth tile is the "more" entry and passes 4; with
				// exactly five it is the fifth icon and passes 44 instead.
				satrtAct(4);
			}else{
				satrtAct(44);
			}
			break;
		default:
			break;
		}
	}
	private void initView() {
		initTitle();//头部
		initBottom();//底部
		home_layout22_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout22_adv2d);
		LinearLayout layout22_ll=(LinearLayout) findViewById(R.id.layout22_ll);
		// The tile area fills the width and gets a fixed height from the home_adv_bottom_width
		// dimension.
		layout22_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.home_adv_bottom_width)));
		// Banner height is three quarters of the width, so a 1080 px wide window gives 810 px.
		int advHeight =windowWidth*3/4;
		Logger.d(TAG, "advHeight="+advHeight+",windowWidth="+windowWidth);
		//宽高比为 4/3
		home_layout22_adv2d.setLayoutParams(new LinearLayout.LayoutParams(windowWidth,advHeight));
		
		LinearLayout m2108_round_ll1 = (LinearLayout) findViewById(R.id.m2108_round_ll1);
		LinearLayout m2108_round_ll2 = (LinearLayout) findViewById(R.id.m2108_round_ll2);
		LinearLayout m2108_round_ll3 = (LinearLayout) findViewById(R.id.m2108_round_ll3);
		LinearLayout m2108_round_ll4 = (LinearLayout) findViewById(R.id.m2108_round_ll4);
		LinearLayout m2108_round_ll5 = (LinearLayout) findViewById(R.id.m2108_round_ll5);
		
		LinearLayout m2108_item1 = (LinearLayout) findViewById(R.id.m2108_item1);
		LinearLayout m2108_item2 = (LinearLayout) findViewById(R.id.m2108_item2);
		LinearLayout m2108_item3 = (LinearLayout) findViewById(R.id.m2108_item3);
		LinearLayout m2108_item4 = (LinearLayout) findViewById(R.id.m2108_item4);
		LinearLayout m2108_item5 = (LinearLayout) findViewById(R.id.m2108_item5);
		
		ImageView m2108_iv1 = (ImageView) findViewById(R.id.m2108_iv1);
		ImageView m2108_iv2 = (ImageView) findViewById(R.id.m2108_iv2);
		ImageView m2108_iv3 = (ImageView) findViewById(R.id.m2108_iv3);
		ImageView m2108_iv4 = (ImageView) findViewById(R.id.m2108_iv4);
		ImageView m2108_iv5 = (ImageView) findViewById(R.id.m2108_iv5);
		
		
		TextView m2108_tv1 = (TextView) findViewById(R.id.m2108_tv1);
		TextView m2108_tv2 = (TextView) findViewById(R.id.m2108_tv2);
		TextView m2108_tv3 = (TextView) findViewById(R.id.m2108_tv3);
		TextView m2108_tv4 = (TextView) findViewById(R.id.m2108_tv4);
		TextView m2108_tv5 = (TextView) findViewById(R.id.m2108_tv5);
		
		// All five tiles report to onClick, which tells them apart by view id.
		m2108_round_ll1.setOnClickListener(this);
		m2108_round_ll2.setOnClickListener(this);
		m2108_round_ll3.setOnClickListener(this);
		m2108_round_ll4.setOnClickListener(this);
		m2108_round_ll5.setOnClickListener(this);

		// Gap put above a tile's title when both its icon and title are shown.
		int padding= getResources().getDimensionPixelSize(R.dimen.padding_6);

		// These four lookups need at least four homepage icons; with fewer, an
		// IndexOutOfBoundsException is thrown before any tile is styled.
		HomeIcon item1 = homepage.get(0);
		HomeIcon item2 = homepage.get(1);
		HomeIcon item3 = homepage.get(2);
		HomeIcon item4 = homepage.get(3);
		
		// With more than 5 icons, the fifth tile shows the version's "more" entry. With exactly 5,
		// it is built from the fifth icon. With 4 or fewer, item5 stays null and the fifth tile
		// is hidden.
		ModelMore item5 = null;
		if(size>5){
			isMore=true;
			item5=modelBiz.version.more;
		}else if(size==5){
			isMore=false;
			// Copies the fifth icon's fields into a ModelMore so the code below styles the fifth
			// tile the same way in both cases.
			item5=new ModelMore();
			HomeIcon icon = homepage.get(4);
			item5.name=icon.title;
			item5.fontcolor=icon.fontcolor;
			item5.bgcolor=icon.bgcolor;
			item5.layout=icon.layout;
			item5.fontdisplay=icon.fontdisplay;
			item5.micondisplay=icon.micondisplay;
		}else{
			m2108_round_ll5.setVisibility(View.GONE);
		}
		// Colors are strings that Color.parseColor must accept; any other value throws
		// IllegalArgumentException and stops the rest of initView.
		m2108_round_ll1.setBackgroundColor(Color.parseColor(item1.bgcolor));
		m2108_round_ll2.setBackgroundColor(Color.parseColor(item2.bgcolor));
		m2108_round_ll3.setBackgroundColor(Color.parseColor(item3.bgcolor));
		m2108_round_ll4.setBackgroundColor(Color.parseColor(item4.bgcolor));
		if(item5!=null){
			m2108_round_ll5.setBackgroundColor(Color.parseColor(item5.bgcolor));
		}
		
		m2108_item1.setBackgroundResource(R.drawable.m2108_item1_select);
		m2108_item2.setBackgroundResource(R.drawable.m2108_item2_select);
		m2108_item3.setBackgroundResource(R.drawable.m2108_item3_select);
		m2108_item4.setBackgroundResource(R.drawable.m2108_item4_select);
		m2108_item5.setBackgroundResource(R.drawable.m2108_item5_select);
		
		m2108_tv1.setText(item1.title);
		m2108_tv2.setText(item2.title);
		m2108_tv3.setText(item3.title);
		m2108_tv4.setText(item4.title);
		// The fifth tile's text and colors are set only when item5 was built, which happens with
		// five or more icons.
		if(item5!=null){
			m2108_tv5.setText(item5.name);
		}
		
		m2108_tv1.setTextColor(Color.parseColor(item1.fontcolor));
		m2108_tv2.setTextColor(Color.parseColor(item2.fontcolor));
		m2108_tv3.setTextColor(Color.parseColor(item3.fontcolor));
		m2108_tv4.setTextColor(Color.parseColor(item4.fontcolor));
		if(item5!=null){
			m2108_tv5.setTextColor(Color.parseColor(item5.fontcolor));
		}
		
		// A "hide" value removes the text and centers what is left in the tile; any other value
		// keeps the layout's default.
		if("hide".equals(item1.fontdisplay)){
			m2108_tv1.setVisibility(View.GONE);
			m2108_item1.setGravity(Gravity.CENTER);
		}
		if("hide".equals(item2.fontdisplay)){
			m2108_tv2.setVisibility(View.GONE);
			m2108_item2.setGravity(Gravity.CENTER);
		}
		if("hide".equals(item3.fontdisplay)){
			m2108_tv3.setVisibility(View.GONE);
			m2108_item3.setGravity(Gravity.CENTER);
		}
		if("hide".equals(item4.fontdisplay)){
			m2108_tv4.setVisibility(View.GONE);
			m2108_item4.setGravity(Gravity.CENTER);
		}
		if(item5!=null&&"hide".equals(item5.fontdisplay)){
			m2108_tv5.setVisibility(View.GONE);
			m2108_item5.setGravity(Gravity.CENTER);
		}

		// Icons follow the same rule; if both are hidden, the tile keeps only its background.
		if("hide".equals(item1.micondisplay)){
			m2108_iv1.setVisibility(View.GONE);
			m2108_item1.setGravity(Gravity.CENTER);
		}
		if("hide".equals(item2.micondisplay)){
			m2108_iv2.setVisibility(View.GONE);
			m2108_item2.setGravity(Gravity.CENTER);
		}
		if("hide".equals(item3.micondisplay)){
			m2108_iv3.setVisibility(View.GONE);
			m2108_item3.setGravity(Gravity.CENTER);
		}
		if("hide".equals(item4.micondisplay)){
			m2108_iv4.setVisibility(View.GONE);
			m2108_item4.setGravity(Gravity.CENTER);
		}
		if(item5!=null&&"hide".equals(item5.micondisplay)){
			m2108_iv5.setVisibility(View.GONE);
			m2108_item5.setGravity(Gravity.CENTER);
		}
		
		// The title gets a top margin to separate it from the icon only when both values are
		// exactly "show"; the new WRAP_CONTENT params replace the layout's own.
		if("show".equals(item1.fontdisplay)&&"show".equals(item1.micondisplay)){
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin=padding;
			m2108_tv1.setLayoutParams(layoutParams);
		}
		if("show".equals(item2.fontdisplay)&&"show".equals(item2.micondisplay)){
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin=padding;
			m2108_tv2.setLayoutParams(layoutParams);
		}
		if("show".equals(item3.fontdisplay)&&"show".equals(item3.micondisplay)){
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin=padding;
			m2108_tv3.setLayoutParams(layoutParams);
		}
		if("show".equals(item4.fontdisplay)&&"show".equals(item4.micondisplay)){
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin=padding;
			m2108_tv4.setLayoutParams(layoutParams);
		}
		if(item5!=null&&"show".equals(item5.fontdisplay)&&"show".equals(item5.micondisplay)){
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin=padding;
			m2108_tv5.setLayoutParams(layoutParams);
		}
		
	}
	
	final void request() {
		// host and finalHttp are inherited from the base activity; the path comes from the
		// carpage_request21 string resource.
		String url = host + getString(R.string.carpage_request21);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				// Any network failure switches the banner to the fallback image, which retries on
				// tap.
				setNoData();
			}

			@Override
			public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				// Parsing or binding errors are caught and dropped, and a result whose isSuccess
				// is false is ignored, so the banner stays as it was.
				try {
					CarHomePageResult result = GsonUtils.getBean(json, CarHomePageResult.class);
					if (result.isSuccess()) {
						setData(result);
					}
				} catch (Exception e) {
				}
			}
		});
	}
	protected void setData(CarHomePageResult result) {
		carHomePages = result.homePages;
		// Each page adds its url in order, so banner position i maps to carHomePages entry i.
		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}
		if (mList != null) {
			home_layout22_adv2d.setImageUrls(mList);
			home_layout22_adv2d.setDotBg(0);
			home_layout22_adv2d.setDotId(R.drawable.com_indecator_selector,R.drawable.com_indecator_normal);
			home_layout22_adv2d.setDotLocation(2);
			home_layout22_adv2d.startScroll();
			// Banner taps open the page at the tapped index through startModelActivity.
			home_layout22_adv2d.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int currentItem, List<String> list) {
					startModelActivity(carHomePages, currentItem);
				}
			});
		}
	}

	protected void setNoData() {
		// The fallback banner has one fixed URL; its tap handler calls request again, so the user
		// can retry after a failure.
		List<String> imagList = new ArrayList<String>();
		imagList.add("http://www.hsuafihdsafk.com");
		home_layout22_adv2d.setImageUrls(imagList);
		home_layout22_adv2d.startScroll();
		home_layout22_adv2d.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int currentItem, List<String> list) {
				request();
			}
		});
	}

	@Override
	public void onMyClick(View v) {
		// The first bottom button calls the phone, the second opens the map screen and the third
		// opens the message screen.
		switch (v.getId()) {
		case R.id.ib_home_bottom_1:
			callTelPhone();
			break;
		case R.id.ib_home_bottom_3:
			startMessageActvity();
			break;
		case R.id.ib_home_bottom_2:
			startBaiduMapActivity();
			break;
		default:
			break;
		}

	}
	

	
}
