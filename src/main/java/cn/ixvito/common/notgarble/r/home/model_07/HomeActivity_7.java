/*
 * Builds a five-tile store home screen from data held by the base activity. onCreate inflates the
 * layout, then initView looks up every button, tile, label and icon and fills them through
 * setModuleData. Tiles 1 to 4 take title, colours and visibility from the first four entries of
 * the inherited homepage list, and tile 5 from modelBiz.version.more. onClick then sends the three
 * header buttons to inherited actions and each tile to satrtAct with its zero-based index.
 */
package cn.ixvito.common.notgarble.r.home.model_07;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;

/***
 * @Description:商城模版七
 * @File:HomeActivity_7.java
 */
public class HomeActivity_7 extends BaseHomeActivity implements View.OnClickListener {

	/**
	 * Outer tile containers: each is a click target and gets its background colour from data.
	 */
	private RelativeLayout home_7_view_1;
	private RelativeLayout home_7_view_2;
	private RelativeLayout home_7_view_3;
	private RelativeLayout home_7_view_4;
	private RelativeLayout home_7_view_5;

	/**
	 * Inner tile layouts that always receive fixed drawable backgrounds, whatever the data says.
	 */
	private RelativeLayout home_7_module_image_1;
	private RelativeLayout home_7_module_image_2;
	private RelativeLayout home_7_module_image_3;
	private RelativeLayout home_7_module_image_4;
	private RelativeLayout home_7_module_image_5;

	/**
	 * Tile labels, filled with processed titles and possibly hidden.
	 */
	private TextView home_7_tv_1;
	private TextView home_7_tv_2;
	private TextView home_7_tv_3;
	private TextView home_7_tv_4;
	private TextView home_7_tv_5;

	/**
	 * Tile icons; icons 1, 2, 4 and 5 may get resized layout params when a paired title is long.
	 */
	private ImageView home_7_icon_1;
	private ImageView home_7_icon_2;
	private ImageView home_7_icon_3;
	private ImageView home_7_icon_4;
	private ImageView home_7_icon_5;

