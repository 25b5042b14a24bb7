/*
 * Shows one rich-text product item in a WebView and lets the user collect, uncollect and share it.
 * The "uuid" extra drives the detail request, and the ImageText extra supplies the title, the
 * collected flag and the share message. A successful detail response is wrapped with a script that
 * reports image taps back through the "myinterface" bridge, which opens the image viewer at the
 * tapped index. Collect actions go through a login check and a confirmation dialog, and each
 * confirmed toggle is written into the activity result for the caller.
 */
package cn.ixvito.common.notgarble.r.productdisplay.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.CommonDialog.CommonDialogEnterListener;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayDetailResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

public class ProductDisplayDetailActivity extends BaseRichTextActivity {

    /**
     * Key for the serialized ImageText extra. The list adapter fills it and getContentView reads
     * it.
     */
    public static final String EXTRA_IMAGETEXT = "extra_imageText";
    private final static int REQUEST_CODE_DETAIL = 1;
    /**
     * Item id taken from the "uuid" extra. It is sent in the detail request and used for
     * cancel-collect and in the returned result.
     */
    String mUuid;

    private View mRightView;
    private WebView mWebView;
    private ImageView mRightCollectIV, mRightShareIV;
    /**
     * Item passed in by the caller. Its isCollected flag is the one source of truth for the
     * collect icon and the result intent, and setImageText fills in its images and content.
     */
    private ImageText mOutImageText;
    private ProductDisplayDetailResult mResultBean;
    private CommonDialog mDialog;
    /**
     * Result intent, created once and reused so that each later toggle overwrites the same extras.
     */
    private Intent intent;

    @Override
    protected int getContentView() {
        mUuid = getIntent().getStringExtra("uuid");
        mOutImageText = (ImageText) getIntent().getSerializableExtra(EXTRA_IMAGETEXT);
        return R.layout.live_activity;
    }

    @Override
    protected void initView(View v) {
        initRightView();
        mWebView = (WebView) findViewById(R.id.web);
        ((TextView) findViewById(R.id.tv_title)).setText(mOutImageText.title);
        initWebView();
        initCommonDialog();
        if(mOutImageText != null) {
            changeViewState(mOutImageText.isCollected);
        }
    }

    @Override
    protected void request() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("uuid", mUuid);
            post(R.string.url_showModuleDataRichDetail, jo, REQUEST_CODE_DETAIL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        // Only the detail request uses REQUEST_CODE_DETAIL. Any other successful request code is
        // treated as a finished collect or cancel-collect and flips the flag through changeState.
        if (requestCode == REQUEST_CODE_DETAIL) {
            parserJson(result);
        } else {
            changeState();
        }
    }

    @Override
    protected void reLoad() {
        request();
    }

    private void initCommonDialog() {
        mDialog = new CommonDialog(this);
        mDialog.setMessage(getString(R.string.whether_cancel_collect));
    }

    /**
     * Runs only when an ImageText was passed. A collected item first asks for confirmation and
     * then cancels by mUuid, while an uncollected item is collected at once with its own uuid,
     * type, source and module code.
     */
    private void realCollect() {
        if(mOutImageText != null) {
            if (mOutImageText.isCollected) {
                mDialog.setCancelButton(getString(R.string.cancel), null);
                mDialog.setEnterButton(getString(R.string.enter), new CommonDialogEnterListener() {
                    @Override
                    public void onClick(View view) {
                        cancelCollect(mUuid);
                    }
                });
                mDialog.show();

            } else {
                collect(mOutImageText.uuid, mOutImageText.dataType, mOutImageText.infoFrom, mOutImageText.moduleCode);
            }
        }
    }

    private void initRightView() {
        mRightView = View.inflate(this, R.layout.detail_right_view, null);
        mRightCollectIV = (ImageView) mRightView.findViewById(R.id.collect_iv);
        mRightShareIV = (ImageView) mRightView.findViewById(R.id.share_iv);
        mRightCollectIV.setOnClickListener(this);
        mRightShareIV.setOnClickListener(this);
    }

    private void initWebView() {
        initBaseWebView(mWebView);
        // The name "myinterface" must match window.myinterface in the script built by setData.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "myinterface");
    }

    private class MyJavaScriptInterface {

        @JavascriptInterface
        public void getImgIndex(int index) {
            Logger.d("myinterface", "index = " + index);
            startLookImageActivity(index);
        }
    }

