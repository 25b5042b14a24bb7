/*
 * Shares to Tencent Weibo and manages its OAuth2 login. The constructor reads the redirect URI,
 * app key and secret from preferences written by the static setters, falling back to string
 * resources. It also loads any unexpired stored token into the OAuthV2 client. authorize sends
 * that client to OAuthV2Activity, and handleActivityResult takes back the filled-in client, turns
 * its relative expiry into an absolute time and saves it. share and follow run their work in
 * background tasks.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

import net.tsz.afinal.log.Logger;

public class TencentShare extends ShareHandler2 {

	OAuthV2 oauthClient;
	private String appKey;
	private String appSecret;

	private String redirectUrl;

	public static void setConsumerKey(String key) {
		// 存入到SharedPreferences
		SharedPreferencesHelper.setString(ServiceApplication.getInstance().getApplicationContext(),
				"CONSUMER_TENCENT_KEY", key);
	}

	public static void setRedirectUri(String key) {
		// 存入到SharedPreferences
		SharedPreferencesHelper.setString(ServiceApplication.getInstance().getApplicationContext(),
				"REDIRECT_CONSUMER_URI", key);
	}

	public static void setAppSecret(String key) {
		// 存入到SharedPreferences
		SharedPreferencesHelper.setString(ServiceApplication.getInstance().getApplicationContext(),
				"CONSUMER_TENCENT_SECRET", key);
	}

	private String readAppKey() {
		// 从SharedPreferences中读出
		return SharedPreferencesHelper.getStringValue(ServiceApplication.getInstance().getApplicationContext(),
				"CONSUMER_TENCENT_KEY");
	}

	private String readRedirectUri() {
		// 从SharedPreferences中读出
		return SharedPreferencesHelper.getStringValue(ServiceApplication.getInstance().getApplicationContext(),
				"REDIRECT_CONSUMER_URI");
	}

	private static String readAppSecret() {
		// 从SharedPreferences中读出
		return SharedPreferencesHelper.getStringValue(ServiceApplication.getInstance().getApplicationContext(),
				"CONSUMER_TENCENT_SECRET");
	}

	private void saveToken(TencentToken token) {
		Logger.d("TencentShare", "expiresIn=" + token.expiresIn + " system " + System.currentTimeMillis());
		// expiresIn is stored as an absolute time in epoch milliseconds, not as a lifetime.
		SharedPreferences sp = activity.getSharedPreferences("tencent_sdk_config", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("access_token", token.accessToken);
		editor.putString("openid", token.openid);
		editor.putString("openkey", token.openkey);
		editor.putLong("expires_in", token.expiresIn);
		editor.commit();
	}

	private TencentToken readStoredToken() {
		SharedPreferences sp = activity.getSharedPreferences("tencent_sdk_config", Activity.MODE_PRIVATE);
		// A value of -1 means no token is stored. An expiry at or before now also yields null, and
		// so does an empty access token.
		long time = sp.getLong("expires_in", -1);
		if (time == -1 || time <= System.currentTimeMillis()) {
			return null;
		}
		String accessToken = sp.getString("access_token", null);
		String openid = sp.getString("openid", null);
		String openkey = sp.getString("openkey", null);
		if (TextUtils.isEmpty(accessToken)) {
			return null;
		}
		// openid and openkey may be null if they were never stored.
		TencentToken ret = new TencentToken(this);
		ret.accessToken = accessToken;
		ret.openid = openid;
		ret.openkey = openkey;
		ret.expiresIn = time;
		Logger.d("TencentShare", "expiresIn=" + ret.expiresIn);
		return ret;
	}

	public TencentShare(Activity activity) {
		super(activity);
		this.activity = activity;
		this.redirectUrl = readRedirectUri();
		if (TextUtils.isEmpty(redirectUrl)) {
			redirectUrl = activity.getString(R.string.TENCENT_REDIRECT_URI);
		}
		oauthClient = new OAuthV2(redirectUrl);
		this.appKey = readAppKey();
		if (TextUtils.isEmpty(appKey)) {
			this.appKey = activity.getString(R.string.TENCENT_CONSUMER_KEY);
		}
		oauthClient.setClientId(appKey);

		this.appSecret = readAppSecret();
		if (TextUtils.isEmpty(appSecret)) {
			this.appSecret = activity.getString(R.string.TENCENT_CONSUMER_SECRET);
		}
		oauthClient.setClientSecret(appSecret);

		// Without a valid stored token the client has no access token, and isAvailable returns
		// false until authorize succeeds.
		TencentToken token = readStoredToken();
		if (token != null) {
			oauthClient.setAccessToken(token.accessToken);
			oauthClient.setOpenid(token.openid);
			oauthClient.setOpenkey(token.openkey);
		}
	}

	@Override
	public String getTitle() {
		return activity.getString(R.string.share_tencent_title);
	}

	@Override
	public void share(ShareData message) {
		// Publishing runs in a TencentPublishTask on a background thread through ShareTask.
		runInBackground(new TencentPublishTask(this, message));
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d("TencentShare", "resultCode = " + resultCode);
		// Only request code 10, which matches authorize, together with RESULT_OK is accepted.
		if (requestCode != 10 || resultCode != Activity.RESULT_OK)
			return false;
		// The whole client is replaced by the deserialized copy returned by the activity, so later
		// calls use its tokens.
		oauthClient = (OAuthV2) data.getExtras().getSerializable("oauth");
		// Only a status of 0 leads to saving a token; any other status returns false and leaves
		// nothing saved.
		if (oauthClient.getStatus() == 0) {
			TencentToken token = new TencentToken(this);
			token.accessToken = oauthClient.getAccessToken();
			token.openid = oauthClient.getOpenid();
			token.openkey = oauthClient.getOpenkey();
			// getExpiresIn() 以秒为单位
			token.expiresIn = System.currentTimeMillis() + Long.parseLong(oauthClient.getExpiresIn()) * 1000;
			saveToken(token);
			return true;
		}
		return false;
	}

	@Override
	public void authorize() {
		// The shared HTTP client's connection is shut down before a new authorization starts.
		OAuthV2Client.getQHttpClient().shutdownConnection();
		Intent intent = new Intent(activity, OAuthV2Activity.class);
		intent.putExtra("oauth", oauthClient);
		intent.putExtra("class", TencentOAuthV2Fragment.class);
		intent.putExtra("name", getTitle());
		activity.startActivityForResult(intent, 10);
	}

	@Override
	public void follow(String userId) {
		if (!TextUtils.isEmpty(userId)) {
			runInBackground(new TencentTextTask(this, userId));
		}
	}

	@Override
	public boolean isAvailable() {
		// Availability depends only on preferences, not on the client held in oauthClient.
		return readStoredToken() != null;
	}

	@Override
	public boolean logout() {
		SharedPreferences sp = activity.getSharedPreferences("tencent_sdk_config", Activity.MODE_PRIVATE);
		// Clearing the whole preference file removes the token, the ids and the expiry together.
		sp.edit().clear().commit();
		return super.logout();
	}
}
