/*
 * Binds each ModuleData to a row showing its title, content and first image, reusing inflated rows
 * through a Holder kept in the view's tag.
 */
package cn.ixvito.common.notgarble.r.list.mode1;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;

import java.util.List;

public class List_1_Adapter extends MyBaseAdapter<ModuleData>{
	public List_1_Adapter(List<ModuleData> list, Context context, HomeIcon homeIcon) {
		super(list, context);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are looked up only when a row is first inflated. A recycled row gets its Holder
		// back from the tag.
		if(convertView == null){
			holder = new Holder(this);
			convertView = mInflater.inflate(R.layout.item_list1, null);
			holder.itemtitle = (TextView) convertView.findViewById(R.id.item_title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.image = (BImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		holder.itemtitle.setText(mList.get(position).title);
		holder.content.setText(mList.get(position).content);
		
		// Only the first URL is shown; with no URLs the image is hidden so a recycled row does not
		// show the image of its previous item.
		if(mList.get(position).urls != null && mList.get(position).urls.size()>0){
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setURL_M(mList.get(position).urls.get(0));
		}else {
			// INVISIBLE rather than GONE keeps the image's space, so rows with and without images
			// keep the same layout.
			holder.image.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
}
