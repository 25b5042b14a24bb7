/* Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request, with the request's transaction id. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();

	public interface ErrCode {
		/**
		 * The WeChat SDK also defines failure codes, such as ERR_USER_CANCEL.
		 */
		int ERR_OK = 0;
	}
}
