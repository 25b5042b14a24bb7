/*
 * Holds a Tencent access token with its ids and its absolute expiry in milliseconds; toString
 * prints every field, including the token.
 */
package cn.ixvito.common.garble.share;

class TencentToken {
	final TencentShare owner;

	String accessToken, openid, openkey;
	long expiresIn;

	TencentToken(TencentShare shareHandler) {
		owner = shareHandler;
	}

	@Override
	public String toString() {
		return "AccessToken [accessToken=" + accessToken + ", openid=" + openid + ", openkey=" + openkey
				+ ", expiresIn=" + expiresIn + "]";
	}

}
