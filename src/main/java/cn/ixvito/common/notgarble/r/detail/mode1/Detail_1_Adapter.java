/*
 * Lists a module's sub-items, binding each MessageModuleSubData title and content into a row from
 * detail_listview_item.
 */
package cn.ixvito.common.notgarble.r.detail.mode1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleSubData;

import java.util.List;

public class Detail_1_Adapter extends BaseAdapter{
	private Context context;
	private List<MessageModuleSubData> moduleSubData;
	public Detail_1_Adapter(Context context,List<MessageModuleSubData> moduleSubData){
		this.context = context;
		this.moduleSubData = moduleSubData;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null; it is used directly, not copied.
		return moduleSubData.size();
	}

	@Override
	public Object getItem(int position) {
		return moduleSubData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are inflated once and their two TextViews cached in a Holder tag, so recycled rows
		// only get new text.
		if(convertView == null){
			holder = new Holder();
			convertView = View.inflate(context, R.layout.detail_listview_item, null);
			holder.itemtitle = (TextView) convertView.findViewById(R.id.itemtitle);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.itemtitle.setText(moduleSubData.get(position).title);
		holder.content.setText(moduleSubData.get(position).content);
		return convertView;
	}
	public class Holder{
		TextView itemtitle,content;
	}
}
