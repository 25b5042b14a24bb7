/* Stand-in for the common part of the Sina Weibo SDK's API classes: the token calls are made with, and the answer
   handed to the caller's RequestListener on the main thread. Nothing goes over the network: any token that is
   present and not expired is accepted (sign-in is not rebuilt), a missing one is answered with error 21301 and an
   expired one with 21327. */
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public abstract class WeiboAPI {

	protected final Oauth2AccessToken accessToken;

	protected WeiboAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** Null when the token is usable, else the error answer for it. */
	protected final String tokenError(String request) {
		if (accessToken == null || TextUtils.isEmpty(accessToken.getToken())) {
			return error(21301, "auth faild", request);
		}
		if (!accessToken.isSessionValid()) {
			return error(21327, "expired_token", request);
		}
		return null;
	}

	protected static String error(int code, String message, String request) {
		try {
			return new JSONObject().put("error", message).put("error_code", code).put("request", request).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Listeners run on the main thread here, while the Sina Weibo SDK calls them on its request
	 * thread.
	 */
	protected static void complete(final RequestListener listener, final String response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}

	protected static void fail(final RequestListener listener, final String errorAnswer) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new WeiboException(errorAnswer));
			}
		});
	}

	protected static void ioFail(final RequestListener listener, final IOException e) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onIOException(e);
			}
		});
	}
}
