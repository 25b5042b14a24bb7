/* Stand-in for the Sina Weibo SDK's Oauth2AccessToken: a token and the time (ms) it expires at, 0 meaning never.
   The session is valid while there is a token and it has not expired. */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

	private String token = "";
	private String refreshToken = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	/** Seconds from now, as the authorize redirect gives them; an empty or unreadable value leaves the time alone. */
	public void setExpiresIn(String expiresIn) {
		if (TextUtils.isEmpty(expiresIn)) {
			return;
		}
		try {
			long seconds = Long.parseLong(expiresIn.trim());
			if (seconds != 0) {
				expiresTime = System.currentTimeMillis() + seconds * 1000;
			}
		} catch (NumberFormatException e) {
			// left as it was
		}
	}
}
