/*
 * Holds the credentials that an authorization flow returns: the token string, the account id in
 * openid, and two expiry numbers. The QQ and Sina login fragments fill it, and the matching share
 * class persists it. The fields are public and also have accessors, except openkey, which only
 * toString reads.
 */
package cn.ixvito.common.garble.share;

public class AccessToken {

	public String accessToken;

	public String openid;

	public String openkey;

	public long expiresIn;

	/**
	 * Absolute expiry, set only by the Sina flow; toString leaves it out.
	 */
	public long expiresTime;

	public String getAccessToken() {
		return accessToken;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenid() {
		return openid;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	@Override
	public String toString() {
		return "AccessToken [accessToken=" + accessToken + ", openid=" + openid + ", openkey=" + openkey + ", expiresIn=" + expiresIn + "]";
	}

}
