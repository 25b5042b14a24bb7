/* Stand-in for the common part of the Tencent Weibo SDK's API classes. Calls are answered here, synchronously (the
   app calls them from a background task), in the service's answer form {"ret":n,"errcode":n,"msg":...,"data":...}:
   ret 0 done, 1 bad parameters, 3 not signed in (no access token). Any token is accepted. Answers are JSON
   whatever format is asked for. */
package com.tencent.weibo.api;

import android.text.TextUtils;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.utils.QHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasicAPI {

	protected final String apiVersion;
	private final QHttpClient httpClient = new QHttpClient();

	protected BasicAPI(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public void shutdownConnection() {
		httpClient.shutdownConnection();
	}

	protected static boolean signedIn(OAuthV2 oauth) {
		return oauth != null && !TextUtils.isEmpty(oauth.getAccessToken());
	}

	protected static String answer(int ret, String msg, JSONObject data) {
		try {
			JSONObject json = new JSONObject();
			json.put("ret", ret);
			json.put("errcode", ret);
			json.put("msg", msg);
			json.put("data", data != null ? data : JSONObject.NULL);
			return json.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
