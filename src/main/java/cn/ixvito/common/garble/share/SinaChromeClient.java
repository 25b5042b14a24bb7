/*
 * Marks the Sina authorization fragment as shown once its web page reports full load, that is,
 * progress 100.
 */
package cn.ixvito.common.garble.share;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SinaChromeClient extends WebChromeClient {

	final SinaOAuthV2Fragment fragment;

	SinaChromeClient(SinaOAuthV2Fragment fragment) {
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
