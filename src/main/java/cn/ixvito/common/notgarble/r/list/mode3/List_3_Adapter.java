/*
 * Lays out a list of items as rows of two, with row p showing items 2p and 2p+1. Each getView call
 * records the row's items in map, and for rows that have a right-hand item it marks isShow. A tap
 * on either image is turned into a Message on the activity's Handler, and the item comes from map
 * by row and column. update changes collect state in the shared list and redraws.
 */
package cn.ixvito.common.notgarble.r.list.mode3;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.biz.ModelBiz;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三列表 适配器
 *
 */
public class List_3_Adapter extends BaseAdapter{
	private Context context;
	/**
	 * The constructor replaces this with the activity's own list, so items added on either side
	 * are seen by both.
	 */
	private List<ModuleData>  moduleData = new ArrayList<ModuleData>();
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Boolean> isShow = new HashMap<Integer, Boolean>();
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Map<Integer, ModuleData>> map= new HashMap<Integer, Map<Integer,ModuleData>>();
	private Handler handler;
	public List_3_Adapter(Context context, List<ModuleData> bean, HomeIcon homeIcon, ModelBiz modelBiz,Handler handler) {
		this.context = context;
		this.moduleData = bean;
		this.handler=handler;
	}
	
	public void addToListBack(List<ModuleData> list) {
		// Null or empty lists are ignored and no redraw is triggered.
		if(list != null && list.size() > 0) {
			moduleData.addAll(list);	
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Rows are the item count divided by two and rounded up: 5 items give 5/2+1 = 3 rows, 4
		// give 2, 0 give 0. A single item gives 1, which the odd branch would also give.
		int i = 0;
		if(moduleData.size()==1)
		{
			i = 1;
		}
		else 
		{
			if(moduleData.size() % 2 == 0)
			{			
				i = moduleData.size() / 2;
			}
			else
			{
				i = moduleData.size() / 2 + 1;
			}			
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    ModuleData modulelist1;
    ModuleData modulelist2;
	@SuppressLint("UseSparseArrays")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		// A fresh map for this row, so a right item from another row cannot carry over.
		Map<Integer, ModuleData> mapi = new HashMap<Integer, ModuleData>();
		final Holder holdView;
		if (convertView == null) {
			holdView = new Holder();
			convertView = View.inflate(context, R.layout.list_item_model3, null);
			holdView.view=convertView.findViewById(R.id.list_item_view);
			holdView.itemtitle = (TextView) convertView.findViewById(R.id.tv_item_title);
			holdView.image = (BImageView) convertView.findViewById(R.id.bg_sound);		
			holdView.heart = (ImageView) convertView.findViewById(R.id.heart);		
			holdView.count =  (TextView) convertView.findViewById(R.id.readingtext);	
			holdView.itemtitle2 = (TextView) convertView.findViewById(R.id.tv_item_title2);
			holdView.image2 = (BImageView) convertView.findViewById(R.id.bg_sound2);
			holdView.heart2 = (ImageView) convertView.findViewById(R.id.heart2);
			holdView.count2 = (TextView) convertView.findViewById(R.id.readingtext2);	
			convertView.setTag(holdView); 
		}
		else 
		{
			holdView = (Holder) convertView.getTag();		
		}
		// The left cell is always filled. The item list must hold at least 2p+1 entries for this
		// row to be drawn.
		modulelist1 = moduleData.get(position * 2);
		mapi.put(1, modulelist1);
		if (position * 2 + 1 < moduleData.size()) {// 当listmodule中的数据是单数时，只显示左边item	
			modulelist2 = moduleData.get(position * 2 + 1);
			mapi.put(2, modulelist2);
			isShow.put(position, true);
		}

		map.put(position,mapi );
		
		// Reading both cells back from map sets modulelist2 to null when the row has no right
		// item, clearing whatever the field held from the last row drawn.
		modulelist1 = map.get(position).get(1);
		modulelist2 = map.get(position).get(2);
		int num = modulelist1.collectCount;
		String count = null;
		// Counts up to 999 are shown as is, e.g. 37 as "37", and anything larger, e.g. 1200, as
		// "999+".
		if (num <= 999) {
			count = (num + "").trim();
			holdView.count.setText(count);
		} else {
			holdView.count.setText("999+");
		}
		
		holdView.itemtitle.setText(modulelist1.title);
		
		if (modulelist2 != null) {

			int num2 = modulelist2.collectCount;
			String count2 = null;
			if (num2 <= 999) {
				count2 = (num2 + "").trim();
				holdView.count2.setText(count2);
			} else {
				holdView.count2.setText("999+");
			}
			holdView.itemtitle2.setText(modulelist2.title);
			if (modulelist2.urls != null && modulelist2.urls.size() > 0) {
				holdView.image2.setURL_S(modulelist2.urls.get(0));
			} else {
				holdView.image2.setURL_S("");
			}
		}
		if (modulelist1.urls != null && modulelist1.urls.size() > 0) {
			holdView.image.setURL_S(modulelist1.urls.get(0));
		} else {
			holdView.image.setURL_S("");
		}
		// The block is skipped while no row has a second item. Otherwise holdView.view shows only
		// on rows marked in isShow, and INVISIBLE keeps its space in the layout.
		if (isShow.size() > 0) {
			if (isShow.get(position) != null && isShow.get(position)) {
				holdView.view.setVisibility(View.VISIBLE);
				
			} else {
				holdView.view.setVisibility(View.INVISIBLE);
			}
		}
		// With a single item the block above never runs, so the view is hidden here instead.
		if (moduleData.size() == 1) {
			holdView.view.setVisibility(View.INVISIBLE);
		} 
		
			// The listeners pass the row and a column number. startImageText does not use the item
			// passed in and looks the item up in map by those two values.
			holdView.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						startImageText(modulelist1, position,1);				
				}
			});

			holdView.image2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startImageText(modulelist2, position,2);	
				}
				
			});

		return convertView;
	}
	public class Holder {
		TextView itemtitle;
		TextView count;
		View view;
		ImageView heart; // 喜欢 标志
		BImageView image;
		TextView itemtitle2;
		TextView count2;
		ImageView heart2; // 喜欢 标志
		BImageView image2;
	}
	
	public void startImageText( ModuleData data,int position,int i) {	
		   // Picks the item by row and column (1 left, 2 right) from the map filled when the row
		   // was drawn. The column also goes out as arg1.
		   ModuleData data2=  map.get(position).get(i);
		    Message message=new Message();
		    message.obj=data2;
		    message.arg1=i;
		    handler.sendMessage(message);
	}


	public void update(String uuid, boolean isCollected){
		for(int i = 0; i < moduleData.size(); i++){
			ModuleData data = moduleData.get(i);
			// Only items with this non-empty uuid whose state differs are changed. For example, a
			// collected item with count 5 set to not collected drops to 4. The list is redrawn
			// even when nothing matched.
			if(StringUtils.isNotEmpty(uuid) && uuid.equals(data.uuid)){
				if(data.isCollected != isCollected){
					if(data.isCollected){
						data.collectCount = data.collectCount - 1;
					}else{
						data.collectCount = data.collectCount + 1;
					}
					data.isCollected = isCollected;
				}
			}
		}
		notifyDataSetChanged();
	}
	
}
