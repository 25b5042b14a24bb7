/*
 * Logs page start, page finish, load errors and URL override checks for the video WebView. Its
 * only change to loading behavior is none: every callback either logs or defers to the default
 * client.
 */
package cn.ixvito.common.notgarble.r.video;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.tsz.afinal.log.Logger;

class MyWebViewClient extends WebViewClient{
		
	final VideoDetailActivity activity;

	MyWebViewClient(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.d("TAG", "onPageFinished...");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.d("TAG", "onPageStarted...");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Errors are only logged, so the page stays as the WebView left it.
		Logger.e("TAG", "onReceivedError:description="+description+",failingUrl="+failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.d("TAG", "shouldOverrideUrlLoading...");
		// Defers to the default WebViewClient decision on whether the WebView loads the URL
		// itself.
		return super.shouldOverrideUrlLoading(view, url);
	}

}
