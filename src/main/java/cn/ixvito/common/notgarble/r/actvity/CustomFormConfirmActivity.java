/*
 * Shows the confirmation HTML passed in by CustomFormActivity after a successful submit, with no
 * back button. A script injected ahead of the HTML reports which image was tapped through the
 * JavaScript bridge. That bridge calls startLookImageActivity, which proceeds only when
 * mResultBean is set. The single button closes the screen.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.r.widget.modebutton.CommonButton;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayDetailResult;

import net.tsz.afinal.log.Logger;

public class CustomFormConfirmActivity extends BaseRichTextActivity {

    private HomeIcon homeIcon;
    private CommonButton commonButton;
    private WebView mWebView;
    private String confirm;
    private ProductDisplayDetailResult mResultBean;
    @Override
    protected int getContentView() {
        homeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
        // "confirm" and "homeIcon" are the extras that CustomFormActivity puts in after saving.
        confirm = getIntent().getStringExtra("confirm");
        return R.layout.activity_custom_form_confirm;
    }

    @Override
    protected void initView(View convertView) {
        mWebView = (WebView) findViewById(R.id.act_scrollview_prompt);
        commonButton = (CommonButton) findViewById(R.id.activity_custom_form_button);
        commonButton.setOnClickListener(this);
        // With the left button hidden, the page's own button is the way to leave.
        hideLeftBtn();
        initWebView();
    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return homeIcon.title;
    }

    @Override
    protected void reLoad() {
        request();
    }

    @Override
    protected void onSuccess(String resultString, int requestType) {

    }

    @Override
    protected void request() {

    }

    @Override
    public void onClick(View v) {
        // commonButton is the only view that registers this activity as its listener in this
        // class.
        finish();
    }

    /**
     * The ShareData built here is never used. Only called once mResultBean is set.
     */
    private LookImage constructObject(int index) {
        ShareData shareData = new ShareData();
        shareData.setShareUrl(modelBiz.version.shareUrl);
        LookImage lookImage = new LookImage();
        lookImage.index = index;
        lookImage.images = mResultBean.richDataUrls;
        return lookImage;
    }

    public void startLookImageActivity(int index) {
        if (mResultBean == null) {
            return;
        }
        startLookImageActivity(constructObject(index));
    }

    private void initWebView() {
        initBaseWebView(mWebView);
        // The name "myinterface" must match window.myinterface in the script built by setData.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(this), "myinterface");
        setData();
    }

    /**
     * Static, so it holds the activity only through the explicit field passed to its constructor.
     */
    static final class MyJavaScriptInterface {

        final CustomFormConfirmActivity activity;

        MyJavaScriptInterface(CustomFormConfirmActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void getImgIndex(int index) {
            Logger.d("myinterface", "index = " + index);
            activity.startLookImageActivity(index);
        }
    }
    // 加载数据
    private void setData() {
        // After load, the script gives each img its position i and makes a tap call
        // getImgIndex(i). The style caps images at the view width.
        String url = "<script language='javascript'>window.onload=function(){var d=document.getElementsByTagName('img');for(var i=0;i<d.length;i++){d[i].i=i;d[i].onclick=function(){window.myinterface.getImgIndex(this.i);}}}</script>" +
                "<style>img{max-width:100%}</style>";
        String desc = url + confirm;
        mWebView.loadDataWithBaseURL(null, desc, "text/html", "UTF-8",null);
    }
}
