/*
 * Callback for the share-reward HTTP post. Success is passed straight to the base class, and any
 * failure only shows a transfer-error toast using the context given at construction.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.content.Context;

import cn.ixvito.common.notgarble.r.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

final class ShareGoldCallback extends AjaxCallBack {

	final Context context;

	ShareGoldCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(Object o) {
		handleSuccess((String) o);
	}

	@Override
	public void onFailure(Throwable throwable, int i, String s) {
		ToastUtil.makeText(context, context.getString(R.string.share_transmit_error), 0).show();
	}

	public void handleSuccess(String s) {
		super.onSuccess(s);
	}

}
