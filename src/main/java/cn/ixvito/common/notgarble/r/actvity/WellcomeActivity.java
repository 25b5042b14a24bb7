/*
 * Shows a splash image for a fixed delay and then opens the home activity chosen by modelBiz,
 * while firing background HTTP posts whose results are stored app-wide. onCreate decodes the
 * splash bitmap, schedules the handler message and calls requestMainData. requestMainData posts to
 * the main-page, mobile-mall and per-module link endpoints. Each success callback passes its body
 * to a parser that writes into ServiceApplication.getInstance() or the share classes. Navigation
 * depends only on the timer, so responses may arrive after this activity has finished.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import cn.ixvito.common.garble.share.SinaShare;
import cn.ixvito.common.garble.share.TencentShare;
import cn.ixvito.common.garble.share.WXShare;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseActivity;
import cn.ixvito.common.notgarble.r.util.FileUtil;
import cn.ixvito.common.notgarble.r.util.NetUtil;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.HlinkUrl;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.MainPageBean;
import cn.ixvito.common.notgarble.unr.bean.MobileMall;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 应用程序启动欢迎界面
 * 
 */
public class WellcomeActivity extends BaseActivity {
	protected static final String TAG = WellcomeActivity.class.getSimpleName();

	private final static int WHAT_HOMEACTIVITY = 1;
	/**
	 * Delay in milliseconds before the home activity starts; 2000 gives a two-second splash
	 * whether or not any request has finished.
	 */
	private static final long SPLASH_DURATION = 2000;

	private BImageView imageView;

	private String fileString;

	/**
	 * Kept so onDestroy can recycle the splash bitmap; it must be set in onCreate, because
	 * onDestroy calls recycle on it directly.
	 */
	private Bitmap decodeResource;

	/**
	 * Shared by every request in requestMainData; onCreate creates it before calling
	 * requestMainData, which depends on that order.
	 */
	private FinalHttp finalHttp;

