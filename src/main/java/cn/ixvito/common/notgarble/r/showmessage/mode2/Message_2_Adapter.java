/*
 * Binds a list of MessageModuleData entries to list rows that show a title, a collect count, a
 * publish date and an optional first image. getView inflates the row layout only when no recycled
 * view is given, and caches the looked-up child views in a Holder stored as the view's tag.
 * setData then fills that holder from the entry at the row's position in the inherited mList.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode2;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;

import java.util.List;

public class Message_2_Adapter extends MyBaseAdapter<MessageModuleData> {

	public Message_2_Adapter(List<MessageModuleData> mlist, Context mContext) {
		super(mlist, mContext);
	}

	/**
	 * 为根据當前位置同步每条item的数据
	 * 
	 * @param dataholder
	 * @param currentPosition
	 */
	private void setData(final Holder dataholder, final int currentPosition) {
		// A null entry leaves the row as it is, so a recycled row keeps showing the previous
		// entry's text and image.
		final MessageModuleData bean = mList.get(currentPosition);
		if (bean != null) {
			dataholder.itemtitle.setText(bean.title);
			dataholder.count.setText(bean.getCollectCount());			
			dataholder.message_time.setText(bean.publishDate);
			String mUrl=null;
			// Only the first URL of the entry is used, even when several are present.
			if(null!=bean.urls&&bean.urls.size()>0){
				mUrl=bean.urls.get(0);
				//处理首页图片
				if (!TextUtils.isEmpty(mUrl)) {
					dataholder.viewpage.setVisibility(View.VISIBLE);
					dataholder.viewpage.setURL_S(mUrl);
				}
			} else {
				// The image is hidden when the entry has no URLs, so a recycled row that showed an
				// image does not carry it over.
				dataholder.viewpage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_intelligent_message2, null);
			holder.itemtitle = (TextView)convertView.findViewById(R.id.item_mode2_title);
			holder.count = (TextView)convertView.findViewById(R.id.item_mode2_content);
			holder.message_time=(TextView)convertView.findViewById(R.id.item_mode2_time);
			holder.viewpage = (BImageView)convertView.findViewById(R.id.item_mode2_image);
			holder.collect=(ImageView)convertView.findViewById(R.id.item_mode2_collect);
			// Storing the holder as the tag lets the recycled branch below skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	/**
	 * The fields are package-visible, so getView writes them and setData reads them directly.
	 */
	public class Holder {
		TextView itemtitle, count,message_time;// 标题，收藏数，时间
		BImageView viewpage;
		ImageView collect;
	}
}
