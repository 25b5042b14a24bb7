/*
 * Runs the Sina Weibo login page in a WebView after clearing all cookies and the cache, so no
 * earlier session carries over. It loads the url extra of the host Intent and gives this fragment
 * to SinaWebViewClient and SinaChromeClient. handleRedirect turns a callback URL into a stored
 * token. It finishes the activity on every redirect it handles. The WebView is destroyed in
 * onDestroy.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ixvito.common.notgarble.r.fragment.LoaderFragment;
import cn.ixvito.common.notgarble.r.util.ToastUtil;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.util.Utility;

import net.tsz.afinal.log.Logger;

public final class SinaOAuthV2Fragment extends LoaderFragment {

	private WebView webView;

	@Override
	protected View onLoaderCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		return webView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setShown(false);
		Intent intent = getActivity().getIntent();
		String url = intent.getStringExtra("url");

		// createInstance must come before CookieSyncManager.getInstance, which handleRedirect
		// calls later.
		CookieSyncManager.createInstance(getActivity());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieManager.removeExpiredCookie();
		cookieManager.removeSessionCookie();

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.clearCache(true);

		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		SinaWebViewClient webViewClient = new SinaWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new SinaChromeClient(this));

		webView.loadUrl(url);
	}

	/**
	 * With no error and a valid session, the token is saved with the uid and absolute expiry, and
	 * the result is RESULT_OK. With no error but an invalid session, a failure toast is shown. An
	 * error shows the same toast unless it is access_denied. The activity always finishes, so a
	 * failed or cancelled login returns the default result.
	 */
	final void handleRedirect(WebView view, String url) {
		Bundle values = Utility.parseUrl(url);

		String error = values.getString("error");
		String errorCode = values.getString("error_code");

		final FragmentActivity activity = getActivity();

		// Success needs both error and error_code to be absent.
		if (error == null && errorCode == null) {
			CookieSyncManager.getInstance().sync();

			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setToken(values.getString("access_token"));
			token.setExpiresIn(values.getString("expires_in"));
			token.setRefreshToken(values.getString("refresh_token"));

			if (token.isSessionValid()) {
				Logger.d("SinaOAuthV2Fragment", "Login Success! expires=" + token.getExpiresTime());

				// 保存
				AccessToken sinaAccessToken = new AccessToken();
				sinaAccessToken.setAccessToken(token.getToken());
				String uid = values.getString("uid");
				sinaAccessToken.setOpenid(uid);
				// Stores the SDK's absolute expiry, not the raw expires_in string.
				sinaAccessToken.setExpiresTime(token.getExpiresTime());

				SinaShare.saveToken(getActivity(), sinaAccessToken);

				activity.setResult(Activity.RESULT_OK);
			}
			else {
				Logger.d("SinaOAuthV2Fragment", "Failed to receive access token");
				ToastUtil.show(getString(R.string.tips_obtainfailed));
			}

		}
		else {
			if (!"access_denied".equals(error)) {
				ToastUtil.show(getString(R.string.tips_obtainfailed));
			}
		}

		activity.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webView is still null if the view was never created.
		if (webView != null) {
			webView.freeMemory();
			webView.destroy();
		}
	}

}