    /**
     * mResultBean is set in setData before the page is loaded, so any image tap arrives after it
     * exists. Tapping the third image gives index 2, and the viewer opens at richDataUrls[2].
     */
    private LookImage constructObject(int index) {
        new ShareData().setShareUrl(modelBiz.version.shareUrl);
        LookImage mLookImage = new LookImage();
        mLookImage.index = index;
        mLookImage.images = mResultBean.richDataUrls;
        return mLookImage;
    }

    public void startLookImageActivity(int index) {
        startLookImageActivity(constructObject(index));
    }

    private void parserJson(String result) {
        try {
            ProductDisplayDetailResult resultBean = GsonUtils.getBean(result, ProductDisplayDetailResult.class);
            // Only a successful result is shown. Parse errors are printed and leave the page
            // empty.
            if (resultBean.isSuccess()) {
                setData(resultBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(ProductDisplayDetailResult resultBean) {
        mResultBean = resultBean;
        // The result is kept even when validate returns true for the content and nothing is
        // rendered.
        if(validate(resultBean.content)) return ;
        setImageText(resultBean);
        // The injected onload script numbers every img tag in document order and sends that number
        // to getImgIndex on a click. The style stops wide images from overflowing the screen
        // width.
        String content = "<script language='javascript'>" + "window.onload=function(){" + "var d=document.getElementsByTagName('img');" + "for(var i=0;i<d.length;i++){" + "d[i].i=i;d[i].onclick=function(){" + "window.myinterface.getImgIndex(this.i);" + "}" + "}" + "}</script>" + "<style>img{max-width:100%}</style>" + resultBean.content;
        // Escaping the title keeps it from adding markup or img tags, so image indexes count only
        // images in the content. A null title is shown as the text "null".
        String title = mOutImageText.title == null ? "null" : TextUtils.htmlEncode(mOutImageText.title);
        String data = "<p>" + title + "</p>" + content;
        mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        setRightView(mRightView);
    }

    private void setImageText(ProductDisplayDetailResult resultBean) {
        if (resultBean != null && mOutImageText != null) {
            mOutImageText.images = resultBean.richDataUrls;
            mOutImageText.content = resultBean.content;
        }
    }

    /**
     * Login request code 100 is matched in onActivityResult, so the collect action resumes after a
     * successful login.
     */
    private void collect() {
        if (ServiceApplication.getInstance().isLogin()) {
            realCollect();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 100);
        }
    }

    private void share() {
        if (mOutImageText != null) {
            // The first image from the detail response becomes the share image. This only happens
            // once setImageText has filled the images.
            if(mOutImageText.message != null && mOutImageText.images != null && mOutImageText.images.size() > 0 ) {
                mOutImageText.message.setImagePath(mOutImageText.images.get(0));
            }
            new MyShareDialog(this, mOutImageText.message).show();
        }
    }

    @Override
    protected String getTitleString() {
        if(mOutImageText != null && mOutImageText.infoFrom != null) {
            // Long sources are cut to their first seven characters, so "ABCDEFGHIJ" becomes
            // "ABCDEFG".
            return mOutImageText.infoFrom.length() > 7 ? mOutImageText.infoFrom.substring(0, 7) : mOutImageText.infoFrom ;
        }else
            return getString(R.string.detail);
    }

    @Override
    protected boolean isReturn() {
        return false;
    }

    private void changeState() {
        if(mOutImageText != null) {
            // The local flag is flipped without re-reading server state. The icon, the toast and
            // the result all follow this new value.
            mOutImageText.isCollected = !mOutImageText.isCollected;
            changeViewState(mOutImageText.isCollected);
            if (mOutImageText.isCollected) {
                showToast(getString(R.string.success_collected));
            } else {
                showToast(getString(R.string.success_cancel_collected));
            }
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("uuid", mUuid);
            intent.putExtra("isCollect", mOutImageText.isCollected);
            setResult(RESULT_OK, intent);
        }
    }

    private void changeViewState(boolean isCollected) {
        if (isCollected) {
            mRightCollectIV.setImageResource(R.drawable.community_collect_icon_selected);
        } else {
            mRightCollectIV.setImageResource(R.drawable.community_collect_icon_not_selected);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 100 ties this branch to the login screen opened by collect(). Any other code or
        // a cancelled login does nothing here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refinalNew();
            realCollect();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_iv:
                collect();
                break;
            case R.id.share_iv:
                share();
                break;

            default:
                break;
        }
    }
}
