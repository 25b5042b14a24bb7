package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.text.TextUtils;
import android.view.View;

import cn.ixvito.common.notgarble.r.util.NetUtil;
import cn.ixvito.common.notgarble.r.util.ToastUtil;

class ShareClickListener implements View.OnClickListener {

	final ShareInterfaceActivity activity;
	
	ShareClickListener(ShareInterfaceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NetUtil.hasNetworkShowToast(activity.getApplicationContext()))
			return;
		
		// The limit is 140 characters. With user input it is 142, to allow for the extra spacing
		// that buildShareText adds.
		int textCount = 140;
		
		if (!TextUtils.isEmpty(activity.inputEdit.getText().toString())) {
			textCount = 142;
		}
		
		// shareMessage sends the text that buildShareText builds, so the text that is checked is
		// also the text that is sent.
		if (activity.buildShareText().length() > textCount) {
			ToastUtil.show(activity.getString(R.string.tips_sharetextexceed));
			return;
		}

		// A channel that is not available is sent to authorization first. The share then follows
		// from onActivityResult.
		if (!activity.shareHandler.isAvailable()) {
			activity.shareHandler.authorize();
		}
		else {
			activity.shareMessage();
		}

	}
}
