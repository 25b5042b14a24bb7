/* Stand-in for the WeChat SDK's IWXAPI: the app's handle on WeChat (see WXAPIFactory for how the stand-in answers). */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
