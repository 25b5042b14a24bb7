/*
 * Shows the Tencent Weibo implicit-grant login in a WebView. The OAuthV2 object from the host
 * Intent's oauth extra builds the authorization URL and goes to TencentWebViewClient together with
 * this fragment. TencentChromeClient gets only the fragment, and the content starts hidden.
 */
package cn.ixvito.common.garble.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ixvito.common.notgarble.r.fragment.LoaderFragment;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

public final class TencentOAuthV2Fragment extends LoaderFragment {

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
		Bundle bundle = intent.getExtras();
		// The launcher must put a serializable OAuthV2 under oauth, because there is no fallback
		// when it is absent.
		OAuthV2 oauth = (OAuthV2) bundle.getSerializable("oauth");
		String url = OAuthV2Client.generateImplicitGrantUrl(oauth);

		// 启用javascript
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		TencentWebViewClient webViewClient = new TencentWebViewClient(this, oauth);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new TencentChromeClient(this));

		webView.loadUrl(url);
	}

}
