/* Stand-in for the Sina Weibo SDK's WeiboException: an error answer; its message is the answer's JSON text
   ({"error":"...","error_code":n,"request":"..."}). */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
