/*
 * Builds a home screen with a picture banner across the top, a list of category rows, and a
 * three-button bottom bar. The rows come from the inherited homepage icons, which are copied into
 * BaseHomeBean items for MyListViewAdapter. request posts to host plus car_model_query. On a
 * successful result, setData stores the returned pages and passes their URLs to the banner, and a
 * banner click opens the page at the clicked index. setData uses carHomePicture, so initView must
 * have run before the reply arrives.
 */
package cn.ixvito.common.notgarble.r.home.model_40;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.DotLocation;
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

public class HomeActivity_40 extends BaseDecorateHomeActivity implements OnItemClickListener,
	OnMyClickListener
{
	static final String TAG = HomeActivity_40.class.getSimpleName();
	private AdvertisingView2D carHomePicture;
	private ListView mModeListView;
	/**
	 * Pages from the last accepted reply, kept so a banner click at index i can pass the whole
	 * list with i to startModelActivity; null until setData accepts a non-null list.
	 */
	List<CarHomePage> carHomePages;

	/**
	 * Makes the banner full width and width*9/16 tall, using integer division: a 1080-pixel width
	 * gives 9720/16 = 607. The LinearLayout.LayoutParams type assumes the banner's parent is a
	 * LinearLayout.
	 */
	private void initAdvertisingView2D()
	{
		carHomePicture = (AdvertisingView2D) findViewById(R.id.id_car_home_picture);

		// set the size of it
		int height = ServiceApplication.getInstance().width * 9 / 16;
		Logger.d(TAG, "height=" + height);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		carHomePicture.setLayoutParams(params);

		// set the pictures of the dot
		carHomePicture.setDotId(R.drawable.focused3, R.drawable.unfocused3);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		// set the location of the dot
		carHomePicture.setDotLocation(2);
		// set the background of the dot :0,default 1 or 2
		carHomePicture.setDotBg(0);

		carHomePicture
				.setDotLayoutParams(DotLocation.BOTTOM);
		// The click index is used as an index into carHomePages; setData builds the URL list in
		// that same order, so index i shows page i.
		carHomePicture.setImageListener(new ImageListener()
		{
			@Override
			public void imageClick(int index, List<String> list)
			{
				startModelActivity(carHomePages, index);
			}
		});
	}

	private void initBottom()
	{
		HomeBottomLayout layout = (HomeBottomLayout) findViewById(R.id.id_home_bottom_layout);
		layout.setLineVisibility(View.VISIBLE);
		layout.setBottomIB_1(R.drawable.baidumap, this);
		layout.setBottomIB_2(R.drawable.tel, this);
		layout.setBottomIB_3(R.drawable.message, this);
	}

	/**
	 * When homePages is null, nothing changes and any earlier pages are kept. An empty list still
	 * passes an empty URL list to the banner and starts scrolling.
	 */
	final void setData(CarHomePageResult bean)
	{
		if (bean.homePages != null)
		{
			// remember
			this.carHomePages = bean.homePages;
			List<String> pictures = new ArrayList<String>();
			for (CarHomePage page : bean.homePages)
			{
				pictures.add(page.url);
			}
			carHomePicture.setImageUrls(pictures);

			// auto scroll
			carHomePicture.startScroll();
		}
	}

	/**
	 * Copies the five display fields of each inherited homepage icon in order, so row i matches
	 * icon i; every icon becomes a row, with no cap.
	 */
	private void setListViewAdapter()
	{
		List<BaseHomeBean> data = new ArrayList<BaseHomeBean>();

		for (HomeIcon icon : homepage)
		{
			BaseHomeBean bean = new BaseHomeBean();
			bean.title = icon.title;
			bean.fontcolor = icon.fontcolor;
			bean.bgcolor = icon.bgcolor;
			bean.fontdisplay = icon.fontdisplay;
			bean.micondisplay = icon.micondisplay;
			data.add(bean);
		}

		MyListViewAdapter adapter = new MyListViewAdapter(data, this);
		mModeListView.setAdapter(adapter);
	}

	/**
	 * setListViewAdapter needs mModeListView, so the list view is looked up first. setListener
	 * also dereferences mModeListView, so it cannot run before this method.
	 */
	@Override
	protected void initView()
	{
		initTitle();
		initBottom();
		initAdvertisingView2D();
		mModeListView = (ListView) findViewById(R.id.id_home_listview);
		setListViewAdapter();
		// set the focus
		carHomePicture.setFocusable(true);
		carHomePicture.setFocusableInTouchMode(true);
		carHomePicture.requestFocus();
	}

	@Override
	protected void setContentLayout()
	{
		setContentView(R.layout.activity_home_class_40);
	}

	@Override
	protected void setListener()
	{
		mModeListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Row 4 is sent to satrtAct as 44; every other row passes its own position, so row 2
		// passes 2.
		if (position == 4)
		{
			satrtAct(44);
		} else
		{
			satrtAct(position);
		}
	}

	@Override
	public void onMyClick(View v)
	{
		// initBottom registered all three bottom buttons with this activity, so this switch tells
		// them apart by view id; any other id is ignored.
		switch (v.getId())
		{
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
	protected void request()
	{
		// A failure is only logged, which leaves the banner with no URLs.
		String url = host + getString(R.string.car_model_query);
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>()
		{
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg)
			{
				Logger.e(TAG, "strMsg=" + strMsg);
			}

			@Override
			public void onSuccess(String json)
			{
				Logger.d(TAG, "json=" + json);
				// Parse errors and any exception thrown from setData are caught and printed here;
				// a reply whose isSuccess is false is ignored.
				try
				{
					CarHomePageResult bean = GsonUtils
							.getBean(json, CarHomePageResult.class);
					if (bean.isSuccess())
					{
						setData(bean);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
	}
}
