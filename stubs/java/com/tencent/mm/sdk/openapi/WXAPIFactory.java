/* Stand-in for the WeChat SDK's WXAPIFactory. The IWXAPI it makes plays the WeChat app itself, without network:
   WeChat counts as installed, any app id is accepted, and sendReq takes a share (a SendMessageToWX.Req with a
   message and media object) and then, on the main thread, answers it as WeChat does: it starts the app's callback
   activity <package>.wxapi.WXEntryActivity with an Intent carrying the answer (errCode ERR_OK and the request's
   transaction). That activity's handleIntent(intent, this) hands the SendMessageToWX.Resp to its onResp. */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new LocalWXAPI(context, appId);
	}

	private static final class LocalWXAPI implements IWXAPI {

		private static final String TAG = "WXAPI";
		private static final String EXTRA_TYPE = "wxapi_local_type";
		private static final String EXTRA_ERR_CODE = "wxapi_local_err_code";
		private static final String EXTRA_TRANSACTION = "wxapi_local_transaction";

		private final Context context;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private String appId;

		LocalWXAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return !TextUtils.isEmpty(appId);
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Other request types get false here, while the WeChat SDK passes them, such as login
			// requests, on to WeChat.
			if (!(req instanceof SendMessageToWX.Req)) {
				return false;
			}
			SendMessageToWX.Req share = (SendMessageToWX.Req) req;
			if (share.message == null || share.message.mediaObject == null) {
				return false;
			}
			final Context app = context.getApplicationContext();
			final Intent answer = new Intent();
			answer.setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(EXTRA_TYPE, share.getType());
			// Always ERR_OK here, while WeChat answers a cancelled share with ERR_USER_CANCEL.
			answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			answer.putExtra(EXTRA_TRANSACTION, share.transaction);
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						app.startActivity(answer);
					} catch (ActivityNotFoundException e) {
						Log.w(TAG, "no callback activity " + answer.getComponent().getClassName() + " for app " + appId);
					}
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
			if (intent == null || eventHandler == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			// onReq is never called here, while the WeChat SDK also hands requests coming from
			// WeChat to it.
			if (intent.getIntExtra(EXTRA_TYPE, 0) != SendMessageToWX.TYPE) {
				return false;
			}
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			eventHandler.onResp(resp);
			return true;
		}
	}
}
