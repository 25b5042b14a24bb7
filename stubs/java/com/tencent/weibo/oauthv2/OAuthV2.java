/* Stand-in for the Tencent Weibo SDK's OAuthV2: the app's client id/secret and redirect URI, and the sign-in result
   (token, openid, openkey, lifetime in seconds). Status is 0 once a redirect carrying a token was parsed, 1 before,
   2 when the redirect carried none. Serializable, as it travels in Intent extras. */
package com.tencent.weibo.oauthv2;

import java.io.Serializable;

public class OAuthV2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String redirectUri;
	private String clientId = "";
	private String clientSecret = "";
	private String accessToken = "";
	private String openid = "";
	private String openkey = "";
	private String expiresIn = "0";
	private int status = 1;

	public OAuthV2(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	String getRedirectUri() {
		return redirectUri;
	}

	String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOpenkey() {
		return openkey;
	}

	public void setOpenkey(String openkey) {
		this.openkey = openkey;
	}

	/** Seconds the token lives, as the redirect gave it ("0" when it gave none). */
	public String getExpiresIn() {
		return expiresIn;
	}

	void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public int getStatus() {
		return status;
	}

	void setStatus(int status) {
		this.status = status;
	}
}
