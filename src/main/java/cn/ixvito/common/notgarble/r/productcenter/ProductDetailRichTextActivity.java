/*
 * Shows one product's rich-text details: the product comes from the "extradata" intent extra, its
 * name becomes the title, and its details HTML is loaded into a WebView prepared by
 * initBaseWebView. The request, reload, success and click hooks do nothing here.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.webkit.WebView;

import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.unr.bean.ProductList;

/**
 * 产品详情富文本页：显示详情页传来的产品(extradata)的details内容
 */
public class ProductDetailRichTextActivity extends BaseRichTextActivity {
	private WebView mWebView;
	private ProductList mOutProduct;

	@Override
	protected int getContentView() {
		// initView and getTitleString both dereference this field, so the extra must hold a
		// ProductList or they throw.
		mOutProduct = (ProductList) getIntent().getSerializableExtra("extradata");
		return R.layout.activity_productcenter_details;
	}

	@Override
	protected void initView(View view) {
		mWebView = (WebView) view.findViewById(R.id.webView);
		initBaseWebView(mWebView);
		// 图片不超过屏幕宽度
		String content = "<style>img{max-width:100%}</style>" + mOutProduct.details;
		mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}

	@Override
	protected String getTitleString() {
		return mOutProduct.name;
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void request() {

	}

	@Override
	protected void onSuccess(String t, int requestCode) {

	}

	@Override
	protected void reLoad() {

	}
}
