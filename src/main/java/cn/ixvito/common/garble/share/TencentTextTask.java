/*
 * Follows the account given as text on Tencent Weibo through FriendsAPI and maps the reply's ret
 * code. 0 shows follow success, 3 logs out with an unauthorized toast, 5 shows the
 * commons_share_ip_overload message, and any other value shows follow failure. Exceptions are only
 * logged, with no message to the user, and the connection is then shut down.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.util.Log;

import com.tencent.weibo.api.FriendsAPI;

import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

/** Adds the given account as a friend on Tencent Weibo */
class TencentTextTask implements Runnable {

	private String text;
	final TencentShare share;

	public TencentTextTask(TencentShare share,String text) {
		this.share = share;
		this.text = text;
	}
	
	@Override
	public void run() {
		FriendsAPI f = new FriendsAPI("2.a");
		try {
			final String txt = f.add(share.oauthClient, "json",text, "");
			Log.e("sdasa", txt);
			switch (new JSONObject(txt).getInt("ret")) {
			case 0:
				share.showFollowSucceeded();
				break;
			case 3:
				share.logout();
				share.showToast(share.activity.getString(R.string.commons_share_unauthorized));
				break;
			case 5:
				share.showToast(share.activity.getString(R.string.commons_share_ip_overload));
				break;
			default:
				share.showFollowFailed();
				break;
	        }
			Logger.d("TencentShare", txt);
		} catch (Exception e) {
			Logger.v("TencentShare",e.toString());
		}
		f.shutdownConnection();
	}

}
