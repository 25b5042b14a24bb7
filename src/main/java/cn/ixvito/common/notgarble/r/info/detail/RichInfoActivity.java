/*
 * Shows a module's rich HTML content in a WebView and lets a tap on an image open an image viewer
 * at that image. The home icon from the intent supplies the title and the module id. request posts
 * that id, onSuccess parses the reply, and setData stores the result and loads its HTML. The HTML
 * is preceded by a script that numbers the img tags and routes their clicks through
 * MyJavaScriptInterface back to startLookImageActivity. reLoad repeats the request.
 */
package cn.ixvito.common.notgarble.r.info.detail;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.webkit.WebView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayDetailResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import org.json.JSONObject;

public class RichInfoActivity extends BaseRichTextActivity {
	private WebView mWebView;
	private HomeIcon mOutHomeIcon;
	private ProductDisplayDetailResult mResultBean;

	@Override
	protected int getContentView() {
		// getTitleString and request both dereference mOutHomeIcon, so they rely on this having
		// run first.
		mOutHomeIcon = (HomeIcon)getIntent().getSerializableExtra("homeIcon");
		return R.layout.activity_rich_info_layout;
	}

	@Override
	protected void initView(View v) {
		mWebView = (WebView) findViewById(R.id.webView);
		initWebView();
	}

	private void initWebView() {
		initBaseWebView(mWebView);
		// The name "myinterface" must match window.myinterface in the script that setData injects,
		// or image clicks reach nothing.
		mWebView.addJavascriptInterface(new MyJavaScriptInterface(this), "myinterface");
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected String getTitleString() {
		return mOutHomeIcon.title;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void request() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("moduleUUID", mOutHomeIcon.param);
			post(R.string.url_showModuleDataRichModule, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSuccess(String result, int tag) {
		parserJson(result);
	}

	@Override
	protected void reLoad() {
		request();
	}

	private void parserJson(String result) {
		try {
			ProductDisplayDetailResult bean = GsonUtils.getBean(result, ProductDisplayDetailResult.class);
			// A reply that is not successful is ignored, and parse errors are only printed, so in
			// both cases the page stays empty.
			if (bean.isSuccess()) {
				setData(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData(ProductDisplayDetailResult bean) {
		// Stored before the page loads so constructObject can read richDataUrls when an image is
		// clicked.
		mResultBean = bean;
		if (!validate(bean.content)) {
			// At page load each img gets its position as property i, and its click passes that
			// number to getImgIndex. The style caps images at the view width.
			String js = "<script language='javascript'>window.onload=function(){"
					+ "var d=document.getElementsByTagName('img');"
					+ "for(var i=0;i<d.length;i++){"
					+ "d[i].i=i;"
					+ "d[i].onclick=function(){"
					+ "window.myinterface.getImgIndex(this.i);" // 为js添加了一个java接口对象
					+ "}" + "}" + "}</script><style>img{max-width:100%}</style>";
			String content = js + bean.content;
			mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

		}
	}
	
	public void startLookImageActivity(int index) {
		startLookImageActivity(constructObject(index));
	}
	
	private LookImage constructObject(int index){
		ShareData mData = new ShareData();
		mData.setShareUrl(modelBiz.version.shareUrl);
		LookImage mLookImage = new LookImage();
		mLookImage.index = index;
		// The index counts img tags in document order and is used directly as a position in
		// richDataUrls.
		mLookImage.images = mResultBean.richDataUrls;
		return mLookImage;
	}
}
