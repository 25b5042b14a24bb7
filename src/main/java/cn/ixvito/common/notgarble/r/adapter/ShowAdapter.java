package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.ixvito.common.notgarble.r.widget.synsc.BaseHorizontalAdapter;

import java.util.List;

/**
 * 晒车页顶部的标签：每个标题一个RadioButton（最新、最热、好友）
 */
public class ShowAdapter extends BaseHorizontalAdapter {

	private Context context;
	private List<String> titles;

	public ShowAdapter(Context context, List<String> titles) {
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
		return position;
	}

	@Override
	public RadioButton getView(int position, ViewGroup parent) {
		RadioButton rb = (RadioButton) View.inflate(context, R.layout.radiobutton_layout, null);
		rb.setText(titles.get(position));
		return rb;
	}

}
