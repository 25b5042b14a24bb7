/*
 * Builds a home screen with a scrolling image banner, a grid of service tiles and three action
 * buttons. onCreate sets up the views, then the button listeners, then sends the banner request.
 * The request's callbacks either fill the banner from the parsed server pages through setData or
 * fall back to setNoData. The grid is filled once at start from the inherited homepage list,
 * capped by the configured maximum, and a one-shot pre-draw listener spaces its rows to fit the
 * middle layout. Banner taps open the page at the tapped index, and grid taps go through
 * startActivity.
 */
package cn.ixvito.common.notgarble.r.home.model_18;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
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

public class HomeActivity_18 extends BaseHomeActivity implements View.OnClickListener{
    static final String TAG = HomeActivity_18.class.getSimpleName();
    
    /**
     * Banner pages from the last successful response; banner index i matches element i, because
     * setData builds the URL list in the same order.
     */
    List<CarHomePage> carHomePages;
    GridView home_18_gv2;
    RelativeLayout home_18_middlelayout;
    private ArrayList<String> list;
    private AdvertisingView2D carHomePicture;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home18);
        initView();
        setListener();
        request();
    }

    /**
     * Must run before request, because both request callbacks write to carHomePicture.
     */
    private void initAdvertisingView2D() {
        carHomePicture = (AdvertisingView2D) findViewById(R.id.home_18_images);
        carHomePicture.setDotId(R.drawable.icon_bulle_p, R.drawable.icon_bulle_n);
        carHomePicture.setBackgroundResource(modelBiz.getAppBg());
        carHomePicture.setDotLocation(2);
        carHomePicture.setDotBg(0);
        carHomePicture.setDotLayoutParams(DotLocation.BOTTOM);
        // The listener reads carHomePages when the image is tapped, so it sees whatever list
        // setData has stored by then.
        carHomePicture.setImageListener(new ImageListener() {
            @Override
            public void imageClick(int position, List<String> pictureUrl) {
                startModelActivity(carHomePages, position);
            }
        });
    }
    
    private void initView() {
        initTitle();
        initAdvertisingView2D();
        // Read before the pre-draw listener is added, since that listener divides the leftover
        // height using this value.
        eachItemHeight = getResources().getDimensionPixelSize(R.dimen.model_18_item_height);
        home_18_gv2 = (GridView) findViewById(R.id.home_18_gv2);
        home_18_middlelayout =  (RelativeLayout)findViewById(R.id.home_18_middlelayout);
        home_18_middlelayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            
            @Override
            public boolean onPreDraw() {
                // flag limits the resize to the first pre-draw pass, after which the grid's layout
                // params stay as set. Returning true lets every draw go ahead.
                if (flag) {
                    int height = home_18_middlelayout.getMeasuredHeight();
                    int width =home_18_middlelayout.getMeasuredWidth();
                    Logger.d(TAG, "height---->"+height+"-width------->"+ width +"-eachItemHeight------>"+eachItemHeight);
                    // Leftover height is split into four gaps around three rows. For example, a
                    // height of 900 and an item height of 240 give (900 - 720) / 4 = 45 px, which
                    // is used as the top margin and as the spacing between rows.
                    int space = (height -eachItemHeight*3)/4;
                    Logger.d(TAG, "spacing -------------->"+space);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.topMargin = space;
                    home_18_gv2.setVerticalSpacing(space);
                    home_18_gv2.setLayoutParams(lp);
                    flag = false;
                }
                return true;
            }
        });
        // Runs after home_18_gv2 is found, because the adapter is set on it.
        setGridData();
    }
    
    final void request(){
        String url = host + getString(R.string.url_getschedulecarcollection_model);
        Logger.d(TAG, url);
        finalHttp.post(url, new AjaxCallBack<String>() {	
        	@Override
        	public void onFailure(Throwable t, int strMsg, String arg) {
        	    Logger.e(TAG, "strMsg="+arg);
        	    
        		// A failed request replaces the banner content with a single placeholder whose tap
        		// retries the request.
        		setNoData();
        	}

        	@Override
        	public void onSuccess(String json) {
        	    Logger.d(TAG, "json="+json);
        		CarHomePageResult result;
				try {
					// An exception from parsing or from setData is only printed, and a result
					// whose isSuccess is false is ignored, so in both cases the banner keeps its
					// current content.
					result = GsonUtils.getBean(json, CarHomePageResult.class);
					if (result.isSuccess()) {
	            		setData(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        });
    }
	
	final void setData(CarHomePageResult result){
		// A null page list leaves the banner and its listener as they were.
		if (result.homePages != null) {
			carHomePages= result.homePages;
			carHomePicture.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int position, List<String> pictureUrl) {
					startModelActivity(carHomePages, position);
				}
			});
			// URLs are added in page order so that a tap position indexes the same page in
			// carHomePages.
			list = new ArrayList<String>();
			for (CarHomePage homePage : result.homePages) {
				list.add(homePage.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
		}

	}
    /**
     * Copies the inherited homepage entries into tiles. When there are more entries than maxCount,
     * only the first maxCount - 1 are kept and the last slot becomes a More tile styled from
     * version.more. For example, 10 entries with maxCount 8 give 7 entries plus More. Otherwise
     * every entry is copied in order.
     */
    private void setGridData() {
        List<BaseHomeBean> allServiceList = new ArrayList<BaseHomeBean>();
        int maxcount = modelBiz.version.homePage.maxCount;
        int length = homepage.size();
        BaseHomeBean model18BeanTemp;
        if (length > maxcount) {
            for (int i = 0; i < length; i++) {
                if (i == maxcount - 1) {
                	//添加“更多”
                    model18BeanTemp = new BaseHomeBean();
                    String nameTemp = getString(R.string.home_more);
                    model18BeanTemp.title = nameTemp;
                    model18BeanTemp.fontcolor = modelBiz.version.more.fontcolor;
                    model18BeanTemp.bgcolor = modelBiz.version.more.bgcolor;
                    model18BeanTemp.micondisplay = modelBiz.version.more.micondisplay;
                    model18BeanTemp.fontdisplay = modelBiz.version.more.fontdisplay;
                    allServiceList.add(model18BeanTemp);
                    break;
                }
                model18BeanTemp = new BaseHomeBean();
                model18BeanTemp.title = homepage.get(i).title;
                model18BeanTemp.fontcolor = homepage.get(i).fontcolor;
                model18BeanTemp.bgcolor = homepage.get(i).bgcolor;
                model18BeanTemp.micondisplay = homepage.get(i).micondisplay;
                model18BeanTemp.fontdisplay = homepage.get(i).fontdisplay;
                allServiceList.add(model18BeanTemp);
            }
        } else {
            for (int i = 0; i < length; i++) {
                model18BeanTemp = new BaseHomeBean();
                model18BeanTemp.title = homepage.get(i).title;
                model18BeanTemp.fontcolor = homepage.get(i).fontcolor;
                model18BeanTemp.bgcolor = homepage.get(i).bgcolor;
                model18BeanTemp.micondisplay = homepage.get(i).micondisplay;
                model18BeanTemp.fontdisplay = homepage.get(i).fontdisplay;
                allServiceList.add(model18BeanTemp);
            }
        }
        MyAdapter adapter = new MyAdapter(allServiceList, this);
        home_18_gv2.setAdapter(adapter);
    }

    private void setListener() {
    	findViewById(R.id.button_navigation).setOnClickListener(this);
    	findViewById(R.id.button_phone).setOnClickListener(this);
    	findViewById(R.id.button_message).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//一键电话
		case R.id.button_phone:
			callTelPhone();
			break;
			
		//短信
		case R.id.button_message:
			startMessageActvity();
			break;
			
		//一键导航
		case R.id.button_navigation:
			startBaiduMapActivity();
			break;

		default:
			break;
		}
	}

    /**
     * On failure, the banner shows one placeholder image, and tapping it repeats the request. This
     * listener replaces the one set in initAdvertisingView2D until a later request succeeds.
     */
    protected void setNoData() {
        List<String> list = new ArrayList<String>();
        list.add("http://www.hsuafihdsafk.com");
        carHomePicture.setImageUrls(list);
        carHomePicture.startScroll();
        carHomePicture.setImageListener(new ImageListener() {
            @Override
            public void imageClick(int position, List<String> pictureUrl) {
                //点击继续获取
                request();
            }
        });
    }
    
    /**
     * Pixel height of one grid row, loaded in initView.
     */
    int eachItemHeight ;
    
    /**
     * True until the first pre-draw pass has sized the grid.
     */
    boolean flag = true;
    /**
     * Maps a grid position to the index passed to satrtAct: position 5 is sent as 4, position 4 as
     * 44, and any other position unchanged. The More tile, at position maxCount - 1, goes through
     * the same mapping.
     */
    public void startActivity(int position) {
        if (position == 5) {
            satrtAct(4);
        } else if (position == 4) {
        	satrtAct(44);
        } else
        satrtAct(position);
    }
}
