/*
 * Shows route step instructions as list rows, one per string in the list passed in. The list is
 * held by reference, so the row count and text follow any change to it the next time the list view
 * asks.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class RouteStepAdapter extends BaseAdapter {

	private Context context;
	private List<String> steps;
	
	public RouteStepAdapter(Context context, List<String> steps) {
		this.context = context;
		this.steps = steps;
	}
	
	@Override
	public int getCount() {
		return steps.size();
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
		ViewHolder holder;
		// A new row is inflated once, and its text views are cached in a holder set as its tag.
		// Recycled rows reuse that holder, so only the content text is set for each position; the
		// title view is left as inflated.
		if(convertView==null){
			holder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.route_step_element, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.contentView.setText(steps.get(position));
		return convertView;
	}

}
