/*
 * Builds a home screen whose modules appear in a grid fed by MyAdapter. It also has a bottom bar
 * of three icon buttons, a scrolling image banner loaded by a POST request, and a sliding drawer
 * whose handle text follows its state. setContentLayout stores the homepage entry count in size
 * before initView runs. initGridView uses that count to build the grid cells and to map a tapped
 * cell to the index passed to the inherited satrtAct. With more than six entries the grid holds
 * five entries plus a more cell.
 */
package cn.ixvito.common.notgarble.r.home.model_38;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.widget.MultiDirectionSlidingDrawer;
import cn.ixvito.common.notgarble.r.widget.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import cn.ixvito.common.notgarble.r.widget.MultiDirectionSlidingDrawer.OnDrawerOpenListener;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.DotLocation;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * 首页模板38
 */
public class HomeActivity_38 extends BaseDecorateHomeActivity 
	implements OnMyClickListener {

	static final String TAG = HomeActivity_38.class.getSimpleName();
	
	private GridView gridview;
	
	/**
	 * Cells shown by the grid: copies of homepage entries, plus a more cell when there are over
	 * six entries.
	 */
	private List<BaseHomeBean> list;
	/**
	 * Homepage entry count, read when the layout is set and used by initGridView for both building
	 * and click mapping.
	 */
	int size;
	
	private AdvertisingView2D carHomePicture;
	/**
	 * Pages from the last successful banner response, in the same order as the banner URLs; null
	 * until then.
	 */
	List<CarHomePage> carHomePages;
    
    // 抽屉
    private MultiDirectionSlidingDrawer mDrawer;
    /**
     * Drawer handle label, switched to the shou_qi string on open and the she_zhi string on close.
     */
    TextView action;
	
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_38);
		size = homepage.size();
	}

	@Override
	protected void initView() {
		initTitle();// 显示标题点击事件区
		
		initBottom();// 显示底部三个按钮区
		
		initAdvertisingView2D();
		
		initGridView();
		
		
		// 抽屉
        mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
        action = (TextView) findViewById(R.id.app_car_42_handle);
        mDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				action.setText(R.string.shou_qi);
			}
		});
        mDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				action.setText(R.string.she_zhi);
			}
		});
	}
	
	/**
	 * Left empty because the grid, drawer, banner and bottom bar get their listeners in initView.
	 */
	@Override
	protected void setListener() {
	}

	private void initBottom(){
		
		HomeBottomLayout homeBottomLayout = (HomeBottomLayout) findViewById(R.id.homelayout);
		homeBottomLayout.setLineVisibility(View.VISIBLE);
		homeBottomLayout.setBottomIB_1(R.drawable.home_line, this);
		homeBottomLayout.setBottomIB_2(R.drawable.home_phone, this);
		homeBottomLayout.setBottomIB_3(R.drawable.home_message, this);
	}
	
	private void initAdvertisingView2D(){
		carHomePicture = (AdvertisingView2D) findViewById(R.id.carHomePicture);
		carHomePicture.setDotId(R.drawable.homepage_bannerpoint_bg_normal, R.drawable.homepage_bannerpoint_bg_pressed);
		carHomePicture.setBackgroundResource(this.modelBiz.getAppBg());
		carHomePicture.setFocusable(true);
		carHomePicture.setFocusableInTouchMode(true);
		carHomePicture.requestFocus();
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.startScroll();
		carHomePicture.setDotLayoutParams(DotLocation.BOTTOM);
		
		carHomePicture.setImageListener(new ImageListener() {
			
			@Override
			public void imageClick(int index, List<String> lists) {
				startModelActivity(carHomePages, index);
			}
		});
	}
	
	private void initGridView() {

		gridview = (GridView) findViewById(R.id.gridview);
		
		list = new ArrayList<BaseHomeBean>();
		// Above six entries, entries 0 to 4 are copied, then a more cell is added at position 5
		// and the loop stops, giving six cells. Example: size 9 gives five entry cells and the
		// more cell, and entries 5 to 8 get no cell.
		if(size > 6){
			for (int i = 0; i < size; i++) {
				if(i == 5){
					BaseHomeBean homeBean = new BaseHomeBean();
					homeBean.title = getString(R.string.more);
					// The more cell takes its colours and display flags from the version's more
					// settings, not from an entry.
					homeBean.fontcolor = this.modelBiz.version.more.fontcolor;
					homeBean.bgcolor = this.modelBiz.version.more.bgcolor;
					homeBean.micondisplay = this.modelBiz.version.more.micondisplay;
					homeBean.fontdisplay = this.modelBiz.version.more.fontdisplay;
					list.add(homeBean);
					break;
				}
				
				BaseHomeBean homeBean = new BaseHomeBean();
				homeBean.title = homepage.get(i).title;
				homeBean.fontcolor = homepage.get(i).fontcolor;
				homeBean.bgcolor = homepage.get(i).bgcolor;
				homeBean.micondisplay = homepage.get(i).micondisplay;
				homeBean.fontdisplay = homepage.get(i).fontdisplay;
				list.add(homeBean);
			}
		}else{
			// With six or fewer entries, every entry gets a cell in order.
			for (int i = 0; i < size; i++) {
				BaseHomeBean homeBean = new BaseHomeBean();
				homeBean.title = homepage.get(i).title;
				homeBean.fontcolor = homepage.get(i).fontcolor;
				homeBean.bgcolor = homepage.get(i).bgcolor;
				homeBean.micondisplay = homepage.get(i).micondisplay;
				homeBean.fontdisplay = homepage.get(i).fontdisplay;
				list.add(homeBean);
			}
		}
				
		gridview.setAdapter(new MyAdapter(this, list));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Up to six entries, cell 4 passes 44 and the other cells pass their position.
				// Above six, the more cell at 5 passes 4, cell 4 passes 44, and cells 0 to 3 pass
				// their position. Example: size 8, tapping cell 5 calls satrtAct(4).
				if(size <= 6){
					if (position == 4) {
						satrtAct(44);
					}else {
						satrtAct(position);
					}
				}else if (size > 6) {
					if (position == 5) {
						satrtAct(4);
					} else if (position == 4) {
						satrtAct(44);
					} else {
						satrtAct(position);
					}
				}
			}
		});
	}

	@Override
	public void onMyClick(View v) {
		switch (v.getId()) {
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
	@Override
	protected void request() {
		String host = ServiceApplication.getInstance().host;
		// The banner URL is the application host followed by the res_home_picture string resource.
		String url = host + getString(R.string.res_home_picture);
		
		Logger.d(TAG, url);
		
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
			}
			
			@Override
			public void onSuccess(String result) {
				Logger.d(TAG, "json=" + result);
				// Malformed JSON or errors while filling the banner are printed and otherwise
				// ignored; a non-success result changes nothing.
				try {
					CarHomePageResult homePageResult = GsonUtils.getBean(result, CarHomePageResult.class);
					if(homePageResult.isSuccess()){
						setADData(homePageResult);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Keeps the pages for click lookup, feeds their URLs to the banner in the same order and
	 * restarts scrolling. A null page list changes nothing.
	 */
	protected void setADData(CarHomePageResult homePageResult) {
		if (homePageResult.homePages != null) {
			carHomePages = homePageResult.homePages;
			ArrayList<String> urlList = new ArrayList<String>();
			for (CarHomePage carHomePage : homePageResult.homePages) {
				urlList.add(carHomePage.url);
			}
			carHomePicture.setImageUrls(urlList);
			carHomePicture.startScroll();
		}
	}

}
