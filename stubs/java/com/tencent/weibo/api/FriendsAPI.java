/* Stand-in for the Tencent Weibo SDK's FriendsAPI: following accounts by name and/or openid (comma-separated). The
   answer's data names who is now followed: {"name":...,"fopenids":...}. Neither given gives ret 1. */
package com.tencent.weibo.api;

import android.text.TextUtils;

import com.tencent.weibo.oauthv2.OAuthV2;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsAPI extends BasicAPI {

	public FriendsAPI(String apiVersion) {
		super(apiVersion);
	}

	/**
	 * format is ignored here, while the Tencent Weibo SDK sends it with the request.
	 */
	public String add(OAuthV2 oauth, String format, String name, String fopenids) {
		if (!signedIn(oauth)) {
			return answer(3, "not signed in", null);
		}
		if (TextUtils.isEmpty(name) && TextUtils.isEmpty(fopenids)) {
			return answer(1, "no account given", null);
		}
		try {
			JSONObject data = new JSONObject();
			data.put("name", name == null ? "" : name);
			data.put("fopenids", fopenids == null ? "" : fopenids);
			return answer(0, "ok", data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
