/*
 * Renders each SubAbout as a titled card whose body holds one inflated row per AboutColumn, with
 * an icon and text formatting chosen by the column's type. getView reuses cached views through
 * ViewHolder, setData rebuilds a card's rows, and setItemData builds one row and attaches its
 * click listeners. Clicks are not acted on here: each becomes a Message with a type-specific what
 * code, sent to the handler the owner supplies.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.AboutColumn;
import cn.ixvito.common.notgarble.unr.bean.BaseMapBean;
import cn.ixvito.common.notgarble.unr.bean.SubAbout;

import java.util.List;

/**
 * 
 * 关于我们列表适配器
 * 
 */
public class AboutListAdapter extends MyBaseAdapter<SubAbout> {
	/**
	 * Receives every click message from the rows; the codes 11 to 20 that arrive here are defined
	 * only in setItemData.
	 */
	Handler handler;

	public AboutListAdapter(List<SubAbout> list, Context context,
			Handler handler) {
		super(list, context);
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled convertView already holds its ViewHolder in its tag, so findViewById runs
		// only when a new card is inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listitem_about, null);
			holder.titleTV = (TextView) convertView
					.findViewById(R.id.about_title_tv);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.about_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setData(ViewHolder holder, final int position) {
		SubAbout subAbout = mList.get(position);
		if(subAbout!=null){
		holder.titleTV.setText(subAbout.name);
		// A recycled card still holds the rows of the item it showed before, so they are cleared
		// first; a null SubAbout skips this block and leaves the old content visible.
		holder.contentLayout.removeAllViews();
		for (int i = 0; i < subAbout.columns.size(); i++) {
			View itemView = setItemData(position, subAbout,i);
			holder.contentLayout.addView(itemView);
		}
		}
	}

	/**
	 * Returns one row for columns[index]; the row is added even when hidden, and rows with an
	 * empty value get no click listeners.
	 */
	private View setItemData(int position, final SubAbout subAbout,final int index) {
		final AboutColumn column = subAbout.columns.get(index);
		View itemView = mInflater.inflate(R.layout.listitem_about_column, null);
		TextView labelTV = (TextView) itemView
				.findViewById(R.id.about_column_label);
		TextView valueTV = (TextView) itemView
				.findViewById(R.id.about_column_value);

		ImageView phoneIcon = (ImageView) itemView
				.findViewById(R.id.about_column_call);
		ImageView labelIcon = (ImageView) itemView
		.findViewById(R.id.about_column_icon);
		// The divider is hidden only under the last column of the card.
		if (index == subAbout.columns.size() - 1) {
			itemView.findViewById(R.id.about_column_line).setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(column.value)) {
			itemView.setVisibility(View.GONE);
		}else{
			if(!"phone".equals(column.type)){
				phoneIcon.setVisibility(View.GONE);
			}
			labelTV.setText(column.label + "：");
			valueTV.setText(column.value);

			if ("website".equals(column.type)) {
				labelIcon.setVisibility(View.INVISIBLE);
			}else if ("email".equals(column.type)) {
				labelIcon.setImageResource(R.drawable.email);
			} else if ("weixin".equals(column.type)) {
				labelIcon.setVisibility(View.INVISIBLE);
			}else if ("tencentWb".equals(column.type)) {
				labelIcon.setImageResource(R.drawable.weibo);
			}else if ("sinaWb".equals(column.type)) {
				labelIcon.setImageResource(R.drawable.weibo);
			}else if ("tel".equals(column.type)) {
				labelIcon.setImageResource(R.drawable.tel);
				StringBuilder sb = new StringBuilder();
				// Comma-separated numbers are shown one per line with the comma kept, so 123,456
				// shows 123, on one line and 456 on the next; String.split drops trailing empty
				// parts, so 123, shows as 123.
				String[] vals = column.value.split(",");
				if(vals.length==1){
					sb.append(vals[0]);
				}else{
					for(int i=0;i<vals.length;i++){
						if(i==vals.length-1){
							sb.append(vals[i]);
						}else{
							sb.append(vals[i]+",\n");
						}
					}
					
				}
				valueTV.setText(sb.toString());
			}else if ("fax".equals(column.type)) {
				labelIcon.setImageResource(R.drawable.tel);
				StringBuilder sb = new StringBuilder();
				String[] vals = column.value.split(",");
				if(vals.length==1){
					sb.append(vals[0]);
				}else{
					for(int i=0;i<vals.length;i++){
						if(i==vals.length-1){
							sb.append(vals[i]);
						}else{
							sb.append(vals[i]+",\n");
						}
					}
					
				}
				valueTV.setText(sb.toString());
			}else if ("phone".equals(column.type)) {
				// Only phone rows keep phoneIcon visible, and its listener sends code 20 instead
				// of the row's 18.
				phoneIcon.setImageResource(R.drawable.tel);
				labelIcon.setImageResource(R.drawable.email);
				StringBuilder sb = new StringBuilder();
				String[] vals = column.value.split(",");
				if(vals.length==1){
					sb.append(vals[0]);
				}else{
					for(int i=0;i<vals.length;i++){
						if(i==vals.length-1){
							sb.append(vals[i]);
						}else{
							sb.append(vals[i]+",\n");
						}
					}
					
				}
				valueTV.setText(sb.toString());
			}else if ("address".equals(column.type)) {
				labelIcon.setImageResource(R.drawable.address);
			}else{
				labelIcon.setVisibility(View.INVISIBLE);
			}
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A type not matched below sends a message with what left at 0 and obj null.
					Message msg = Message.obtain();
					
					if ("website".equals(column.type)) {
						msg.what = 11;
						msg.obj = column;
					} else if ("email".equals(column.type)) {
						msg.what = 12;
						msg.obj = column;
					} else if ("weixin".equals(column.type)) {
						msg.what = 13;
						msg.obj = column;
					} else if ("tencentWb".equals(column.type)) {
						msg.what = 14;
						msg.obj = column;
					} else if ("sinaWb".equals(column.type)) {
						msg.what = 15;
						msg.obj = column;
					} else if ("tel".equals(column.type)) {
						msg.what = 16;
						msg.obj = column;
					} else if ("fax".equals(column.type)) {
						msg.what = 17;
						msg.obj = column;
					}else if ("phone".equals(column.type)) {
						msg.what = 18;
						msg.obj = column;
					}else if ("address".equals(column.type)) {
						msg.what = 19;
						// For an address click the map data is gathered from sibling columns of
						// the same card; the scan stops once address, phone and coordinate are all
						// non-empty, so with columns tel 1 then address A at coordinate C it stops
						// at the second, and with no tel column phone keeps BaseMapBean's initial
						// value.
						BaseMapBean bean = new BaseMapBean();
						for(int i=0;i<subAbout.columns.size();i++){
							AboutColumn col = subAbout.columns.get(i);
							if("tel".equals(col.type)){
								bean.phone = col.value;
							}else if("address".equals(col.type)){
								bean.address = col.value;
								bean.coordinate = col.coordinate;
							}
							if(!(TextUtils.isEmpty(bean.address)||TextUtils.isEmpty(bean.phone)||TextUtils.isEmpty(bean.coordinate))){
								break;
							}
						}
						msg.obj = bean;
					}
					handler.sendMessage(msg);
				}
			});
			// Attached for every non-empty row, but the icon is gone unless the type is phone, so
			// only phone rows can fire it.
			phoneIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = Message.obtain();
					msg.what = 20;
					msg.obj = column;
					handler.sendMessage(msg);
				}
			});
		}
		return itemView;
	}

	class ViewHolder {
		TextView titleTV;
		LinearLayout contentLayout;
	}
}
