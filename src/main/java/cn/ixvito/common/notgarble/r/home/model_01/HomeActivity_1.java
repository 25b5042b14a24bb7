/*
 * Home screen built around a circular menu. onCreate removes the title bar, sets the layout and
 * calls initView. initView wires the circle's item listeners and the three bottom buttons, fills
 * four item labels from homepage, and takes the fifth label's colour from modelBiz.version.more. A
 * circle item click passes its position straight to satrtAct. The bottom buttons open the map,
 * place a call or open messages.
 */
package cn.ixvito.common.notgarble.r.home.model_01;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.circlemenu.CircleLayout;
import cn.ixvito.common.notgarble.r.widget.circlemenu.CircleLayout.OnItemClickListener;
import cn.ixvito.common.notgarble.r.widget.circlemenu.CircleLayout.OnItemSelectedListener;

public class HomeActivity_1 extends BaseHomeActivity implements
		View.OnClickListener, OnItemClickListener,OnItemSelectedListener {

	/** 初始化布局 */
	private void initView() {
		initTitle();
		CircleLayout circle = (CircleLayout) findViewById(R.id.home_main_circle_layout);
		circle.setOnItemSelectedListener(this);
		circle.setOnItemClickListener(this);
		findViewById(R.id.bottom_ib_left).setOnClickListener(this);
		findViewById(R.id.bottom_ib_middle).setOnClickListener(this);
		findViewById(R.id.bottom_ib_right).setOnClickListener(this);
		
		TextView icon0 = (TextView) findViewById(R.id.home_main_item0_text);
		TextView icon1 = (TextView) findViewById(R.id.home_main_item1_text);
		TextView icon2 = (TextView) findViewById(R.id.home_main_item2_text);
		TextView icon3 = (TextView) findViewById(R.id.home_main_item3_text);
		TextView icon4 = (TextView) findViewById(R.id.home_main_item4_text);
		// When homepage is non-null it must hold at least four entries, since indices 0 to 3 are
		// read directly.
		if (homepage != null) {
			icon0.setText(homepage.get(0).title);
			icon1.setText(homepage.get(1).title);
			icon2.setText(homepage.get(2).title);
			icon3.setText(homepage.get(3).title);
			icon0.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
			icon1.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
			icon2.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
			icon3.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
			// The fifth label gets only its colour here, taken from the "more" entry rather than
			// from homepage.
			icon4.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
		}
	}

	@Override
	public void onItemSelected(View view, int position, long id, String name) {
	}

	@Override
	public void onItemClick(View view, int position, long id, String name) {
		// The position is used unchanged, with no remapping.
		satrtAct(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_ib_left:
			startBaiduMapActivity();
			break;

		case R.id.bottom_ib_middle:
			callTel();
			break;
		case R.id.bottom_ib_right:
			startMessageActvity();
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call precedes
		// setContentView; a later call makes Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		
		initView();
	}
}
