/*
 * Runs the QQ login page in a WebView and stores the token it yields. onActivityCreated hides the
 * content, loads the url extra of the host Intent, and attaches QQWebViewClient and
 * QQChromeClient. The chrome client reveals the view at full progress, and the web client calls
 * handleAccessToken when a URL carries access_token. That method saves the token through QQShare
 * and finishes with RESULT_OK, which makes QQShare.handleActivityResult reload it.
 */
package cn.ixvito.common.garble.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ixvito.common.notgarble.r.fragment.LoaderFragment;

import net.tsz.afinal.log.Logger;

public final class QQOAuthV2Fragment extends LoaderFragment {

	private WebView webView;

	@Override
	protected View onLoaderCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		return webView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Stays hidden until QQChromeClient sees progress 100.
		setShown(false);
		Intent intent = getActivity().getIntent();
		String url = intent.getStringExtra("url");

		// 启用javascript
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		QQWebViewClient webViewClient = new QQWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new QQChromeClient(this));

		webView.loadUrl(url);
	}

	/**
	 * Cookies are synced first. Without an access_token nothing else happens and the activity
	 * stays open. No expiry is set here, so the saved expiry is 0.
	 */
	final void handleAccessToken(Bundle values) {
		CookieSyncManager.getInstance().sync();

		String token = values.getString("access_token");
		String openid = values.getString("openid");

		if (token != null) {
			Logger.d("QQOAuthV2Fragment", "Success obtain access_token");

			try {
				FragmentActivity activity = getActivity();

				AccessToken qqAccessToken = new AccessToken();
				qqAccessToken.setAccessToken(token);
				qqAccessToken.setOpenid(openid);

				// 保存
				QQShare.saveToken(getActivity(), qqAccessToken);

				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			catch (Exception e) {
				Logger.e("QQOAuthV2Fragment", e);
			}
		}
	}
}
