/*
 * Builds a home screen with a gallery that advances by itself, a grid of category cells capped at
 * a configured maximum, and a three-button bottom bar. initView fills the grid through
 * getListData, which also stores mSize and mMaxCount for the click mapping in startActivity.
 * request posts for banner pages. On success, setData fills the gallery and starts a timer that
 * every three seconds posts message 291 to mHandler, which moves the gallery forward on the main
 * thread. onDestroy cancels the timer.
 */
package cn.ixvito.common.notgarble.r.home.model_41;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.widget.MyGallery;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_41 extends BaseDecorateHomeActivity implements
	OnMyClickListener
{
	static final String TAG = HomeActivity_41.class.getSimpleName();	
	MyGallery mGallery;
	/**
	 * 标识信息：首页元素的上限值maxCount
	 */
	private int mMaxCount;
	private int mSize;
	private GridView mGridView;
	private Timer mTimer;
	List<CarHomePage> carHomePages ;
	
	private List<BaseHomeBean> getListData()
	{
		List<BaseHomeBean> list = new ArrayList<BaseHomeBean>();
		// With a maxCount of 6 and 8 icons, the grid gets icons 0 to 4 plus the "more" cell, 6
		// cells in all; with 6 or fewer icons, every icon is shown.
		mMaxCount = modelBiz.version.homePage.maxCount;
		mSize = homepage.size();
		/**
		 * 如果分类个数大于要求的个数，则只显示要求个数减去1个分类方式，最后一个分类要求为“更多”，
		 * 反之，如果分类个数小于或者等于要求的个数，则显示所有的分类。
		 */
		if(mSize > mMaxCount)
		{
			for(int i = 0 ; i < mMaxCount-1 ; i++)
			{
				list.add(reverse(homepage.get(i)));
			}
			// The "more" cell is appended last, so it sits at index maxCount-1, which is the index
			// startActivity treats as "more".
			ModelMore more = modelBiz.version.more;
			BaseHomeBean bean = new BaseHomeBean();
			bean.title = more.name;
			bean.fontcolor = more.fontcolor;
			bean.bgcolor = more.bgcolor;
			bean.fontdisplay = more.fontdisplay;
			bean.micondisplay = more.micondisplay;
			list.add(bean);
		}else
		{
			for(int i = 0 ; i < mSize ; i++)
			{
				list.add(reverse(homepage.get(i)));
			}
		}
		return list;
	}
	
	private void initBottom()
	{
		HomeBottomLayout layout = (HomeBottomLayout) findViewById(R.id.id_home_bottom_layout);
		layout.setLineVisibility(View.VISIBLE);
		layout.setBottomIB_1(R.drawable.baidumap, this);
		layout.setBottomIB_2(R.drawable.tel, this);
		layout.setBottomIB_3(R.drawable.message, this);
	}
	
	private void setAdapter()
	{
		List<BaseHomeBean> data = getListData();
		
		GridViewAdapter adapter = new GridViewAdapter(data, this);
		mGridView.setAdapter(adapter);
	}
	
	final void setData(CarHomePageResult bean)
	{
		// Requiring a non-empty list keeps the modulo in GalleryAdapter and in the gallery click
		// handler from dividing by zero.
		if (bean.homePages != null && !bean.homePages.isEmpty())
		{
			carHomePages = bean.homePages;
			List<String> images = new ArrayList<String>();
			for(CarHomePage page : bean.homePages)
			{
				images.add(page.url);
			}
			
			GalleryAdapter adapter = new GalleryAdapter(images, this);
			mGallery.setAdapter(adapter);
			// Because the adapter reports Integer.MAX_VALUE items, starting at 300 lets the user
			// scroll backward as well as forward; GalleryAdapter wraps 300 onto a URL by modulo.
			mGallery.setSelection(300);
			
			startAdvertizing();
		}
	}
	
	/**
	 * Cell 4 always maps to 44. When the grid is capped, the "more" cell at maxCount-1 maps to 4
	 * and other cells pass their own position: with a maxCount of 6, cell 5 gives 4 and cell 3
	 * gives 3. This relies on mSize and mMaxCount having been set by getListData.
	 */
	private void startActivity(int position)
	{
		if(position == 4)
		{
			satrtAct(44);
		}else if(mSize > mMaxCount)
		{
			if(position == mMaxCount-1)
			{
				satrtAct(4);
			}
			else
			{
				satrtAct(position);
			}
		}
	}
	
	/**
	 * The next gallery position, written on the timer thread and read by mHandler. It starts at
	 * the same 300 that setData selects first.
	 */
	int current = 300;
	/**
	 * It is created with no Looper argument while the activity is being constructed, so
	 * handleMessage runs on the main thread, where the gallery may be changed.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 291:
				mGallery.setSelection(current, true);
				break;
			}
		};
	};

	/**
	 * The first tick comes after 3000 ms, then one every 3000 ms. The TimerTask runs on the
	 * timer's own thread, so it only computes current and passes the move to mHandler as what 291
	 * instead of setting the selection itself.
	 */
	private void startAdvertizing()
	{
		mTimer = new Timer();
		mTimer.schedule(new TimerTask()
		{

			@Override
			public void run()
			{
				current = mGallery.getSelectedItemPosition() + 1;
				Message msg = Message.obtain();
				msg.what = 291;
				mHandler.sendMessage(msg);
			}
		}, 3000, 3000);
	}
	
	@Override
	protected void initView()
	{
		initTitle();
		initBottom();
		mGallery = (MyGallery) findViewById(R.id.id_home_promote_gallery);
		mGridView = (GridView) findViewById(R.id.id_model_gridview);
		
		setAdapter();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// the timer only exists once the pictures have been loaded
		if (mTimer != null)
		{
			// Cancelling stops further ticks from posting moves to mHandler once the activity is
			// destroyed.
			mTimer.cancel();
		}
	}
	
	@Override
	protected void setContentLayout()
	{
		setContentView(R.layout.activity_home_class_41);
	}
	
	@Override
	protected void setListener()
	{
		// Grid clicks go through startActivity's index mapping rather than straight to satrtAct.
		mGridView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				startActivity(position);
			}
		});
		mGallery.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The gallery position is virtual, so it is wrapped by the page count: with 4
				// pages, position 302 opens page 2. carHomePages is set only once setData accepts
				// a non-empty list.
				startModelActivity(carHomePages, position%carHomePages.size());
			}
		});
	}
	
	@Override
	public void onMyClick(View v)
	{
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
		// A failure is only logged. A parse error or an unsuccessful result leaves the gallery
		// without an adapter and starts no timer.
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
	
	/**
	 * Copies the five display fields of a HomeIcon into a new BaseHomeBean for the grid adapter,
	 * leaving the icon unchanged.
	 */
	public BaseHomeBean reverse(HomeIcon icon)
	{
		BaseHomeBean bean = new BaseHomeBean();
		bean.title = icon.title;
		bean.fontcolor = icon.fontcolor;
		bean.bgcolor = icon.bgcolor;
		bean.fontdisplay = icon.fontdisplay;
		bean.micondisplay = icon.micondisplay;
		return bean;
	}
}
