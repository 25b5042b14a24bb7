/*
 * Shows a web page for the home icon passed in the launching intent under "homeIcon". The icon is
 * read in getContentView, and both the title and request depend on it. request first looks up the
 * icon's param in the application-wide link map. If an entry exists, it loads it at once;
 * otherwise it posts the param, and onSuccess parses the reply, stores the URL under that param
 * and loads it. The WebView keeps navigation inside itself and shows a progress bar while a page
 * loads.
 */
package cn.ixvito.common.notgarble.r.hlink;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.unr.bean.HlinkUrl;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.HashMap;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HLinkActivity extends BaseRichTextActivity {
	private WebView mWebView;
	ProgressBar mProgressbar;
	View  mProgressbarLL;
	private HomeIcon homeIcon;

	@Override
	protected int getContentView() {
		// Every later use of homeIcon, the title and both lookups by param, depends on this extra
		// being present in the intent.
		homeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		return R.layout.activity_hlink_home;
	}

	@Override
	protected String getTitleString() {
		return homeIcon.title;
	}

	@Override
	protected void initView(View mView) {
		mProgressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
		mProgressbarLL = findViewById(R.id.pb_progressbar_ll);
		// Starts hidden; the chrome client shows it only while reported progress is below 100.
		mProgressbarLL.setVisibility(View.GONE);

		mWebView = (WebView) findViewById(R.id.home_hlink_webview);
		mWebView.setScrollBarStyle(0);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// LOAD_NO_CACHE makes each load go to the network instead of the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		WebViewClient webClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView,
					String url) {
				// Loading the URL into the same view and returning true keeps link clicks inside
				// this WebView rather than handing them to another app.
				webView.loadUrl(url);
				return true;
			}
		};
		WebChromeClient chromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Logger.d("TAG", "newProgress=" + newProgress);
				if (mProgressbar != null) {
					mProgressbar.setProgress(newProgress);
				}
				// At 100 the bar is reset to 0 and its container hidden, so the next page starts
				// from an empty bar; any lower value shows it again.
				if (newProgress == 100) {
					mProgressbar.setProgress(0);
					mProgressbarLL.setVisibility(View.GONE);
				}else{
					mProgressbarLL.setVisibility(View.VISIBLE);
				}
			}
		};
		mWebView.setWebViewClient(webClient);
		mWebView.setWebChromeClient(chromeClient);
		
	}

	@Override
	public void onClick(View mView) {
	}

	@Override
	protected void reLoad() {
		// A reload takes the same path as the first request: cached URL if present, otherwise a
		// post.
		request();
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void onSuccess(String result, int flag) {
		HlinkUrl hlinkUrl = null;
		// A reply that fails to parse leaves hlinkUrl null, so nothing is cached or loaded.
		try {
			hlinkUrl = GsonUtils.getBean(result, HlinkUrl.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(hlinkUrl != null){
			// The URL is stored in the application singleton under homeIcon.param, so a later
			// request for the same icon loads it directly without posting.
			HashMap<String, String> hlinkurlMap = ServiceApplication.getInstance().getHlinkUrl();
			hlinkurlMap.put(homeIcon.param, hlinkUrl.url);
			ServiceApplication.getInstance().setHlinkUrl(hlinkurlMap);
			mWebView.loadUrl(hlinkUrl.url);
		}
	}

	@Override
	protected void request() {
		String url = ServiceApplication.getInstance().getHlinkUrl().get(homeIcon.param);
		if(StringUtils.isNotEmpty(url)){
			mWebView.loadUrl(url);
		}else{
			JSONObject jsonInfo = new JSONObject();
			try {
				jsonInfo.put("moduleUUID", homeIcon.param);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The body sent is {"moduleUUID": param}; the parsed reply arrives in onSuccess.
			postDialog(R.string.url_showHlinkUrl, jsonInfo);
		}
	}
}
