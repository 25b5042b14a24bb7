/* Stand-in for the Sina Weibo SDK's Weibo entry point: holds the app key, the redirect URL that ends the web
   sign-in (static, read by the sign-in page's WebViewClient) and the signed-in token. Any key is accepted. */
package com.weibo.sdk.android;

public class Weibo {

	public static final String URL_OAUTH2_ACCESS_AUTHORIZE = "https://open.weibo.cn/oauth2/authorize";

	private static String appKey = "";
	public static String redirecturl = "";

	private static Weibo instance;

	public Oauth2AccessToken accessToken;

	private Weibo() {
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		Weibo.appKey = appKey;
		redirecturl = redirectUrl;
		return instance;
	}
}
