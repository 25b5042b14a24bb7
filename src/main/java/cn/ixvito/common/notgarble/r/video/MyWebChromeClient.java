/*
 * Mirrors a WebView's page-load progress onto VideoDetailActivity's progress bar and hides the
 * bar's container once loading reaches 100.
 */
package cn.ixvito.common.notgarble.r.video;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.tsz.afinal.log.Logger;

class MyWebChromeClient extends WebChromeClient {

	final VideoDetailActivity activity;

	MyWebChromeClient(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		
		Logger.d("TAG", "newProgress="+newProgress);
		
		if (activity.mProgressbar != null) {
			activity.mProgressbar.setProgress(newProgress);
		}
		
		// At 100 the bar is reset to 0 and its container hidden, so the next load starts empty.
		// Any other value makes the container visible.
		if (newProgress == 100) {
			
			activity.mProgressbar.setProgress(0);
			activity.mProgressbarLL.setVisibility(View.GONE);
		} else {
			activity.mProgressbarLL.setVisibility(View.VISIBLE);
		}
	}

}
