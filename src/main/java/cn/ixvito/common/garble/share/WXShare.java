/*
 * WeChat sharing channel. The constructor takes the app id saved in preferences, or else the
 * weixin_appid resource, then creates and registers the WeChat API and hands it the activity's
 * Intent so a response delivered there is shown. share builds a web page, text or image message
 * and sends it to friends or moments. It then records the message in WXEntryActivity, whose
 * showResp reports success and awards share gold. No login is involved, because availability
 * depends only on WeChat being installed.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseTitleActivity;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.net.URL;

import net.tsz.afinal.log.Logger;

public class WXShare extends ShareHandler2 {

	/**
	 * Field initializers run after super(activity) and before the constructor body, so the
	 * fallback below sees the stored value.
	 */
	private String appId = loadAppId();
	private IWXAPI api;

	public WXShare(Activity activity) {
		super(activity);

		if (TextUtils.isEmpty(appId)) {
			appId = activity.getString(R.string.weixin_appid);
		}

		Logger.e("WXShare", " aodi " + appId);

		api = WXAPIFactory.createWXAPI(activity, appId);
		boolean regster = api.registerApp(appId);
		api.handleIntent(activity.getIntent(), new IWXAPIEventHandler() {
			@Override
			public void onReq(BaseReq req) {
			}

			@Override
			public void onResp(BaseResp resp) {
				WXEntryActivity.showResp(WXShare.this.activity, resp);
			}
		});

		Logger.d("WXShare", " registerApp = " + regster);
	}

	/**
	 * Receives WeChat callbacks: it handles its intent in onCreate and then finishes at once.
	 */
	public static class WXEntryActivity extends BaseTitleActivity implements IWXAPIEventHandler {

		/**
		 * Static so that it outlives the sending screen. showResp clears it after any response,
		 * successful or not.
		 */
		public static ShareData pendingMessage;

		public static void setPendingMessage(ShareData message) {
			pendingMessage = message;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			IWXAPI api = WXAPIFactory.createWXAPI(this, null);
			if (api.handleIntent(getIntent(), this)) {
				;
			}

			finish();
		}

		@Override
		protected String getTitleString() {
			return null;
		}

		@Override
		protected boolean isReturn() {
			return false;
		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public void onReq(BaseReq req) {
			switch (req.getType()) {
				default:
					break;
			}
		}

		@Override
		public void onResp(BaseResp resp) {
			showResp(this, resp);
		}

		/** Shows a successful share to the user of host and awards its gold. */
		static void showResp(Activity host, BaseResp resp) {
			// Only ERR_OK gives a toast and gold. Every other code just clears the pending
			// message.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					Logger.d("WXEntryActivity", "分享成功");
					Toast.makeText(host, host.getString(R.string.share_success), Toast.LENGTH_SHORT).show();

					if (pendingMessage != null) {
						ShareManager.sendShareGold(host.getApplicationContext(), "weixin", pendingMessage);
					}
					break;
				default:
					break;
			}

			pendingMessage = null;
		}
	}

	/**
	 * Encodes as PNG at quality 100 and returns null if compression fails. bmp is recycled
	 * whatever happens, so the caller must not use it afterwards.
	 */
	public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] result = null;

		try {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			result = output.toByteArray();

		}
		catch (Exception e) {
			Logger.e("WXShare", e);
		}
		finally {
			bmp.recycle();
			try {
				output.close();
			}
			catch (Exception e2) {

			}
		}

		return result;
	}

	@Override
	public String getTitle() {
		return activity.getString(R.string.weixin_friends);
	}

	@Override
	public void authorize() {
		showToast(activity.getString(R.string.weixin_no_auth));
	}

	public static void saveAppId(String appId) {
		SharedPreferencesHelper.setString(ServiceApplication.getInstance().getApplicationContext(), "YOUR_WX_APP_ID", appId);
	}

	private String buildTransaction(final String type) {
		// For example, type "text" and a current time of 12345 ms give "text12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Downloads on the calling thread, scales to 100x100 and returns PNG bytes. Any failure,
	 * including a null or malformed url, gives null, and the message then goes without a
	 * thumbnail.
	 */
	private byte[] loadThumbnail(String url) {
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
				return bitmapToBytes(bitmap, true);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private String loadAppId() {
		return SharedPreferencesHelper.getStringValue(ServiceApplication.getInstance().getApplicationContext(), "YOUR_WX_APP_ID");
	}

	@Override
	public void share(ShareData message) {
		WXMediaMessage msg = new WXMediaMessage();

		String content = message.getContent();
		String path = message.getImagePath();
		String url = message.getShareUrl();

		msg.title = content;
		msg.description = content;

		WXMediaMessage.IMediaObject mediaObject = null;
		// A non-empty share URL wins: the page is shared with the extra URL as title and the image
		// as thumbnail. Without a URL, an empty image path means text, otherwise an image.
		if (!TextUtils.isEmpty(url)) {
			WXWebpageObject web = new WXWebpageObject();
			web.webpageUrl = url;
			mediaObject = web;
			msg.title = message.getExtraUrl();
			msg.thumbData = loadThumbnail(path);

		}
		else if (TextUtils.isEmpty(path)) {
			WXTextObject text = new WXTextObject();
			text.text = content;
			mediaObject = text;
		}
		else {
			WXImageObject image = new WXImageObject();
			image.setImagePath(path);
			mediaObject = image;
			msg.thumbData = loadThumbnail(path);
		}

		msg.mediaObject = mediaObject;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;

		// 选中时分享到朋友圈，否则发送给好友
		req.scene = message.isChecked() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		api.sendReq(req);
		// Recorded for showResp, which awards gold only while a message is pending.
		WXEntryActivity.setPendingMessage(message);
	}

	@Override
	public boolean isAvailable() {
		// When WeChat is missing, ShareClickListener calls authorize, which only shows a toast.
		boolean available = api.isWXAppInstalled();
		return available;
	}

}
