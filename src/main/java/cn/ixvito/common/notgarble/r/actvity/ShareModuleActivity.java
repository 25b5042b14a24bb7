/*
 * Opens the share dialog at once with the configured share URL and the app name, and finishes when
 * the dialog is dismissed, so the activity has no screen of its own.
 */
package cn.ixvito.common.notgarble.r.actvity;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseActivity;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.norbelor.service.xhzm.R;

/**
 * 个人中心“分享”：把应用的名称和分享地址(model.xml的share-url)通过分享对话框推荐给好友，对话框关闭时结束
 */
public class ShareModuleActivity extends BaseActivity {

	MyShareDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareData message = new ShareData();
		// modelBiz comes from BaseActivity, so super.onCreate must run first.
		message.setShareUrl(modelBiz.version.shareUrl);
		message.setContent(getString(R.string.app_name));
		shareDialog = new MyShareDialog(this, message);
		// Finishing on dismiss covers both a completed share and a cancel.
		shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		shareDialog.show();
	}

}
