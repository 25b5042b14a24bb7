/*
 * Supplies the horizontal tab strip with one RadioButton per title string, in list order. The
 * strip decides selection; this adapter only builds the buttons.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.ixvito.common.notgarble.r.widget.synsc.BaseHorizontalAdapter;

import java.util.List;

/**
 * 标题栏下的分类标签，一个标题一个RadioButton
 */
public class MyOrderTitleAdapter extends BaseHorizontalAdapter {
	/**
	 * Package-visible so subclasses such as ShowAdapter can inflate their own layout.
	 */
	Context context;
	private List<String> titles;

	public MyOrderTitleAdapter(Context context, List<String> titles) {
		this.context = context;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids change if the title list is reordered.
		return position;
	}

	@Override
	public RadioButton getView(int position, ViewGroup parent) {
		// A new button is inflated on every call, with no view reuse and no parent.
		RadioButton rb = (RadioButton) View.inflate(context, R.layout.nvg_radiobutton_layout, null);
		rb.setText(titles.get(position));
		return rb;
	}

}
