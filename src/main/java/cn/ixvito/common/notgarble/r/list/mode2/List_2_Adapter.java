/*
 * Binds each ModuleData to a row with its title, collect count and first image, and applies
 * collect changes reported back by the activity. Rows are reused through a Holder kept in the
 * view's tag.
 */
package cn.ixvito.common.notgarble.r.list.mode2;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

public class List_2_Adapter extends MyBaseAdapter<ModuleData>{
	private Context context;
	private HomeIcon homeIcon;
	private List<ModuleData> moduleData;
	
	public List_2_Adapter(Context context, List<ModuleData> moduleData, HomeIcon homeIcon) {
		super(moduleData, context);
		this.context = context;
		this.moduleData = moduleData;
		this.homeIcon = homeIcon;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder(this);
			convertView = View.inflate(context, R.layout.item_list2, null);
			holder.itemtitle = (TextView) convertView.findViewById(R.id.item_title);
			holder.image = (BImageView) convertView.findViewById(R.id.image);
			holder.heart = (ImageView) convertView.findViewById(R.id.heart);
			holder.count = (TextView) convertView.findViewById(R.id.heart_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.itemtitle.setText(moduleData.get(position).title);
		// Counts above 999 are shortened: 1000 shows "999+", while 999 shows "999".
		if(moduleData.get(position).collectCount > 999){
			holder.count.setText("999+");
		}else {
			holder.count.setText(moduleData.get(position).collectCount +"");
		}
		if (moduleData.get(position).urls != null && moduleData.get(position).urls.size()>0) {
			holder.image.setURL_M(moduleData.get(position).urls.get(0));
		}else {
			// The image URL is set for every row, an empty one when there are no URLs, so a
			// recycled row is rebound rather than keeping its previous URL.
			holder.image.setURL_M("");
		}
		return convertView;
	}
	
	public void update(String uuid,boolean isCollect){
		for(int i=0 ;i < mList.size(); i++){
			ModuleData data = mList.get(i);
			// Only an item whose uuid matches and whose flag differs changes, so a repeated result
			// is not counted twice. An empty or null uuid changes nothing.
			if(StringUtils.isNotEmpty(uuid) && uuid.equals(data.uuid) && data.isCollected != isCollect){
				// The count moves against the old flag: a collected item at 5 becomes 4 when
				// uncollected, and an uncollected item at 5 becomes 6.
				if(data.isCollected){
					data.collectCount--;
				}else {
					data.collectCount++;
				}
				data.isCollected = isCollect;
			}
		}
		// Runs even when nothing matched, redrawing the rows with their current counts.
		this.notifyDataSetChanged();
	}
}
