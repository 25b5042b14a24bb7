/*
 * Shows the QQ login fragment's content once its WebView reports load progress of 100. Lower
 * values keep the hidden state that the fragment set.
 */
package cn.ixvito.common.garble.share;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QQChromeClient extends WebChromeClient {

	final QQOAuthV2Fragment fragment;
	
	QQChromeClient(QQOAuthV2Fragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);

		if (progress == 100) {
			fragment.setShown(true);
		}
	}

}
