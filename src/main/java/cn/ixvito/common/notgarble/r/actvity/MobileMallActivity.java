/*
 * Shows a mall web page in a WebView, passes a stored token into the page's script to sign in, and
 * copies the token and member info back out of the page's cookies. request() takes the token from
 * the PreferencesCookieStore, then loads the cached mall URL. If no URL is cached it calls
 * postDialog instead, and the reply reaching onSuccess is parsed for the URL, which is then loaded
 * and cached. Each finished page on the mall's origin may trigger the one-time loginByApp call,
 * store the "token" cookie value, and replace the application user from "memberInfo". Phone,
 * UnionPay payment and client-download links are handed to other apps.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.MobileMall;
import cn.ixvito.common.notgarble.unr.bean.User;
import cn.ixvito.common.notgarble.unr.util.EscapeUnescape;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import net.tsz.afinal.http.PreferencesCookieStore;
import net.tsz.afinal.log.Logger;

import org.apache.http.cookie.Cookie;

public class MobileMallActivity extends BaseHttpTitleActivity {
	protected static final String TAG = MobileMallActivity.class
			.getSimpleName();
	WebView mWebView;
	ProgressBar mProgressbar;
	View mProgressbarLL;
	private HomeIcon mOutHomeIcon;
	/**
	 * Set by request() from the cookie store; it stays null if the store is empty and is then sent
	 * to the page as the text null.
	 */
	String token = null;
	private Handler mHandler = new Handler();
	/**
	 * Limits the loginByApp call to the first mall page that finishes loading in this activity
	 * instance.
	 */
	boolean isFirst = true;
	String tokenWeb = null;

	@SuppressWarnings("unchecked")
	final void intentTelDial(String phoneNumber) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		startActivity(intent);
		mWebView.setWebChromeClient(new WebChromeClient());
	}

	@Override
	protected int getContentView() {
		// getTitleString dereferences mOutHomeIcon, so it relies on this method having run first.
		mOutHomeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		return R.layout.mobile_mall;
	}

	@Override
	protected String getTitleString() {
		return mOutHomeIcon.title;
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initView(View view) {
		mProgressbar = (ProgressBar) findViewById(R.id.progressBar1);
		mProgressbarLL = findViewById(R.id.linearLayoutProgressbar);
		mProgressbarLL.setVisibility(View.GONE);
		
		String host = ServiceApplication.getInstance().host;
		int docIndex = host.indexOf("/", 7);
		if(docIndex != -1){
			this.host = host.substring(host.indexOf("http://") + 7, docIndex);
			path = host.substring(docIndex);
		}else{
			this.host = host.substring(host.indexOf("http://") + 7);
			path = "/";
		}
		
		leftBtn.setImageResource(R.drawable.ico_header_return);
		mWebView = (WebView) findViewById(R.id.wap_web);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				String webUrl = ServiceApplication.getInstance()
						.getMobileMallUrl();
				int docIndex = webUrl.indexOf("/", 7);
				// Cuts the mall URL back to scheme plus host, so any page on that origin counts as
				// the mall. A URL with no slash after index 7 is used as it is.
				if (docIndex != -1) {
					webUrl = webUrl.substring(0, docIndex);
				}
				boolean isMallPage = isSameOrigin(url, webUrl);
				if (isFirst && isMallPage) {
					mWebView.loadUrl("javascript:loginByApp('" + token + "')");
					isFirst = false;
				}
				// Cookies are read per page URL, so only cookies visible to that page are checked.
				String newCookie = CookieManager.getInstance().getCookie(url);
				if (isMallPage && newCookie != null) {
					// The value runs from just after "token=" to the next ";" or to the end. For
					// "a=1; token=abc; b=2", the substring is "token=abc; b=2" and the result is
					// "abc".
					if (newCookie.contains("token=")) {
						tokenWeb = newCookie.substring(newCookie
								.indexOf("token="));
						int docTokenIndex = tokenWeb.indexOf(";", 0);
						if (docTokenIndex != -1) {
							tokenWeb = tokenWeb.substring(
									tokenWeb.indexOf("=") + 1,
									tokenWeb.indexOf(";"));
						} else {
							tokenWeb = tokenWeb.substring(tokenWeb
									.indexOf("=") + 1);
						}
						// Runs only when a token cookie is present. Without a "memberInfo=" cookie
						// the current user is kept.
						if (newCookie.contains("memberInfo=")) {
							String memberInfoWeb = newCookie.substring(newCookie
									.indexOf("memberInfo="));
							int docMemberInfoIndex = memberInfoWeb.indexOf(";", 0);
							if (docMemberInfoIndex != -1) {
								memberInfoWeb = memberInfoWeb.substring(
										memberInfoWeb.indexOf("=") + 1,
										memberInfoWeb.indexOf(";"));
							} else {
								memberInfoWeb = memberInfoWeb
										.substring(memberInfoWeb.indexOf("=") + 1);
							}
							try {
								// The cookie holds escaped JSON, so it is unescaped before
								// parsing. On a parse failure the trace is printed and the stored
								// user stays as it was.
								User user = GsonUtils.getBean(
										EscapeUnescape.unescape(memberInfoWeb),
										User.class);
								ServiceApplication.getInstance().setUser(user);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// cookieStore is only created in request(), and every page load starts
						// from request(), so it exists by now. The getters read host, path and
						// tokenWeb when called, not when the cookie is created. The cookie has no
						// expiry and is never reported as expired, and request() reads its value
						// back as the token.
						cookieStore.addCookie(new org.apache.http.cookie.Cookie(){

							@Override
							public String getComment() {
								return null;
							}

							public String getCommentURL() {
								return null;
							}

							@Override
							public String getDomain() {
								return MobileMallActivity.this.host;
							}

							@Override
							public Date getExpiryDate() {
								return null;
							}

							@Override
							public String getName() {
								return "token";
							}

							@Override
							public String getPath() {
								return path;
							}

							public int[] getPorts() {
								return null;
							}

							@Override
							public String getValue() {
								return tokenWeb;
							}

							@Override
							public int getVersion() {
								return 0;
							}

							@Override
							public boolean isExpired(Date arg0) {
								return false;
							}

							public boolean isPersistent() {
								return false;
							}

							@Override
							public boolean isSecure() {
								return false;
							}
							
						});
						
					}
				}
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matches "tel:" anywhere in the URL. The number is whatever follows the first
				// colon, so "tel:123" dials "123".
				if (url.contains("tel:")) {
					String phoneNumber = url.substring(url.indexOf(":") + 1);
					Logger.d(TAG, "phoneNumber=" + phoneNumber);
					intentTelDial(phoneNumber);
				} else if (url.contains("uppay://uppayservice/")) {
					Intent aIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(aIntent);
				} else if (url.contains("mobile.unionpay.com/getclient")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				// Always returns true, because the else branch loads ordinary links into this same
				// view itself.
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Logger.d("TAG", "newProgress=" + newProgress);
				if (mProgressbar != null) {
					mProgressbar.setProgress(newProgress);
				}
				// At 100 the bar is reset and its container hidden; any other value shows the
				// container.
				if (newProgress == 100) {
					mProgressbar.setProgress(0);
					mProgressbarLL.setVisibility(View.GONE);
				} else {
					mProgressbarLL.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * The URL matches only if it equals origin or continues with "/", "?" or "#". A longer host
	 * name that merely starts with the same text is not counted as the same origin.
	 */
	private boolean isSameOrigin(String url, String origin) {
		if (url == null || origin == null) {
			return false;
		}
		return url.equals(origin) || url.startsWith(origin + "/")
				|| url.startsWith(origin + "?") || url.startsWith(origin + "#");
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void leftBtnClick(View view) {
		// createInstance must run before getInstance. Session cookies are removed from the WebView
		// before leaving the screen.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		super.leftBtnClick(view);
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and closes the screen only when there is
		// none left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null
				&& mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSuccess(String response, int type) {
		parserMobileMall(response);
	}

	/**
	 * If parsing fails, mobileMall stays null and nothing is loaded or cached. Caching the URL
	 * lets the next request() load it directly, and onPageFinished uses it to find the mall's
	 * origin.
	 */
	protected void parserMobileMall(String result) {
		MobileMall mobileMall = null;
		try {
			mobileMall = GsonUtils.getBean(result, MobileMall.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mobileMall != null) {
			mWebView.loadUrl(mobileMall.url);
			ServiceApplication.getInstance().setMobileMallUrl(mobileMall.url);
		}
	}

	@Override
	protected void reLoad() {
		request();
	}
	
	PreferencesCookieStore cookieStore;
	String host;
	String path;

	@Override
	protected void request() {
		cookieStore = new PreferencesCookieStore(this);
		@SuppressWarnings("unchecked")
		Collection<org.apache.http.cookie.Cookie> collection = 
		cookieStore.getCookies();
		Iterator<org.apache.http.cookie.Cookie> iterator = collection.iterator();
		// The loop visits every stored cookie whatever its name, so token ends up as the value of
		// the last cookie visited.
		while(iterator.hasNext()){
			org.apache.http.cookie.Cookie cookie = iterator.next();
			token = cookie.getValue();
		}
		String webUrl = ServiceApplication.getInstance().getMobileMallUrl();
		if (StringUtils.isNotEmpty(webUrl)) {
			mWebView.loadUrl(webUrl);
		} else {
			postDialog(R.string.mobile_mall, null);
		}
	}
}
