/*
 * QQ sharing channel built on ShareHandler2. The token lives in the com_qzone preferences file and
 * is cached in a field. authorize opens OAuthV2Activity with QQOAuthV2Fragment and the login URL.
 * On RESULT_OK, handleActivityResult reloads the cache and returns true, which makes
 * ShareInterfaceActivity send the message. isAvailable rereads preferences rather than the cache,
 * and logout clears the file before the base logout runs.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.tsz.afinal.log.Logger;

public class QQShare extends ShareHandler2 {

	private AccessToken token;

	public QQShare(Activity activity) {
		super(activity);
		token = loadToken(activity);
	}

	public static void clearToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("com_qzone", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	public static void saveToken(Context context, AccessToken token) {
		SharedPreferences sp = context.getSharedPreferences("com_qzone", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", token.getAccessToken());
		editor.putString("openid", token.getOpenid());
		// The expiresIn value is stored under the expiresTime key, and loadToken reads it back
		// into expiresIn.
		editor.putLong("expiresTime", token.getExpiresIn());
		editor.commit();
	}

	/**
	 * Never returns null. With nothing stored, the token and openid are empty strings and
	 * expiresIn is 0, which isAvailable treats as not authorized.
	 */
	public static AccessToken loadToken(Context context) {
		AccessToken token = new AccessToken();
		SharedPreferences sp = context.getSharedPreferences("com_qzone", Context.MODE_APPEND);

		token.setAccessToken(sp.getString("token", ""));
		token.setOpenid(sp.getString("openid", ""));
		token.setExpiresIn(sp.getLong("expiresTime", 0));

		return token;
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and data are ignored, so any RESULT_OK counts as a finished QQ login.
		if (resultCode == Activity.RESULT_OK) {
			token = loadToken(activity);
			return true;
		}

		return false;
	}

	@Override
	public boolean logout() {
		clearToken(activity);
		return super.logout();
	}

	@Override
	public String getTitle() {
		return activity.getString(R.string.tencent_qqweibo);
	}

	@Override
	public void authorize() {
		Intent intent = new Intent(activity, OAuthV2Activity.class);
		intent.putExtra("class", QQOAuthV2Fragment.class);
		intent.putExtra("name", getTitle());

		String url = "https://openmobile.qq.com/oauth2.0/m_show?which=Login&ucheck=1&fall_to_wv=1&status_userip=10.33.1.27&token_key=JBlX&scope=get_user_info%2Cget_simple_userinfo%2Cget_user_profile%2Cget_app_friends%2Cadd_share%2Cadd_topic%2Clist_album%2Cupload_pic%2Cadd_album%2Cset_user_face%2Cget_vip_info%2Cget_vip_rich_info%2Cget_intimate_friends_weibo%2Cmatch_nick_tips_weibo&redirect_uri=auth%3A%2F%2Ftauth.qq.com%2F&cancel_display=1&display=mobile&switch=1&status_version=10&status_os=2.3.5&need_pay=1&sdkv=1.6&pf=openmobile_android&response_type=token&browser=1&status_machine=GT-I9100&sdkp=a&serial=4&t=947023607709&client_id=YOUR_CLIENT_ID";
		intent.putExtra("url", url);
		// 112 comes back as requestCode in the host activity's onActivityResult.
		activity.startActivityForResult(intent, 112);

		Logger.d("ShareSupport", "url = " + url);
	}

	@Override
	public boolean isAvailable() {
		boolean flag = !TextUtils.isEmpty(loadToken(activity).getAccessToken());
		return flag;
	}

}
