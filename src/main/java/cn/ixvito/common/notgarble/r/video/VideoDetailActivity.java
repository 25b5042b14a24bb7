/*
 * Shows one video's embedded player in a WebView. The video comes either from a VideoBean passed
 * in the intent or from a video-list request for a home module, taking the first entry. The base
 * activity drives the order: getContentView reads the intent extras, initView binds views and
 * configures the WebView, then request either posts the list query or renders directly. setData
 * stores the link, installs a header button and loads the iframe HTML. Tapping that button hands
 * the link to another app through a VIEW intent.
 */
package cn.ixvito.common.notgarble.r.video;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.VideoBean;
import cn.ixvito.common.notgarble.unr.bean.VideoListResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseRichTextActivity {
	
	public static final String EXTRA_VIDEOBEAN = "extra_videobean";
	public static final String EXTRA_TITLE = "extra_title";
	private TextView mTitleTV;
	private WebView mWebView;
	private TextView mContentTV;
	private VideoBean mOutVideoBean;
	private String mOutTitle;
	private HomeIcon mOutHomeIcon;
	ProgressBar mProgressbar;
	View mProgressbarLL;
	private ImageView mRightView;
	private final int TOP_ICON_VIDEO_ID = 1;
	private String videoLink;
	private static final String ENCODING = "UTF-8";

	@Override
	protected int getContentView() {
		// Extras are read here, in the first hook the base class calls, because getTitleString and
		// request depend on them.
		mOutHomeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		mOutVideoBean = (VideoBean) getIntent().getSerializableExtra(EXTRA_VIDEOBEAN);
		mOutTitle = getIntent().getStringExtra(EXTRA_TITLE);

		return R.layout.wayz_activity_video_detail;
	}

	@Override
	protected String getTitleString() {
		// Without a title extra, the home icon's title is used, so one of the two extras must be
		// present.
		return TextUtils.isEmpty(mOutTitle)?mOutHomeIcon.title:mOutTitle;
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void initView(View view) {
		mTitleTV = (TextView) findViewById(R.id.title);
		mContentTV = (TextView) findViewById(R.id.content);
		mWebView = (WebView) findViewById(R.id.myWebView);
		mProgressbar = (ProgressBar) findViewById(R.id.myProgressBar);
		mProgressbarLL = findViewById(R.id.ll_progressbar);
		mProgressbarLL.setVisibility(View.GONE);
		
		initWebView();

		initRightView();
	}
	
	private void initRightView(){
		mRightView = new ImageView(this);
		// The fixed id 1 lets onClick recognize this button, which is created in code rather than
		// inflated from the layout.
		mRightView.setId(TOP_ICON_VIDEO_ID);
		mRightView.setImageResource(R.drawable.icon_video_selectbrowser);
		// The button is attached to the header only in setData, once a video link is known.
		mRightView.setOnClickListener(this);
	}
	
	private void initWebView() {
		initBaseWebView(mWebView);

		mWebView.getSettings().setPluginsEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);

		mWebView.setWebChromeClient(new MyWebChromeClient(VideoDetailActivity.this));
		mWebView.setWebViewClient(new MyWebViewClient(VideoDetailActivity.this));

	}

	@Override
	protected void request() {
		// With no title extra, the module's video list is fetched using start and limit from the
		// base class. With a title, the passed VideoBean is shown directly.
		if(TextUtils.isEmpty(mOutTitle)){
			
			try {
				JSONObject json = new JSONObject();
				json.put("moduleUUID", mOutHomeIcon.param);
				json.put("type", 0);
				json.put("start", start);
				json.put("limit", limit);
				post(R.string.url_showVideoList, json, isShowLoading);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			setData(mOutVideoBean);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case TOP_ICON_VIDEO_ID:
			selectBrowser();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选择浏览器打开视频
	 */
	private void selectBrowser(){
		
		// A missing or empty link, or one not starting with http, shows a toast instead of
		// launching anything.
		if(null == videoLink || "".equals(videoLink) || (!videoLink.startsWith("http")&&!videoLink.startsWith("https"))){
			showToast(R.string.videolink_invalid);
			return;
		}
		
		Intent intent = new Intent();
		// A VIEW intent with the link as its data lets the system pick an installed app to open
		// the video.
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(videoLink);   
		intent.setData(content_url);  
		startActivity(intent);
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the activity lifecycle so the WebView pauses its work while the activity is
		// hidden; onResume below resumes it.
		mWebView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy, and the WebView must not be touched after this
		// call.
		mWebView.removeAllViews();
		mWebView.destroy();
	}

	@Override
	protected void onSuccess(String json, int tag) {
		// Every successful response, whatever its tag, is parsed as the video list.
		parsonJson(json);
	}
	
	private void parsonJson(String json){
		try {
			VideoListResult videoListResult = GsonUtils.getBean(json, VideoListResult.class);
			if (null != videoListResult && null != videoListResult.videos) {

				// Only the first video is shown. An empty list throws, the catch below swallows
				// the exception, and the page stays blank.
				setData(videoListResult.videos.get(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData(VideoBean videoBean) {

		videoLink = videoBean.videoLink;
		setRightView(mRightView);
		mTitleTV.setVisibility(View.GONE);
		mContentTV.setVisibility(View.GONE);

		// The style rule caps images at the page width. The iframe markup is then loaded as UTF-8
		// HTML with a null base URL.
		String video = "<style>img{max-width:100%}</style>"
				+ videoBean.videoIframe;
		mWebView.loadDataWithBaseURL(null, video, "text/html", ENCODING, null);
	}

	@Override
	protected void reLoad() {
		// Reloading repeats the same request path as the first load.
		request();
	}
}
