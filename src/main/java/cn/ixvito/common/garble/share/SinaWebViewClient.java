/*
 * Drives the Sina authorization web page. It strips everything from access_token= onward before
 * logging a URL, and hands any page that starts with the Weibo redirect URL to the fragment, then
 * stops loading it. It also opens sms: links in the messaging app and cancels loads on certificate
 * errors.
 */
package cn.ixvito.common.garble.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weibo.sdk.android.Weibo;

class SinaWebViewClient extends WebViewClient {

	final SinaOAuthV2Fragment fragment;

	SinaWebViewClient(SinaOAuthV2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Logging only the part before access_token= keeps the token out of the log.
		Log.d("TencentOAuthV2Fragment", "onPageFinished URL: "
				+ (url.indexOf("access_token=") != -1 ? url.substring(0, url.indexOf("access_token=")) : url));
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d("TencentOAuthV2Fragment", "onPageStarted URL: "
				+ (url.indexOf("access_token=") != -1 ? url.substring(0, url.indexOf("access_token=")) : url));
		// Stopping after handleRedirect keeps the WebView from trying to load the redirect target
		// itself.
		if (url.startsWith(Weibo.redirecturl)) {
			fragment.handleRedirect(view, url);
			view.stopLoading();
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("TencentOAuthV2Fragment", "Redirect URL: "
				+ (url.indexOf("access_token=") != -1 ? url.substring(0, url.indexOf("access_token=")) : url));
		// 处理webview中的短信调用
		if (url.startsWith("sms:")) {
			Intent intent = new Intent("android.intent.action.VIEW");
			// The address extra is the link with its "sms:" prefix removed; returning true tells
			// the WebView not to load the link.
			intent.putExtra("address", url.replace("sms:", ""));
			intent.setType("vnd.android-dir/mms-sms");
			fragment.getActivity().startActivity(intent);
			return true;
		} else
			return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书校验失败时不再继续加载
		handler.cancel();
	};

}
