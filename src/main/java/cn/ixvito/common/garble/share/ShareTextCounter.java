/*
 * Keeps a live character count for the share editor, counting both the typed text and the message
 * content against a 140-character limit.
 */
package cn.ixvito.common.garble.share;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ShareTextCounter implements TextWatcher {

	final ShareInterfaceActivity activity;

	ShareTextCounter(ShareInterfaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		int count = charSequence.length() + activity.message.getContent().length();
		/* 不超过140字时显示剩余字数（白色），超过时显示超出字数（红色）并禁用 */
		int textLen = count <= 140 ? 140 - count : count - 140;
		if (count <= 140) {
			activity.countText.setTextColor(Color.WHITE);
			if (!activity.placeholderView.isEnabled())
				activity.placeholderView.setEnabled(true);
		} else {
			activity.countText.setTextColor(Color.RED);
			if (activity.placeholderView.isEnabled()) {
				activity.placeholderView.setEnabled(false);
			}
		}
		activity.countText.setText(String.valueOf(textLen));
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
