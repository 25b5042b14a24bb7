/*
 * Watches the Tencent authorization page for a URL that carries access_token=. It parses the token
 * and open id from that part into the shared OAuthV2 object, returns the object as the activity's
 * OK result and closes the activity. Certificate errors always cancel the load, whatever host the
 * page is on.
 */
package cn.ixvito.common.garble.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

import net.tsz.afinal.log.Logger;

class TencentWebViewClient extends WebViewClient {

	final TencentOAuthV2Fragment fragment;
	final OAuthV2 oauth;

	TencentWebViewClient(TencentOAuthV2Fragment fragment, OAuthV2 oauth) {
		this.fragment = fragment;
		this.oauth = oauth;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.d("TencentOAuthV2Fragment", "URL = "
				+ (url.indexOf("access_token=") != -1 ? url.substring(0, url.indexOf("access_token=")) : url));
		if (url.indexOf("access_token=") != -1) {
			// Everything from access_token= to the end of the URL is passed to the parser.
			String token = url.substring(url.indexOf("access_token="));
			OAuthV2Client.parseAccessTokenAndOpenId(token, oauth);
			Intent data = new Intent();
			data.putExtra("oauth", oauth);
			fragment.getActivity().setResult(Activity.RESULT_OK, data);

			// The result is set before the activity finishes, so the caller's handleActivityResult
			// receives the oauth extra.
			view.destroyDrawingCache();
			view.destroy();
			fragment.getActivity().finish();
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		if (view.getUrl() != null && view.getUrl().startsWith("https://open.t.qq.com")) {
			/*
			 * 腾讯授权页遇到证书错误时同样取消加载
			 */
			handler.cancel();
		} else {
			handler.cancel();
		}
	};

}
