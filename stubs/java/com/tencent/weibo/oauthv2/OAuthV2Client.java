/* Stand-in for the Tencent Weibo SDK's OAuthV2Client: builds the implicit-grant sign-in URL and reads the token
   part of the redirect ("access_token=...&expires_in=...&openid=...&openkey=...") into an OAuthV2. Sign-in itself
   is not rebuilt: whatever the redirect carries is accepted. */
package com.tencent.weibo.oauthv2;

import com.tencent.weibo.utils.QHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class OAuthV2Client {

	private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

	private static final QHttpClient HTTP_CLIENT = new QHttpClient();

	public static QHttpClient getQHttpClient() {
		return HTTP_CLIENT;
	}

	public static String generateImplicitGrantUrl(OAuthV2 oauth) {
		return AUTHORIZE_URL + "?client_id=" + encode(oauth.getClientId()) + "&response_type=token&redirect_uri="
				+ encode(oauth.getRedirectUri());
	}

	/** True when the text carried an access token; the OAuthV2's status says the same (0 yes, 2 no). */
	public static boolean parseAccessTokenAndOpenId(String responseData, OAuthV2 oauth) {
		String token = null;
		if (responseData != null) {
			for (String pair : responseData.split("&")) {
				int eq = pair.indexOf('=');
				if (eq <= 0) {
					continue;
				}
				String key = pair.substring(0, eq);
				String value = decode(pair.substring(eq + 1));
				if (key.equals("access_token")) {
					token = value;
				} else if (key.equals("expires_in")) {
					oauth.setExpiresIn(value);
				} else if (key.equals("openid")) {
					oauth.setOpenid(value);
				} else if (key.equals("openkey")) {
					oauth.setOpenkey(value);
				}
			}
		}
		if (token == null || token.length() == 0) {
			oauth.setStatus(2);
			return false;
		}
		oauth.setAccessToken(token);
		oauth.setStatus(0);
		return true;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}
}
