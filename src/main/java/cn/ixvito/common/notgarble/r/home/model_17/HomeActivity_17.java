/*
 * Builds a home screen with a top slider and six rounded tiles, the first five styled from the
 * inherited homepage entries and the sixth from version.more. onCreate sets the layout, initView
 * configures the slider and tiles, and request posts for slider data; success feeds setData,
 * failure feeds setNoData. Drawable ids for tile backgrounds and icons are resolved by name at
 * runtime from a zero-based index. A grid adapter with a view holder is also declared, drawing
 * five items from the same homepage entries and switching to a text-only or image-only form when
 * icons or titles are hidden.
 */
package cn.ixvito.common.notgarble.r.home.model_17;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.DotLocation;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.r.widget.rounded.RoundedImageView;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

public class HomeActivity_17 extends BaseHomeActivity implements
		View.OnClickListener {
	private AdvertisingView2D carHomePicture;
	List<CarHomePage> carHomePages;
	/**
	 * Slider URLs, rebuilt as a new list on each successful setData.
	 */
	private ArrayList<String> list;

	static final String TAG = HomeActivity_17.class.getSimpleName();

	/**
	 * Dot settings and background are applied once here; setData and setNoData later change only
	 * the images and the click listener.
	 */
	private void initAdvertisingView2D() {
		carHomePicture = (AdvertisingView2D) findViewById(R.id.car_home_picture);
		carHomePicture.setDotId(R.drawable.ad_dot_normal,R.drawable.ad_dot_focus);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setDotLayoutParams(DotLocation.TOP);
		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int position, List<String> datas) {
				startModelActivity(carHomePages, position);
			}
		});
	}

	/**
	 * Same precondition as the other template: homepage needs five entries and every color string
	 * must parse, or this throws and the remaining tiles are left unstyled.
	 */
	private void initView() {

		initTitle();
		initAdvertisingView2D();

		findViewById(R.id.tv_tel).setOnClickListener(this);
		findViewById(R.id.tv_nav).setOnClickListener(this);
		findViewById(R.id.tv_sms).setOnClickListener(this);
		findViewById(R.id.tv_ku).setOnClickListener(this);

		RelativeLayout ll_title1 = (RelativeLayout) findViewById(R.id.ll_title1);
		ll_title1.setOnClickListener(this);
		RoundedImageView ll_container1 = (RoundedImageView) findViewById(R.id.ll_container1);
		ImageView iv_img1 = (ImageView) findViewById(R.id.iv_home_17_gvitem_01);
		TextView tv_title1 = (TextView) findViewById(R.id.tv_home_17_01);
		tv_title1.setText(homepage.get(0).title);
		tv_title1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
		((GradientDrawable) ll_container1.getBackground().mutate()).setColor(Color.parseColor(homepage.get(0).bgcolor));
		// getResIdForbg(0) resolves the drawable named m_bg1; the tile background was mutated
		// first, so the color change stays on this tile only.
		ll_container1.setImageResource(getResIdForbg(0));

		RelativeLayout ll_title2 = (RelativeLayout) findViewById(R.id.ll_title2);
		ll_title2.setOnClickListener(this);
		RoundedImageView ll_container2 = (RoundedImageView) findViewById(R.id.ll_container2);
		TextView tv_title2 = (TextView) findViewById(R.id.tv_content2);
		tv_title2.setText(homepage.get(1).title);
		tv_title2.setTextColor(Color.parseColor(homepage.get(1).fontcolor));
		((GradientDrawable) ll_container2.getBackground().mutate()).setColor(Color.parseColor(homepage.get(1).bgcolor));
		ll_container2.setImageResource(getResIdForbg(1));

		RelativeLayout ll_title3 = (RelativeLayout) findViewById(R.id.ll_title3);
		ll_title3.setOnClickListener(this);
		RoundedImageView ll_container3 = (RoundedImageView) findViewById(R.id.ll_container3);
		TextView tv_title3 = (TextView) findViewById(R.id.tv_content3);
		tv_title3.setText(homepage.get(2).title);
		tv_title3.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
		((GradientDrawable) ll_container3.getBackground().mutate()).setColor(Color.parseColor(homepage.get(2).bgcolor));
		ll_container3.setImageResource(getResIdForbg(2));

		RelativeLayout ll_title4 = (RelativeLayout) findViewById(R.id.ll_title4);
		ll_title4.setOnClickListener(this);
		RoundedImageView ll_container4 = (RoundedImageView) findViewById(R.id.ll_container4);
		TextView tv_title4 = (TextView) findViewById(R.id.tv_content4);
		tv_title4.setText(homepage.get(3).title);
		tv_title4.setTextColor(Color.parseColor(homepage.get(3).fontcolor));
		((GradientDrawable) ll_container4.getBackground().mutate()).setColor(Color.parseColor(homepage.get(3).bgcolor));
		ll_container4.setImageResource(getResIdForbg(3));

		RelativeLayout ll_title5 = (RelativeLayout) findViewById(R.id.ll_title5);
		ll_title5.setOnClickListener(this);
		RoundedImageView ll_container5 = (RoundedImageView) findViewById(R.id.ll_container5);
		TextView tv_title5 = (TextView) findViewById(R.id.tv_content5);
		tv_title5.setText(homepage.get(4).title);
		tv_title5.setTextColor(Color.parseColor(homepage.get(4).fontcolor));
		((GradientDrawable) ll_container5.getBackground().mutate()).setColor(Color.parseColor(homepage.get(4).bgcolor));
		ll_container5.setImageResource(getResIdForbg(4));

		RelativeLayout ll_title6 = (RelativeLayout) findViewById(R.id.ll_title6);
		ll_title6.setOnClickListener(this);
		RoundedImageView ll_container6 = (RoundedImageView) findViewById(R.id.ll_container6);
		TextView tv_title6 = (TextView) findViewById(R.id.tv_content6);
		// The sixth tile only gets its colors from version.more; its text is not set here.
		tv_title6.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
		((GradientDrawable) ll_container6.getBackground().mutate()).setColor(Color.parseColor(modelBiz.version.more.bgcolor));
		ll_container6.setImageResource(getResIdForbg(5));
	}

	final void request() {
		String url = host + getString(R.string.getlunbo);
		// Logs the URL, and the callbacks below log the failure message or raw JSON, all under
		// TAG.
		Logger.d(TAG, url);
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);
				setNoData();
			}

			@Override
			public void onSuccess(String json) {
				Logger.d(TAG, "json=" + json);
				// Parse and setData exceptions are printed and otherwise dropped; a result that is
				// not a success changes nothing.
				try {
					CarHomePageResult result = GsonUtils.getBean(json,
							CarHomePageResult.class);
					if (result.isSuccess()) {
						setData(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	final void setData(CarHomePageResult result) {
		// A null page list is skipped and the slider keeps its current images; otherwise a new
		// list replaces any earlier URLs.
		if (result.homePages != null) {
			carHomePages = result.homePages;
			list = new ArrayList<String>();
			for (CarHomePage carHomePage : result.homePages) {
				list.add(carHomePage.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.startScroll();
			// Replaces any retry listener from setNoData with the page listener.
			carHomePicture.setImageListener(new ImageListener() {
				@Override
				public void imageClick(int position, List<String> datas) {
					startModelActivity(carHomePages, position);
				}
			});
		}
	}

	/**
	 * Builds a drawable name from a zero-based index, e.g. i = 2 gives m_icon3, and resolves it in
	 * the app's package; getIdentifier returns 0 when no such drawable exists.
	 */
	public int getResId(int i) {
		String resName = "m_icon" + (i + 1);
		return mContext.getResources().getIdentifier(resName, "drawable",
				mContext.getPackageName());
	}

	/**
	 * Same lookup for m_bg names; i = 5 gives m_bg6 for the sixth tile.
	 */
	public int getResIdForbg(int i) {
		String resName = "m_bg" + (i + 1);
		return mContext.getResources().getIdentifier(resName, "drawable",
				mContext.getPackageName());
	}

	@Override
	public void onClick(View v) {
		// Tiles 1 to 4 pass 0 to 3 to satrtAct, tile 5 passes 44 and tile 6 passes 4, matching the
		// other template's mapping.
		switch (v.getId()) {
		case R.id.ll_title1:
			satrtAct(0);
			break;
		case R.id.ll_title2:
			satrtAct(1);
			break;
		case R.id.ll_title3:
			satrtAct(2);
			break;
		case R.id.ll_title4:
			satrtAct(3);
			break;
		case R.id.ll_title5:
			satrtAct(44);
			break;
		case R.id.ll_title6:
			satrtAct(4);
			break;
		case R.id.tv_tel:
			callTelPhone();
			break;
		case R.id.tv_nav:
			startBaiduMapActivity();
			break;
		case R.id.tv_sms:
			startMessageActvity();
			break;
		}
	}

	/**
	 * Caches one grid item's views so a recycled item skips the findViewById lookups.
	 */
	class Holder {
		RelativeLayout ll_home_17_item;
		ImageView iv_home_17_gvitem;
		ImageView iv_home_17_gvitem_01;
		TextView tv_home_17_01;
		TextView tv_home_17;
		RoundedImageView ll_home_17_container;
	}

	class MybaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Fixed at five items that index homepage 0 to 4, so homepage needs at least five
			// entries.
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A null convertView means nothing to recycle: inflate a new item and keep a Holder in
			// its tag; otherwise reuse the stored Holder.
			if (convertView == null) {
				convertView = View.inflate(HomeActivity_17.this,
						R.layout.gv_item_home_17, null);
				holder = new Holder();
				holder.ll_home_17_item = (RelativeLayout) convertView.findViewById(R.id.ll_home_17_item);
				holder.ll_home_17_container = (RoundedImageView) convertView.findViewById(R.id.ll_home_17_container);
				holder.iv_home_17_gvitem = (ImageView) convertView.findViewById(R.id.iv_home_17_gvitem);
				holder.iv_home_17_gvitem_01 = (ImageView) convertView.findViewById(R.id.iv_home_17_gvitem_01);
				holder.tv_home_17 = (TextView) convertView.findViewById(R.id.tv_home_17);
				holder.tv_home_17_01 = (TextView) convertView.findViewById(R.id.tv_home_17_01);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.iv_home_17_gvitem.setBackgroundResource(getResId(position));
			holder.tv_home_17.setText(homepage.get(position).title);
			holder.tv_home_17.setTextColor(Color.parseColor(homepage.get(position).fontcolor));
			((GradientDrawable) holder.ll_home_17_item.getBackground().mutate()).setColor(Color.parseColor(homepage.get(position).bgcolor));
			holder.ll_home_17_container.setImageResource(getResIdForbg(position));
			// A hidden title hides both the icon and title and shows the iv_home_17_gvitem_01
			// image in their place.
			if ("hide".equals(homepage.get(position).fontdisplay)) {
				holder.tv_home_17.setVisibility(View.GONE);
				holder.iv_home_17_gvitem.setVisibility(View.GONE);
				holder.iv_home_17_gvitem_01.setVisibility(View.VISIBLE);
			}
			// A hidden icon hides the icon and title and shows tv_home_17_01 with a possibly
			// shortened title instead.
			if ("hide".equals(homepage.get(position).micondisplay)) {
				holder.iv_home_17_gvitem.setVisibility(View.GONE);
				holder.tv_home_17.setVisibility(View.GONE);
				holder.tv_home_17_01.setVisibility(View.VISIBLE);
				String s = homepage.get(position).title;
				if (position == 5) {
					holder.tv_home_17_01.setText(getString(R.string.more));
				} else {
					// Titles of ten or more characters keep only the first ten plus a line break;
					// a 12-character title shows its first 10 then a newline, and a 9-character
					// one shows whole.
					if (s.length() >= 10) {
						String a = s.substring(0, 10) + "\n";
						holder.tv_home_17_01.setText(a + "");
					} else {
						holder.tv_home_17_01.setText(s);
					}
				}

			}

			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout goes first so initView can find views, and initView runs before request so
		// the callbacks find carHomePicture set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_17);
		initView();
		request();
	}

	/**
	 * Same placeholder and tap-to-retry as the other template. It replaces the listener set in
	 * initAdvertisingView2D until a later successful setData sets the page listener again.
	 */
	protected void setNoData() {
		List<String> data = new ArrayList<String>();
		data.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(data);
		carHomePicture.startScroll();
		carHomePicture.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int position, List<String> datas) {
				request();
			}
		});
	}

}
