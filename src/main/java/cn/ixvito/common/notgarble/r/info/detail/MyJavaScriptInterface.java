/*
 * Bridges page script to the activity: the WebView page calls getImgIndex with a clicked image's
 * position, which is logged and passed to RichInfoActivity to open the image viewer.
 */
package cn.ixvito.common.notgarble.r.info.detail;

import android.webkit.JavascriptInterface;

import net.tsz.afinal.log.Logger;

final class MyJavaScriptInterface{
	final RichInfoActivity richInfoActivity;
	
	MyJavaScriptInterface(RichInfoActivity richInfoActivity) {
		this.richInfoActivity = richInfoActivity;
	}
	
	@JavascriptInterface
	public void getImgIndex(int index) { // 供js调用，打开被点击的图片
		Logger.d("myinterface", "index = " + index);
		richInfoActivity.startLookImageActivity(index);
	}
}
