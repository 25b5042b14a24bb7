/*
 * Marks the Tencent authorization fragment as shown once its web page reports full load, that is,
 * progress 100.
 */
package cn.ixvito.common.garble.share;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TencentChromeClient extends WebChromeClient {

	final TencentOAuthV2Fragment fragment;

	TencentChromeClient(TencentOAuthV2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView web, int progress) {
		super.onProgressChanged(web, progress);
		if (progress == 100) {
			fragment.setShown(true);
		}
	}

}
