/*
 * Shares to Sina Weibo and handles its login. The app key and redirect URL come from stored
 * preferences written by the static setters, with string resources as the fallback. The access
 * token lives in its own preference file. authorize opens OAuthV2Activity with
 * SinaOAuthV2Fragment, and handleActivityResult reloads the token from preferences. share and
 * follow then call the Weibo API with listeners that report back through the base class helpers.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.util.Utility;

import java.io.File;

import net.tsz.afinal.log.Logger;

public class SinaShare extends ShareHandler2 {

	private Weibo weibo;
	private String appKey;

	private String redirectUrl;

	public SinaShare(Activity activity) {
		super(activity);

		// 获取APP KEY
		this.appKey = readAppKey();
		if (TextUtils.isEmpty(appKey)) {
			appKey = activity.getString(R.string.SINA_CONSUMER_KEY);
		}
		// 获取REDIRECT  URL
		this.redirectUrl = readRedirectUrl();
		if (TextUtils.isEmpty(redirectUrl)) {
			redirectUrl = activity.getString(R.string.SINA_REDIRECT_URL);
		}

		// The stored token is attached only if its session is still valid; otherwise
		// weibo.accessToken is not replaced here.
		weibo = Weibo.getInstance(appKey, redirectUrl);
		Oauth2AccessToken accessToken = loadToken(activity);
		if (accessToken.isSessionValid()) {
			weibo.accessToken = accessToken;
		}
	}

	public static void clearToken(Context context) {
		// clearToken, saveToken and loadToken all use the same preference file, so logout removes
		// exactly what saveToken wrote.
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor edit = pref.edit();
		edit.clear();

		edit.commit();
	}

	/**
	 * Stores the token, its expiry time and the open id under "uid"; loadToken reads back only the
	 * token and the expiry.
	 */
	public static void saveToken(Context context, AccessToken accessToken) {
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("token", accessToken.getAccessToken());
		edit.putLong("expiresTime", accessToken.getExpiresTime());
		edit.putString("uid", accessToken.getOpenid());
		edit.commit();
	}

	public static Oauth2AccessToken loadToken(Context context) {
		// When nothing is stored, the token is an empty string with an expiry of 0.
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		token.setToken(pref.getString("token", ""));
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		return token;
	}

	public static void setConsumerKey(String key) {
		// 存入到SharedPreferences
		SharedPreferencesHelper.setString(ServiceApplication.getInstance().getApplicationContext(), "CONSUMER_SINA_KEY",
				key);
	}

	public static void setRedirectUrl(String key) {
		// 存入到SharedPreferences
		SharedPreferencesHelper.setString(ServiceApplication.getInstance().getApplicationContext(), "CONSUMER_SINA_WEB",
				key);
	}

	private String readAppKey() {
		// 从SharedPreferences中读出
		return SharedPreferencesHelper.getStringValue(ServiceApplication.getInstance().getApplicationContext(),
				"CONSUMER_SINA_KEY");
	}

	private String readRedirectUrl() {
		// 从SharedPreferences中读出
		return SharedPreferencesHelper.getStringValue(ServiceApplication.getInstance().getApplicationContext(),
				"CONSUMER_SINA_WEB");
	}

	@Override
	public String getTitle() {
		return activity.getString(R.string.share_sina_title);
	}

	@Override
	public void share(ShareData message) {
		StatusesAPI statusAPI = new StatusesAPI(weibo.accessToken);
		RequestListener l = new SinaStatusListener(this, message);
		String imagePath = message.getImagePath();
		String content = message.getContent();
		// With no image, a plain text update is posted. A path to an existing file is uploaded
		// from disk, and any other non-empty path is passed on as a URL.
		if (TextUtils.isEmpty(imagePath)) {
			statusAPI.update(content, "", "", l);
		} else {
			if (new File(imagePath).exists()) {
				statusAPI.upload(content, imagePath, "", "", l);
			} else {
				statusAPI.uploadUrlText(content, imagePath, "", "", l);
			}
		}
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK counts as success, whatever the request code. The token is then reloaded
		// from preferences rather than read from the returned intent.
		boolean success = resultCode == Activity.RESULT_OK;
		if (success) {
			weibo.accessToken = loadToken(activity);
		}
		return success;
	}

	@Override
	public void authorize() {
		WeiboParameters params = new WeiboParameters();
		params.add("client_id", appKey);
		params.add("response_type", "token");
		params.add("redirect_uri", redirectUrl);
		params.add("display", "mobile");

		// The authorization URL requests response_type=token with the app key and redirect URL, so
		// the token comes back in the redirect rather than as a code.
		String url = Weibo.URL_OAUTH2_ACCESS_AUTHORIZE + "?" + Utility.encodeUrl(params);

		Intent intent = new Intent(activity, OAuthV2Activity.class);
		intent.putExtra("class", SinaOAuthV2Fragment.class);
		intent.putExtra("name", getTitle());
		intent.putExtra("url", url);
		// Uses request code 2, although handleActivityResult in this class does not check the
		// code.
		activity.startActivityForResult(intent, 2);
	}

	@Override
	public void follow(String userId) {
		System.out.println("name:" + userId);
		FriendshipsAPI api = new FriendshipsAPI(weibo.accessToken);
		RequestListener l = new SinaFriendsListener(this);
		// An empty user id sends nothing, so no listener callback ever fires.
		if (!TextUtils.isEmpty(userId)) {
			api.create(userId, l);
			Logger.v("ShareSupport", "SINA: 提交数据");
		}
	}

	@Override
	public boolean isAvailable() {
		// Availability reads the stored token fresh rather than using the one held by weibo.
		return loadToken(activity).isSessionValid();
	}

	@Override
	public boolean logout() {
		clearToken(activity);
		return super.logout();
	}

}
