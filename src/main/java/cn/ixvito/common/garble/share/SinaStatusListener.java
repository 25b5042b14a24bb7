/*
 * Reports the result of a Sina status post. On success it shows the success toast and then hands
 * the shared data to the manager for the reward post. On error, a group of error codes maps to a
 * user-not-found toast and every other error to share-failed.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

class SinaStatusListener implements RequestListener {

	final SinaShare owner;
	final ShareData data;

	SinaStatusListener(SinaShare shareHandler, ShareData data) {
		this.owner = shareHandler;
		this.data = data;
	}

	@Override
	public void onComplete(String response) {
		owner.showShareSucceeded();
		owner.dispatchShare(data);
	}

	@Override
	public void onError(WeiboException e) {
		Logger.e("ShareSupport", e);
		String msg = e.getMessage();
		// If the message is not JSON or lacks an integer error_code, the generic share-failed
		// toast is shown.
		try {
			JSONObject json = new JSONObject(msg);
			int errCode = json.getInt("error_code");
			switch (errCode) {
			case 21301:
			case 21314:
			case 21315:
			case 21316:
			case 21317:
			case 21327:
			case 21332:
				owner.showToast(owner.activity.getString(R.string.error_user_not_exist));
				break;
			default:
				owner.showShareFailed();
				break;
			}
		} catch (Exception e1) {
			owner.showShareFailed();
		}
	}

	@Override
	public void onIOException(IOException e) {
		Logger.e("ShareSupport", e);
		owner.showShareFailed();
	}

}
