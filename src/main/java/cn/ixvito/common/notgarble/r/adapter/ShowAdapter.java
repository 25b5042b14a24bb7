/*
 * Builds the same one-button-per-title tabs as its parent but inflates a different radio button
 * layout.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.List;

/**
 * 晒车页顶部的标签：每个标题一个RadioButton（最新、最热、好友）
 */
public class ShowAdapter extends MyOrderTitleAdapter {

	public ShowAdapter(Context context, List<String> titles) {
		super(context, titles);
	}

	@Override
	public RadioButton getView(int position, ViewGroup parent) {
		RadioButton rb = (RadioButton) View.inflate(context, R.layout.radiobutton_layout, null);
		// getItem returns the title at that position.
		rb.setText((String) getItem(position));
		return rb;
	}

}
