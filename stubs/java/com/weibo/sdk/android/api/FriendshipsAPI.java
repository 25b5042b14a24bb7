/* Stand-in for the Sina Weibo SDK's FriendshipsAPI: following a user by screen name. The answer is that user as
   followed: {"screen_name":...,"following":true}. */
package com.weibo.sdk.android.api;

import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendshipsAPI extends WeiboAPI {

	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** An empty name is answered with error 21332 ("user does not exists"). */
	public void create(String screenName, RequestListener listener) {
		String request = "/2/friendships/create.json";
		String error = tokenError(request);
		if (error == null && TextUtils.isEmpty(screenName)) {
			error = error(21332, "user does not exists", request);
		}
		if (error != null) {
			fail(listener, error);
			return;
		}
		try {
			// Only these two fields are answered here, while the service returns the followed
			// user's full profile.
			complete(listener, new JSONObject().put("screen_name", screenName).put("following", true).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
