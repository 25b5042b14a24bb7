/*
 * Gives screens that show rich text in a WebView a shared setup. Subclasses call initBaseWebView
 * on their WebView before loading content, and call startLookImageActivity with a LookImage when
 * an image is tapped.
 */
package cn.ixvito.common.notgarble.r.base;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.unr.bean.LookImage;

/**
 * 富文本(WebView)界面的基类：统一设置WebView，点击网页中的图片时打开看图界面。
 */
public abstract class BaseRichTextActivity extends BaseHttpTitleActivity {

	/**
	 * 富文本页面要执行注入的js（给img加点击事件），内容按UTF-8显示
	 */
	protected void initBaseWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// Scrollbars are drawn over the content inside the padding, so they take up no layout
		// width.
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	/**
	 * 打开看图界面，从lookImage.index那张开始
	 */
	protected void startLookImageActivity(LookImage lookImage) {
		Intent intent = new Intent(this, LookImageActivity.class);
		intent.putExtra(LookImageActivity.LOOK_IMAGE, lookImage);
		startActivity(intent);
	}
}
