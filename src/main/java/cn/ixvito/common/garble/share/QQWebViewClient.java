/*
 * Inspects each page that the QQ login WebView starts, parsing its URL into a Bundle. An error
 * parameter either closes the activity (access_denied or login_denied, case-insensitive) or is
 * logged with its description. An access_token parameter goes to the fragment's handleAccessToken.
 * Any other URL loads normally.
 */
package cn.ixvito.common.garble.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixvito.common.notgarble.r.util.ParseUrl;

import net.tsz.afinal.log.Logger;

class QQWebViewClient extends WebViewClient {

	final QQOAuthV2Fragment fragment;

	QQWebViewClient(QQOAuthV2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Bundle values = ParseUrl.getMessage(url);

		String error = values.getString("error");

		// Logs only the part before access_token=, so the token itself never reaches the log.
		Logger.d("QQOAuthV2Fragment", " url="
				+ (url.indexOf("access_token=") != -1 ? url.substring(0, url.indexOf("access_token=")) : url));
		if (error != null) {

			if ("access_denied".equalsIgnoreCase(error)) {
				fragment.getActivity().finish();

			}
			else if ("login_denied".equalsIgnoreCase(error)) {
				fragment.getActivity().finish();

			}
			else {
				String desc = values.getString("error_description");
				String uri = values.getString("error_uri");
				Logger.e("QQOAuthV2Fragment", "desc =" + desc + " errorUri =" + uri);
			}
		}
		else {
			String token = values.getString("access_token");

			if (token != null) {
				fragment.handleAccessToken(values);
			}
			else {
				super.onPageStarted(view, url, favicon);
			}

		}

	}
}
