/*
 * Displays one article as HTML in a WebView, fetched from the server or, when offline, rebuilt
 * from a stored copy. request() looks up a cached DBOnlineArticle by the article uuid; offline
 * with a hit it renders the cached JSON with image links pointed at downloaded files, otherwise it
 * posts for the article. A successful reply is rendered first, then its JSON and images are stored
 * by a background task for later offline use. Script added to the page makes each tapped image
 * call back through myinterface to open the image viewer.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.r.util.NetUtil;
import cn.ixvito.common.notgarble.r.util.ThreadPoolManager;
import cn.ixvito.common.notgarble.unr.bean.CanonArticle;
import cn.ixvito.common.notgarble.unr.bean.CarCanonArticleResult;
import cn.ixvito.common.notgarble.unr.bean.DBOnlineArticle;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionDetailActivity extends BaseRichTextActivity {

	static final String TAG = CollectionDetailActivity.class.getSimpleName();
	public static final String EXTRA_ARTICLE = "article";
	public static final String EXTRA_TITLE = "title";

	private WebView mWebView;
	private List<String> images;
	private CanonArticle mOutArticle;
	private String mOutTitle;

	@Override
	protected int getContentView() {
		// This article's uuid drives the cache lookup, the request and the saved row, so
		// EXTRA_ARTICLE must be present.
		mOutArticle = (CanonArticle) getIntent().getSerializableExtra(
				EXTRA_ARTICLE);
		mOutTitle = getIntent().getStringExtra(EXTRA_TITLE);
		return R.layout.activity_collection_detail;
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected String getTitleString() {
		return mOutTitle;
	}

	@Override
	protected void initView(View parentView) {
		mWebView = (WebView) findViewById(R.id.browse_rich_text_webview);
		initWebView();
	}

	private void initWebView() {
		initBaseWebView(mWebView);
		// Registered as "myinterface", the name the script built in setCacheData and setData calls
		// through window.myinterface.
		mWebView.addJavascriptInterface(new MyJavaScriptInterface(),
				"myinterface");
	}

	final class MyJavaScriptInterface {
		@JavascriptInterface
		public void getImgIndex(int pic_index) {
			Logger.d("myinterface", "index = " + pic_index);
			startLookImageActivity(pic_index);
		}
	}

	private LookImage constructObject(int index) {
		ShareData shareData = new ShareData();
		shareData.setShareUrl(modelBiz.version.shareUrl);
		LookImage lookImage = new LookImage();
		lookImage.index = index;
		lookImage.images = images;
		return lookImage;
	}

	public void startLookImageActivity(int index) {
		LookImage lookImage = constructObject(index);
		startLookImageActivity(lookImage);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void request() {
		DBOnlineArticle result = mFinalDb.findById(mOutArticle.uuid,
				DBOnlineArticle.class);
		// The cache is used only when offline and a row exists; online the server is always asked,
		// and offline with no cache the post is still attempted.
		if (!NetUtil.hasNetwork(this) && result != null) {
			Logger.d(TAG, "no network: read cache");
			useLocalCacheData(result);
		} else {
			Logger.d(TAG, "has network: request service");
			requestData();
		}
	}

	private void useLocalCacheData(DBOnlineArticle dbOnlineArticle) {
		try {
			CarCanonArticleResult result = GsonUtils.getBean(
					dbOnlineArticle.getJsonText(),
					CarCanonArticleResult.class);
			setCacheData(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setCacheData(CarCanonArticleResult t) {
		if (!validate(t.content)) {
			String baseUrl = ("file://" + mImageFolder + "/");
			Logger.d(TAG, "baseUrl=" + baseUrl);
			String content = t.content;
			List<String> imgs = t.cararticleImgs;
			images = new ArrayList<String>();
			if (imgs != null && imgs.size() > 0) {
				for (String imgPath : imgs) {
					if (content.contains(imgPath)) {
						String localPath = baseUrl
								+ imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
						content = content.replace(imgPath, localPath);
						images.add(localPath);
					}
				}
			}
			String title = "<p style=\"font:18px bolder;text-align:left;\">"
					+ (t.title == null ? null : TextUtils.htmlEncode(t.title)) + "</p>";
			title = (title + content);
			// The script numbers every img in page order and routes its tap to getImgIndex; the
			// style caps image width at the page width.
			title = "<script language='javascript'>window.onload=function(){var d=document.getElementsByTagName('img');for(var i=0;i<d.length;i++){d[i].i=i;d[i].onclick=function(){window.myinterface.getImgIndex(this.i);}}}</script><style>img{max-width:100%}</style>"
					+ title;
			Logger.d(TAG, "content=" + title);
			mWebView.loadDataWithBaseURL(baseUrl, title, "text/html", "UTF-8",
					null);
		}
	}

	private void parserOnlineJson(String json) {
		try {
			CarCanonArticleResult t = GsonUtils.getBean(json,
					CarCanonArticleResult.class);
			// Only a successful result is shown and stored; a parse error is just logged and the
			// page stays blank.
			if (t.isSuccess()) {
				setData(t);
				saveData(json,t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData(CarCanonArticleResult t) {
		Logger.d(TAG, "use the network data");
		// Online, images holds the remote URLs and the page loads with no base URL, so pictures
		// come straight from the network.
		images = t.cararticleImgs;
		if (!validate(t.content)) {
			String title = "<p style=\"font:18px bolder;text-align:left; margin-top:15px\">"
					+ (t.title == null ? null : TextUtils.htmlEncode(t.title)) + "</p>";
			title += t.content;
			title = "<script language='javascript'>window.onload=function(){var d=document.getElementsByTagName('img');for(var i=0;i<d.length;i++){d[i].i=i;d[i].onclick=function(){window.myinterface.getImgIndex(this.i);}}}</script><style>img{max-width:100%}</style>"
					+ title;
			mWebView.loadDataWithBaseURL(null, title, "text/html", "UTF-8",
					null);
		}
	}

	private void saveData(String json, CarCanonArticleResult bean) {
		SaveDataTask saveDataTask = new SaveDataTask(json, bean);
		// Saving is queued on ThreadPoolManager so the database write and downloads run off the UI
		// thread while the page is already loading.
		ThreadPoolManager.getInstance().addTask(saveDataTask);
	}
	
	class SaveDataTask implements Runnable{

		private String json;
		private CarCanonArticleResult bean;
		
		public SaveDataTask(String json, CarCanonArticleResult bean) {
			super();
			this.json = json;
			this.bean = bean;
		}

		@Override
		public void run() {
			saveJsonToDatabase(json);
			saveImagesToFolder(bean.cararticleImgs);
		}
		
	}

	private void requestData() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("uuid", mOutArticle.uuid);
			post(R.string.service_uri_getCarKnowledge, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		request();
	}

	/**
	 * Acts as an upsert keyed by article uuid: the first copy is saved, later copies update that
	 * row.
	 */
	final void saveJsonToDatabase(String onlineArticleJson) {
		DBOnlineArticle dbOnlineArticle = new DBOnlineArticle();
		dbOnlineArticle.setUuid(mOutArticle.uuid);
		dbOnlineArticle.setJsonText(onlineArticleJson);
		DBOnlineArticle localCache = mFinalDb.findById(mOutArticle.uuid,
				DBOnlineArticle.class);
		if (localCache == null) {
			mFinalDb.save(dbOnlineArticle);
		} else {
			mFinalDb.update(dbOnlineArticle);
		}
	}

	final void saveImagesToFolder(List<String> imgs) {
		if (imgs != null) {
			for (int i = 0; i < imgs.size(); i++) {
				String imgUrl = imgs.get(i);
				if (imgUrl == null) {
					// A null URL ends the loop, so no images after it are downloaded.
					break;
				}
				// The name keeps its leading slash, e.g. /b.jpg, and File places it under
				// mImageFolder.
				File targetFile = new File(mImageFolder, imgUrl.substring(imgUrl
						.lastIndexOf("/"), imgUrl.length()));
				String target = targetFile.getAbsolutePath();
				Logger.d(TAG, "target=" + target);
				// Downloads run asynchronously and the callbacks only log, so a failed image is
				// simply missing from the offline page.
				finalHttp.download(imgUrl, target, new AjaxCallBack<File>() {

					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onSuccess(File t) {
						Logger.d(TAG, "onSuccess:t=" + t.getAbsolutePath());
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Logger.e(TAG, "strMsg=" + strMsg);
					}
				});
			}
		}
	}

	@Override
	protected void onSuccess(String t, int requestCode) {
		parserOnlineJson(t);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and leaves the screen only when there is
		// none.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
