/*
 * Publishes a share to Tencent Weibo through TAPI. It posts text only when the image path is
 * empty, and text with the image otherwise. The reply's ret code then picks the outcome, any
 * exception shows the failure message, and the connection is shut down on both paths.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.weibo.api.TAPI;

import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

class TencentPublishTask implements Runnable {

	final TencentShare share;
	private ShareData content;

	public TencentPublishTask(TencentShare share,ShareData content) {
		this.share = share;
		this.content = content;
	}
	
	@Override
	public void run() {
		TAPI f = new TAPI("2.a");
		String response = null;
		try {
			String text = content.getContent();
			Log.e("sdasa", text);
			String path = content.getImagePath();
			if (TextUtils.isEmpty(path)) {
				response = f.add(share.oauthClient, "json",text, "127.0.0.1");
			}else {
				response = f.addPic(share.oauthClient,"json",text,"127.0.0.1",path);
			}
			// A ret of 0 shows success and hands the content to dispatchShare, 3 logs out with an
			// unauthorized toast, and any other value counts as a failure.
			switch (new JSONObject(response).getInt("ret")) {
			case 0:
				share.showShareSucceeded();
				share.dispatchShare(content);
				break;
			case 3:
				share.logout();
				share.showToast(share.activity.getString(R.string.commons_share_unauthorized));
				break;
			default:
				share.showShareFailed();
				break;
	        }
			Logger.d("TencentShare", response);
		} catch (Exception e) {
			share.showShareFailed();
			Logger.e("TencentShare", e);
		}
		f.shutdownConnection();
	}

}
