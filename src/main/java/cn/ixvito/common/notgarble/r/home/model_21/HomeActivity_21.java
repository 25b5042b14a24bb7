/*
 * Builds a home screen with a banner sized to a 16:9 ratio of the window width, a list of entries
 * copied from the inherited homepage, and three bottom buttons for map, call and message. onCreate
 * calls initView, which sets up the title, bottom bar, banner and list in that order, and then
 * calls request. request fetches the banner pictures and passes the result to setData on success
 * or to setNoData on failure. Taps on list items through onItemClick and messages from the adapter
 * through the handler both lead to satrtAct. Index 4 is turned into 44 on both paths.
 */
package cn.ixvito.common.notgarble.r.home.model_21;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * 主页_方案二十一
 */
public class HomeActivity_21 extends BaseHomeActivity implements OnItemClickListener, OnMyClickListener {
	static final String TAG = HomeActivity_21.class.getSimpleName();

	/**
	 * Built with the handler below, so that rows can report taps as messages whose what field is
	 * the row index.
	 */
	private HomeListAdapter21 mAdapter;
	private ListView mListView;
	private AdvertisingView2D carHomePicture;

	List<CarHomePage> carHomePages;
	private ArrayList<String> list;

	/**
	 * Finds the banner in the layout rather than adding it to the ListView, sizes it, and gives it
	 * a page-opening tap listener along with initial focus.
	 */
	private void addListHeadView() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.home_navigation_view);
		setHomePicLayoutParams();

		carHomePicture.setDotId(R.drawable.c3, R.drawable.c2);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());// 设置背景色
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int index, List<String> data) {
				startModelActivity(carHomePages,index);
			}
		});
		carHomePicture.setFocusable(true);
		carHomePicture.setFocusableInTouchMode(true);
		carHomePicture.requestFocus();
	}

	/**
	 * Each button gets this activity as its listener, and onMyClick sorts the taps by view id.
	 */
	private void initBottom() {
		HomeBottomLayout hbl = (HomeBottomLayout) findViewById(R.id.home_bottom_layout);
		hbl.setLineVisibility(View.VISIBLE);
		hbl.setBottomIB_1(R.drawable.h6, this);
		hbl.setBottomIB_2(R.drawable.h8, this);
		hbl.setBottomIB_3(R.drawable.h7, this);
	}

	/**
	 * homepage must be non-null here. Only title, fontcolor and bgcolor are copied, in list order.
	 */
	private void initListView() {
		mListView = (ListView) findViewById(R.id.home_v6_list);
		addListHeadView();
		List<BaseHomeBean> data = new ArrayList<BaseHomeBean>();
		for (int i = 0; i < homepage.size(); i++) {
			HomeIcon home = homepage.get(i);
			BaseHomeBean hb = new BaseHomeBean();
			hb.title = home.title;
			hb.fontcolor = home.fontcolor;
			hb.bgcolor = home.bgcolor;
			data.add(hb);
		}
		Logger.d(TAG, "size=" + data.size());
		mAdapter = new HomeListAdapter21(data, this, handler);
		mListView.setAdapter(mAdapter);
	}
	private void initView() {
		initTitle();
		initBottom();
		initListView();
	}
	/**
	 * 请求主页滚动图数据
	 */
	final void request() {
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
		if (cphp.homePages != null) {
			// Tap listeners read this field when a tap happens, so it must hold the same list the
			// URLs below were built from.
			carHomePages = cphp.homePages;
			list = new ArrayList<String>();
			for (CarHomePage c : cphp.homePages) {
				list.add(c.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
			carHomePicture.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int index, List<String> data) {
					startModelActivity(carHomePages, index);
				}
			});
		}
	}

	private void setHomePicLayoutParams() {
		// The integer division rounds down, so a windowWidth of 1080 gives 9720 / 16 = 607.
		int h = windowWidth * 9 / 16;
		Logger.d(TAG, "windowWidth=" + windowWidth + ",height=" + h);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, h);
		carHomePicture.setLayoutParams(layoutParams);
	}

	/**
	 * Intentionally empty; the bottom buttons are wired in initBottom.
	 */
	private void setListener() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout._21_home_activity);
		initView();
		setListener();
		// Runs after initView, because the callbacks write to carHomePicture.
		request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are subtracted to get the adapter index. The last adapter row is ignored, so
		// with 6 rows, p from 0 to 4 opens a page and p = 5 does nothing. p = 4 opens index 44.
		int p = position - mListView.getHeaderViewsCount();
		if (mAdapter.getCount() - 1 != p) {
			 if(p==4){
				 satrtAct(44);
			 }else{
				 satrtAct(p);
			 }
		}
	}

	@Override
	public void onMyClick(View v) {
		// These ids belong to the three buttons set up in initBottom.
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
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// A null message is ignored. what = 4 is mapped to 44, the same as in onItemClick.
		public void handleMessage(Message msg) {
			if (msg != null) {
				if(msg.what==4){
					satrtAct(44);
				}else{
					satrtAct(msg.what);
				}
			}
		}
	};
	/**
	 * Shows one placeholder picture and makes a tap retry the request. This listener replaces the
	 * page-opening one, and setData puts that one back.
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
