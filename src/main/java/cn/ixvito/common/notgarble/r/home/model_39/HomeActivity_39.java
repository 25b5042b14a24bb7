/*
 * Builds a home screen with a three-button bottom bar and a list whose rows show up to three tiles
 * each, copied from the inherited homepage entries. setContentLayout records the entry count,
 * initListview reads it, and tile taps come back through the handler.
 */
package cn.ixvito.common.notgarble.r.home.model_39;

import cn.norbelor.service.xhzm.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity_39 extends BaseDecorateHomeActivity implements
		OnMyClickListener {

	/**
	 * Count of homepage entries, set in setContentLayout. It stays 0 until then, so a list built
	 * earlier would be empty.
	 */
	private int size;
	/**
	 * Receives tile taps from ListViewAdapter, where what is row*3+column, the tile's flat index
	 * in the list. Index 4 is passed on as 44; every other index goes to satrtAct unchanged.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg != null) {
				if (msg.what == 4) {
					satrtAct(44);
				} else {
					satrtAct(msg.what);
				}
			}
		}
	};

	@Override
	protected void request() {

	}

	// 初始化底部按钮
	private void initBottom() {
		HomeBottomLayout mBottomLayout = (HomeBottomLayout) findViewById(R.id.bottomLayout);
		mBottomLayout.setLineVisibility(View.VISIBLE);// 显示线
		mBottomLayout.setBottomIB_1(R.drawable.icon39_left, this);
		mBottomLayout.setBottomIB_2(R.drawable.icon39_mid, this);
		mBottomLayout.setBottomIB_3(R.drawable.icon39_right, this);

	}

	private void initListview() {
		List<BaseHomeBean> mList = new ArrayList<BaseHomeBean>();
		ListView mListView = (ListView) findViewById(R.id.list_39);
		for (int i = 0; i < size; i++) {
			BaseHomeBean bean = new BaseHomeBean();
			bean.title = homepage.get(i).title;
			bean.fontcolor = homepage.get(i).fontcolor;
			bean.bgcolor = homepage.get(i).bgcolor;
			bean.micondisplay = homepage.get(i).micondisplay;
			bean.fontdisplay = homepage.get(i).fontdisplay;

			mList.add(bean);
		}

		// The adapter is given the handler so that each tile can post its index back here.
		mListView.setAdapter(new ListViewAdapter(this, mList, handler));

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initView() {
		initTitle();
		initBottom();
		initListview();
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_main_39);
		size = homepage.size();
	}

	@Override
	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.ib_home_bottom_1:// 百度
			startBaiduMapActivity();
			break;

		case R.id.ib_home_bottom_2:// 电话
			callTelPhone();
			break;
		case R.id.ib_home_bottom_3:// 短信
			startMessageActvity();
			break;
		default:
			break;
		}
	}
}
