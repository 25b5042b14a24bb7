/*
 * Creates platform share handlers and reports completed shares to the server for a reward.
 * createTarget wires each handler back to this manager, and a handler calls shareVia once its post
 * succeeds. shareVia maps the handler type to a platform label, and sendShareGold then posts the
 * share details as one JSON string.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Context;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {

	private Activity activity;

	public ShareManager(final Activity activity) {
		this.activity = activity;

	}

	/**
	 * 提交到服务端 获取金币
	 *
	 * @param context
	 * @param platform
	 * @param message
	 */
	public static void sendShareGold(final Context context, String platform, ShareData message) {
		Logger.d("ShareManagerService", "提交分享：sendShareGold");
		FinalHttp httpToGetShop = new FinalHttp();
		// The endpoint is the application host with a path from the string resources appended.
		String completeURL = ServiceApplication.getInstance().host
				.concat(context.getResources().getString(R.string.http_url_v2__user_commit_share_info));
		AjaxParams params = new AjaxParams();
		try {
			JSONObject object = new JSONObject();
			object.put("dataUUID", message.getUuid());
			object.put("platform", platform);
			object.put("content", message.getContent());
			object.put("dataType", message.getDataType());
			// All fields travel in a single form parameter named requestParams. If building the
			// JSON fails, the request is still sent, but without that parameter.
			params.put("requestParams", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpToGetShop.post(completeURL, params, new ShareGoldCallback(context));
	}

	/**
	 * 根据type 得到相应的分享
	 *
	 * @param type
	 * @return
	 */
	public ShareHandler createTarget(int type) {
		ShareHandler target = null;
		// Types 3 and 6 both give a WXShare, while 5 and any unlisted value give null, so callers
		// must check the result.
		switch (type) {
			case 1:
				target = new SinaShare(activity);
				break;
			case 2:
				target = new TencentShare(activity);
				break;
			case 3:
				target = new WXShare(activity);
				break;
			case 4:
				target = new QQShare(activity);
				break;
			case 6:
				target = new WXShare(activity);
				break;
			default:
				break;
		}
		if (target != null) {
			target.setCallback(this);
		}
		return target;
	}

	/**
	 * @param target
	 * @param data 分享的信息
	 */

	public void shareVia(ShareHandler target, final ShareData data) {
		// Handlers other than the three named types, such as QQShare, get an empty platform label.
		if (!(target instanceof WXShare)) {
			String platform = "";
			if (target instanceof SinaShare) {
				platform = "weiboXL";
			} else if (target instanceof TencentShare) {
				platform = "weiboTX";
			}
			//分享到服务器获取金币
			ShareManager.sendShareGold(activity, platform, data);
		}else{
			//分享到服务器获取金币
			ShareManager.sendShareGold(activity, "weixin", data);
		}
	}
}
