/*
 * Fills a list with one row per branch in the shared map info, showing each branch's name, address
 * and phone number from the element at the same position. The row count comes straight from that
 * branch list's size, so the list must be non-null before the adapter is attached.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.MapInfoBean;

public class BranchAdapter extends BaseAdapter {

	private Context context;
	private MapInfoBean info;
	
	public BranchAdapter(Context context, MapInfoBean info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public int getCount() {
		return info.subAboutMapInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so each returned
		// row's text views belong to that row alone.
		View branchElement = View.inflate(context, R.layout.branch_list_element, null);
		TextView nameView = (TextView) branchElement.findViewById(R.id.name);
		TextView addressView = (TextView) branchElement.findViewById(R.id.address);
		ImageView go = (ImageView) branchElement.findViewById(R.id.go);
		TextView phoneNo = (TextView) branchElement.findViewById(R.id.phone_no);
		String name = info.subAboutMapInfo.get(position).getName();
		String address = info.subAboutMapInfo.get(position).getAddress();
		String phone = info.subAboutMapInfo.get(position).getTel();
		nameView.setText(name);
		addressView.setText(address);
		phoneNo.setText(phone);
		return branchElement;
	}
	
}