	/**
	 * Header buttons handled in onClick.
	 */
	private ImageButton home_location;
	private ImageButton home_tel;
	private ImageButton home_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById only searches the inflated
		// content.
		setContentView(R.layout.home_layout_7);
		initView();
		// setListener must follow initView; before it, the fields are still null and would throw a
		// NullPointerException.
		setListener();
		request();
	}

	/**
	 * @Description:进入商城主页发送需要的的请求这里没有请求
	 */
	private void request() {
	}

	private void setListener() {
		home_location.setOnClickListener(this);
		home_tel.setOnClickListener(this);
		home_message.setOnClickListener(this);

		home_7_view_1.setOnClickListener(this);
		home_7_view_2.setOnClickListener(this);
		home_7_view_3.setOnClickListener(this);
		home_7_view_4.setOnClickListener(this);
		home_7_view_5.setOnClickListener(this);
	}

	/**
	 * @Description:为模块赋值
	 */
	private void setModuleData() {
		// With no homepage data nothing is filled and the layout's own defaults stay; with fewer
		// than four entries get(3) throws IndexOutOfBoundsException.
		if (homepage != null) {
			int textMargin = getResources().getDimensionPixelSize(R.dimen.home_7_item_margintop);
			int iconMargin = getResources().getDimensionPixelSize(R.dimen.home_7_icon_size);
			// One params object, square at the icon-size dimension with a top margin, is shared by
			// every icon it is applied to.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconMargin, iconMargin);
			layoutParams.topMargin = textMargin;
			HomeIcon homeIcon1 = homepage.get(0);
			HomeIcon homeIcon2 = homepage.get(1);
			HomeIcon homeIcon3 = homepage.get(2);
			HomeIcon homeIcon4 = homepage.get(3);
			// The fifth tile reads its data from the more entry, not from homepage, and it is not
			// null-checked.
			ModelMore homeMore = modelBiz.version.more;

			String modelName1 = getProcessTitleText(homeIcon1.title);
			String modelName2 = getProcessTitleText(homeIcon2.title);
			String modelName3 = getProcessTitleText(homeIcon3.title);
			String modelName4 = getProcessTitleText(homeIcon4.title);
			String modelName5 = getProcessTitleText(homeMore.name);

			// Tiles 1 and 4 are treated as a pair: if either title exceeds mTitleMaxLength, the
			// shorter one gets a trailing newline so both labels take an extra line. For example,
			// with a maximum of 4, "ABCDEF" stays as it is and "ABC" becomes "ABC\n".
			if (modelName1.length() > mTitleMaxLength
					|| modelName4.length() > mTitleMaxLength) {

				if (modelName1.length() <= mTitleMaxLength) {
					modelName1 += "\n";
				}

				if (modelName4.length() <= mTitleMaxLength) {
					modelName4 += "\n";
				}
				home_7_icon_1.setLayoutParams(layoutParams);
				home_7_icon_4.setLayoutParams(layoutParams);
			}
			// The same pairing rule for tiles 2 and 5; tile 3 has no partner and is never padded.
			if (modelName2.length() > mTitleMaxLength
					|| modelName5.length() > mTitleMaxLength) {
				if (modelName2.length() <= mTitleMaxLength) {
					modelName2 += "\n";
				}

				if (modelName5.length() <= mTitleMaxLength) {
					modelName5 += "\n";
				}

				home_7_icon_2.setLayoutParams(layoutParams);
				home_7_icon_5.setLayoutParams(layoutParams);
			}

			home_7_tv_1.setText(modelName1);
			home_7_tv_2.setText(modelName2);
			home_7_tv_3.setText(modelName3);
			home_7_tv_4.setText(modelName4);
			home_7_tv_5.setText(modelName5);

			// Each colour string must be a form Color.parseColor accepts, such as #RRGGBB, or it
			// throws IllegalArgumentException and aborts the rest of the setup.
			home_7_tv_1.setTextColor(Color.parseColor(homeIcon1.fontcolor));
			home_7_tv_2.setTextColor(Color.parseColor(homeIcon2.fontcolor));
			home_7_tv_3.setTextColor(Color.parseColor(homeIcon3.fontcolor));
			home_7_tv_4.setTextColor(Color.parseColor(homeIcon4.fontcolor));
			home_7_tv_5.setTextColor(Color.parseColor(homeMore.fontcolor));

			home_7_view_1.setBackgroundColor(Color.parseColor(homeIcon1.bgcolor));
			home_7_view_2.setBackgroundColor(Color.parseColor(homeIcon2.bgcolor));
			home_7_view_3.setBackgroundColor(Color.parseColor(homeIcon3.bgcolor));
			home_7_view_4.setBackgroundColor(Color.parseColor(homeIcon4.bgcolor));
			home_7_view_5.setBackgroundColor(Color.parseColor(homeMore.bgcolor));

			// These drawables are fixed per position, so the data cannot change them.
			home_7_module_image_1.setBackgroundResource(R.drawable.home_module_bg_1);
			home_7_module_image_2.setBackgroundResource(R.drawable.home_module_bg_2);
			home_7_module_image_3.setBackgroundResource(R.drawable.home_module_bg_3);
			home_7_module_image_4
					.setBackgroundResource(R.drawable.home_module_bg_4);
			home_7_module_image_5.setBackgroundResource(R.drawable.home_module_bg_5);

			// Only the exact value "hide" hides a label; null or any other value leaves it shown,
			// and nothing here sets it back to visible.
			if ("hide".equals(homeIcon1.fontdisplay)) {
				home_7_tv_1.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon2.fontdisplay)) {
				home_7_tv_2.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon3.fontdisplay)) {
				home_7_tv_3.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon4.fontdisplay)) {
				home_7_tv_4.setVisibility(View.GONE);
			}
			if ("hide".equals(homeMore.fontdisplay)) {
				home_7_tv_5.setVisibility(View.GONE);
			}

			// The same exact-match rule hides the icons.
			if ("hide".equals(homeIcon1.micondisplay)) {
				home_7_icon_1.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon2.micondisplay)) {
				home_7_icon_2.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon3.micondisplay)) {
				home_7_icon_3.setVisibility(View.GONE);
			}
			if ("hide".equals(homeIcon4.micondisplay)) {
				home_7_icon_4.setVisibility(View.GONE);
			}
			if ("hide".equals(homeMore.micondisplay)) {
				home_7_icon_5.setVisibility(View.GONE);
			}
		}
	}

	protected void initView() {
		// initTitle runs before the lookups. setModuleData runs last because it needs every view
		// field assigned.
		initTitle();

		home_location = (ImageButton) findViewById(R.id.home_location);
		home_tel = (ImageButton) findViewById(R.id.home_tel);
		home_message = (ImageButton) findViewById(R.id.home_message);

		home_7_view_1 = (RelativeLayout) findViewById(R.id.home_7_module_1);
		home_7_view_2 = (RelativeLayout) findViewById(R.id.home_7_module_2);
		home_7_view_3 = (RelativeLayout) findViewById(R.id.home_7_module_3);
		home_7_view_4 = (RelativeLayout) findViewById(R.id.home_7_module_4);
		home_7_view_5 = (RelativeLayout) findViewById(R.id.home_7_module_5);

		home_7_module_image_1 = (RelativeLayout) findViewById(R.id.home_7_module_image_1);
		home_7_module_image_2 = (RelativeLayout) findViewById(R.id.home_7_module_image_2);
		home_7_module_image_3 = (RelativeLayout) findViewById(R.id.home_7_module_image_3);
		home_7_module_image_4 = (RelativeLayout) findViewById(R.id.home_7_module_image_4);
		home_7_module_image_5 = (RelativeLayout) findViewById(R.id.home_7_module_image_5);

		home_7_tv_1 = (TextView) findViewById(R.id.home_7_tv_1);
		home_7_tv_2 = (TextView) findViewById(R.id.home_7_tv_2);
		home_7_tv_3 = (TextView) findViewById(R.id.home_7_tv_3);
		home_7_tv_4 = (TextView) findViewById(R.id.home_7_tv_4);
		home_7_tv_5 = (TextView) findViewById(R.id.home_7_tv_5);

		home_7_icon_1 = (ImageView) findViewById(R.id.home_7_icon_1);
		home_7_icon_2 = (ImageView) findViewById(R.id.home_7_icon_2);
		home_7_icon_3 = (ImageView) findViewById(R.id.home_7_icon_3);
		home_7_icon_4 = (ImageView) findViewById(R.id.home_7_icon_4);
		home_7_icon_5 = (ImageView) findViewById(R.id.home_7_icon_5);
		setModuleData();
	}

	@Override
	public void onClick(View v) {
		// Ids that are not listed fall through and are ignored.
		switch (v.getId()) {
		case R.id.home_location:// 导航
			startBaiduMapActivity();
			break;
		case R.id.home_tel:// 电话
			callTelPhone();

			break;
		case R.id.home_message:// 消息
			startMessageActvity();
			break;
		// Tiles pass zero-based positions, so the fifth tile passes 4 even though its data came
		// from the more entry.
		case R.id.home_7_module_1:
			satrtAct(0);
			break;
		case R.id.home_7_module_2:
			satrtAct(1);
			break;
		case R.id.home_7_module_3:
			satrtAct(2);
			break;
		case R.id.home_7_module_4:
			satrtAct(3);
			break;
		case R.id.home_7_module_5:
			satrtAct(4);
			break;
		}
	}
}