	/**
	 * Created during field initialisation, so it runs on the activity's thread; its one case
	 * starts the home activity and finishes this one.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case WHAT_HOMEACTIVITY:
				// The target class is read from modelBiz when the message fires, not when it was
				// scheduled.
				Intent intent1 = new Intent(WellcomeActivity.this,
						modelBiz.getHomeActivity());
				startActivity(intent1);
				WellcomeActivity.this.finish();
				break;
			}
		}
	};

	

	/**
	 * Reads share settings from the url_share endpoint; each key under result is applied only if
	 * present, so absent keys leave the share classes unchanged, and a response whose code is not
	 * 200 changes nothing.
	 */
	private void initData() {
		String url = host.concat(getString(R.string.url_share));
		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject obj = new JSONObject(t);
					if (obj.has("code")) {
						if (obj.getInt("code") == 200) {
							if (obj.has("result")) {
								JSONObject result = obj.getJSONObject("result");
								if (result.has("weiboTXKey")) {
									TencentShare.setConsumerKey(result
											.getString("weiboTXKey"));
								}
								if (result.has("weiboTXRedirectUrl")) {
									TencentShare.setRedirectUri(result
											.getString("weiboTXRedirectUrl"));
								}

								if (result.has("weiboTXSecret")) {
									TencentShare.setAppSecret(result
											.getString("weiboTXSecret"));
								}

								if (result.has("weiboXLKey")) {
									SinaShare.setConsumerKey(result
											.getString("weiboXLKey"));
								}
								if (result.has("weiboXLRedirectUrl")) {
									SinaShare.setRedirectUrl(result
											.getString("weiboXLRedirectUrl"));
								}
								if (result.has("weixinKey")) {
									WXShare.saveAppId(result
											.getString("weixinKey"));
								}
							}
						}
					}
				} catch (JSONException e) {
					// A malformed body is only printed; settings applied before the failing key
					// keep their new values.
					e.printStackTrace();
				}
			}

		});

	}
	
	/**
	 * Parses json into HlinkUrl and records its url under key in the application's link map, which
	 * is fetched, changed and set back through setHlinkUrl; a parse failure is printed and skips
	 * the update, and a repeated key overwrites the earlier url.
	 */
	final void parserHlinkUrl(String json,String key){
		HlinkUrl bean = null;
		try {
			bean=  GsonUtils.getBean(json, HlinkUrl.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(bean!=null){
			HashMap<String, String> hlinkUrl = ServiceApplication.getInstance().getHlinkUrl();
			hlinkUrl.put(key, bean.url);
			ServiceApplication.getInstance().setHlinkUrl(hlinkUrl);
		}
	}

	/**
	 * Fires all startup requests without waiting for any of them; their callbacks run
	 * asynchronously, in whatever order responses arrive.
	 */
	private void requestMainData(){
		String mainUrl = host.concat(getString(R.string.interface_main_page));
		Logger.d("http", mainUrl);
		finalHttp.post(mainUrl, new AjaxCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String t) {
				// the response carries share secrets, so its body is not logged
				Logger.d(TAG, "main page data received");
				parserMainPageJson(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.d(TAG, "strMsg=" + strMsg);

			}

		});
		// Must be non-null, because the loop below iterates it directly; only entries whose code
		// is moduleHlink trigger a request.
		List<HomeIcon> homepage = modelBiz.version.homePage.homepage;
		String urlMobileMall = host.concat(getString(R.string.interface_mobile_mall));
		Logger.d(TAG, urlMobileMall);
		finalHttp.post(urlMobileMall, new AjaxCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String t) {
				Logger.d(TAG, t);
				parserMobileMall(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "strMsg=" + strMsg);

			}

		});
		String urlMobileHlink = host.concat(getString(R.string.interface_mobile_ShowUrl));
		Logger.d(TAG, urlMobileHlink);
		// icon is final so each callback keeps its own module id; two moduleHlink icons with
		// params A and B store their urls under keys A and B.
		for(final HomeIcon icon:homepage){
			if("moduleHlink".equals(icon.code)){
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("moduleUUID", icon.param);
				// moduleUUID goes to NetUtil.buildRequestParams through the map and is then put
				// again on the resulting params before posting.
				AjaxParams params = NetUtil.buildRequestParams(map);
				params.put("moduleUUID", icon.param);
				finalHttp.post(urlMobileHlink,params, new AjaxCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String t) {
						Logger.d(TAG, t);
						parserHlinkUrl(t,icon.param);
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Logger.e(TAG, "strMsg=" + strMsg);

					}

				});
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wellcome);
		imageView = (BImageView) findViewById(R.id.wellcomeImg);

		fileString = ServiceApplication.getInstance().getCacheDirPath() + "/"
				+ getString(R.string.app_name) + "_"
				+ ServiceApplication.getInstance().APP_SHARED_STR;

		// Scheduled before any request is built, so the two-second timer starts at once and is not
		// delayed by network setup.
		handler.sendEmptyMessageDelayed(WHAT_HOMEACTIVITY, SPLASH_DURATION);
		finalHttp = new FinalHttp();
		// Decoded through FileUtil with a 480 by 800 target size; onDestroy recycles this bitmap.
		decodeResource = FileUtil.decodeSampledBitmapFromResource(
				getResources(), R.drawable.w1, 480, 800);
		imageView.setImageBitmap(decodeResource);
		requestMainData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the splash bitmap's pixels; nothing may draw it after this point.
		decodeResource.recycle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽按键
		return false;
	}
	
	/**
	 * Copies main-page fields into ServiceApplication and the share classes, then refreshes the
	 * admin center; any exception along the way is printed and the remaining steps are skipped, so
	 * setters already called keep their new values.
	 */
	protected void parserMainPageJson(String json){
		try {
			MainPageBean bean = GsonUtils.getBean(json, MainPageBean.class);
			ServiceApplication.getInstance().setCallNumber(bean.callNumber);
			ServiceApplication.getInstance().setHomeFlag(bean.flag);
			TencentShare.setConsumerKey(bean.weiboTXKey);
			TencentShare.setRedirectUri(bean.weiboTXRedirectUrl);
			TencentShare.setAppSecret(bean.weiboTXSecret);
			SinaShare.setConsumerKey(bean.weiboXLKey);
			SinaShare.setRedirectUrl(bean.weiboXLRedirectUrl);
			WXShare.saveAppId(bean.weixinKey);
			ServiceApplication.getInstance().setUserCode(bean.getAdminCode());
			modelBiz.version.center.reAdminCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the mall url only when parsing yields a non-null bean; otherwise the previous url
	 * stays.
	 */
	protected void parserMobileMall(String json){
		MobileMall bean = null;
		try {
			bean = GsonUtils.getBean(json, MobileMall.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(bean!=null){
			ServiceApplication.getInstance().setMobileMallUrl(bean.url);
		}
	}
	
}
