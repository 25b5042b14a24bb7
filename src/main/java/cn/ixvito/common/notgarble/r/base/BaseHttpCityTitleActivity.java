/*
 * Adds a city selector to a titled HTTP screen. request() first loads the region list described by
 * getCityParams(). After a successful parse, success() puts a city label on the title's right
 * side, picks the first city and calls request(city, true) to load the real data. Tapping the
 * label toggles a popup of all cities, built once from the stored result, and choosing a different
 * city reloads with it. oldCity holds the current choice and decides whether reLoad retries the
 * city data or the region list.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.City;
import cn.ixvito.common.notgarble.unr.bean.CityParams;
import cn.ixvito.common.notgarble.unr.bean.CityResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public abstract class BaseHttpCityTitleActivity extends BaseHttpTitleActivity {

	protected abstract void request(City city, boolean isSetLoad);
	private CityResult cityResult;
	private View cityLayout;
	/**
	 * If regionInfo is null or empty, the label is still added but left blank, and no city request
	 * is made.
	 */
	final void success(CityResult cityResult) {
		this.cityResult=cityResult;
		addCity();
		List<City> regionInfo=cityResult.regionInfo;
		if (regionInfo!=null&&regionInfo.size()>0) {
			oldCity=regionInfo.get(0);
			request(oldCity,true);
			city_text.setText(regionInfo.get(0).name);
		}
	}

	protected abstract CityParams getCityParams();
	@Override
	protected void reLoad() {
		// Clears the pull-refresh flag first, so the retry runs as a plain load.
		isPull=false;
		if (oldCity!=null){
			request(oldCity,false);
		}else{
			request();
		}
	}
	@Override
	protected void request() {

		
		CityParams cityParams=getCityParams();
		// A subclass must return parameters; null fails immediately instead of sending a request.
		if (cityParams==null) {
			throw new RuntimeException("cityParams为null");
		}
		AjaxParams params = new AjaxParams();
		if (cityParams.jsonObject!=null) {
			params.put("requestParams", cityParams.jsonObject.toString());
		}
		// Uses the inherited client and the host set in the base onCreate; the reply must parse as
		// CityResult.
		finalHttp.post(host+getString(cityParams.urlId),params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int strMsg, String errorMsg) {
				updateLoadingView(false);
			}

			@Override
			public void onStart() {
				upDateLoadingState(true);
			}

			@Override
			public void onSuccess(String result) {
				try {
					CityResult cityResult=GsonUtils.getBean(result,CityResult.class);
					// Unparsable or unsuccessful replies end the loading state like a failure.
					if (cityResult!=null&&cityResult.isSuccess()) {
						success(cityResult);
					} else {
						updateLoadingView(false);
					}

				} catch (Exception e) {
					e.printStackTrace();
					updateLoadingView(false);
				}
			}

		});
	}

	PopupWindow mPopupWindow;
	TextView city_text;
	City oldCity;
	/**
	 * Built from cityResult, so it works only after success() has stored a result. The transparent
	 * background plus outside-touch and focus settings let a tap outside close the popup.
	 */
	private void initPopWindow() {

		LinearLayout layout=	(LinearLayout) View.inflate(this, R.layout.unr_include_city, null);
		LinearLayout citys=(LinearLayout) layout.findViewById(R.id.ll_unr_include_city_citys);
		List<City> regionInfo=cityResult.regionInfo;
		for (int i = 0; regionInfo != null && i < regionInfo.size(); i++) {
			final City city=regionInfo.get(i);	
			View view=View.inflate(this, R.layout.unr_item_city, null);
			final TextView city_tv=(TextView) view.findViewById(R.id.tv_unr_item_city_name);
			city_tv.setText(city.name);
			city_tv.setTag(city);
			city_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Compares by reference with the last picked city.
					if (oldCity!=(City)v.getTag()) {
						oldCity=(City)v.getTag();
						city_text.setText(city_tv.getText());
						request((City)v.getTag(),true);
					}
					mPopupWindow.dismiss();

				}
			});
			citys.addView(view);
		}
		mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFF00)); 
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
	}

	final void showCityPopWindow() {
		if (mPopupWindow==null) {
			initPopWindow();
		}
		// Acts as a toggle: a second tap on the label closes an open popup.
		if (mPopupWindow!=null&&mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}else{
			mPopupWindow.showAsDropDown(cityLayout);
		}
	}

	/**
	 * Each call inflates a fresh label and installs it as the title's right view.
	 */
	protected void addCity(){
		cityLayout=View.inflate(this,R.layout.unr_item_city_text, null);
		city_text=(TextView) cityLayout.findViewById(R.id.city_text);
		cityLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCityPopWindow();

			}
		});
		setRightView(cityLayout);
	}


}
