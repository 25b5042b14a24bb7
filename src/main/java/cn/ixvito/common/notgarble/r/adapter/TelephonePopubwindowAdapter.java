/*
 * Lists phone number strings in a popup, one TextView per entry, reusing rows through a holder
 * stored in the view's tag.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 活动提供商电话适配器
 */
public class TelephonePopubwindowAdapter extends BaseAdapter {
	private Context context;
	private List<String> phoneNum;

	public TelephonePopubwindowAdapter(Context context, List<String> phoneNum) {
		this.context = context;
		this.phoneNum = phoneNum;
	}

	@Override
	public int getCount() {
		// phoneNum must be non-null; an empty list shows no rows.
		return phoneNum.size();
	}

	@Override
	public Object getItem(int position) {
		return phoneNum.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated only when the list view offers none to recycle; otherwise the
		// holder saved in the tag gives the TextView without another lookup.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context,
					R.layout.popuwindow_telephone_item, null);
			holder.phoneNum = (TextView) convertView
					.findViewById(R.id.popuwind_tele);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.phoneNum.setText(phoneNum.get(position));
		return convertView;
	}

	class Holder {
		TextView phoneNum;
	}
}
