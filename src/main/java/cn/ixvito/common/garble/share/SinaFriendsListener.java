/*
 * Reports the outcome of a Sina follow request through the owning handler's toasts. Success shows
 * the follow-succeeded message, and errors are sorted by the error_code found in the exception's
 * JSON message.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

class SinaFriendsListener implements RequestListener {

	final SinaShare owner;

	SinaFriendsListener(SinaShare shareHandler) {
		this.owner = shareHandler;
	}

	@Override
	public void onComplete(String response) {
		Logger.v("ShareSupport", "成功了！");
		owner.showFollowSucceeded();
	}

	@Override
	public void onError(WeiboException e) {
		Logger.e("ShareSupport", e);
		String msg = e.getMessage();
		try {
			JSONObject json = new JSONObject(msg);
			int errCode = json.getInt("error_code");
			// The codes are grouped onto three specific messages. Any other code, or a message
			// that is not JSON with an integer error_code, falls back to the generic follow-failed
			// toast.
			switch (errCode) {
			case 20003:
			case 21301:
			case 21314:
			case 21315:
			case 21316:
			case 21317:
			case 21327:
				owner.showToast(owner.activity.getString(R.string.share_usernotexits));
				break;
			case 20506:
			case 20511:
				owner.showToast(owner.activity.getString(R.string.share_alreadyfoucs));
				break;
			case 21332:
				owner.showToast(owner.activity.getString(R.string.error_user_not_exist));
				break;
			default:
				owner.showFollowFailed();
				break;
			}
		} catch (Exception e1) {
			owner.showFollowFailed();
		}
	}

	@Override
	public void onIOException(IOException e) {
		Logger.v("ShareSupport", "SINA: 数据异常");
		Logger.e("ShareSupport", e);
		owner.showFollowFailed();
	}

}
