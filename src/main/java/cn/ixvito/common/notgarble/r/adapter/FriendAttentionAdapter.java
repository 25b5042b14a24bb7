/*
 * Turns a list of Friend records into rows of the friend_attension_item layout and sends each
 * row's attention tap to the owning FriendAttentionFragment. getView reuses recycled rows through
 * a Holder kept in the view tag, then setData fills in the name, picture, counts and a follow look
 * chosen from isFollow. Once the fragment has handled a tap, it calls refresh(friend), which flips
 * isFollow on matching entries and redraws the list. mList, mInflater and mResources come from
 * MyBaseAdapter.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.fragment.FriendAttentionFragment;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.Friend;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

public class FriendAttentionAdapter extends MyBaseAdapter<Friend> {
	/**
	 * Owning fragment; setData uses it for every string label and hands it each tapped friend, so
	 * it must not be null.
	 */
	FriendAttentionFragment fragment;
	public FriendAttentionAdapter(List<Friend> list, Context context,FriendAttentionFragment fragment) {
		super(list, context);
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// child views are looked up once into a new Holder; otherwise the Holder stored in the tag
		// is reused.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.friend_attension_item, null);
			holder.attention =  convertView.findViewById(R.id.attention);
			holder.name =  (TextView) convertView.findViewById(R.id.name);
			holder.iamge =  (BImageView) convertView.findViewById(R.id.iamge);
			holder.image_c =  (TextView) convertView.findViewById(R.id.image_c);
			holder.fengsi_c =  (TextView) convertView.findViewById(R.id.fengsi_c);
			holder.attention_iv =  (ImageView) convertView.findViewById(R.id.attention_iv);
			holder.attention_tv =  (TextView) convertView.findViewById(R.id.attention_tv);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		// Rebinding runs for both new and recycled rows, because a recycled row still shows its
		// previous friend.
		setData(holder,position);
		return convertView;
	}
	private void setData(Holder holder,int position){
		final Friend friend = mList.get(position);
		holder.name.setText(friend.name);
		// A non-empty url goes to setPhoto; otherwise the fallback drawable is logo when
		// getCenterModel() returns 1 and default_car_brand_icon0 for any other value.
		if(StringUtils.isNotEmpty(friend.url))
		holder.iamge.setPhoto(friend.url);
		else if(ServiceApplication.getInstance().getCenterModel()==1)
			holder.iamge.setImageResource(R.drawable.logo);
		else
			holder.iamge.setImageResource(R.drawable.default_car_brand_icon0);
		
		// Each count is appended to its localized label by string concatenation, so a picCount of
		// 5 shows as the label followed by 5.
		holder.image_c.setText(fragment.getString(R.string.work_count_txt2)+friend.picCount);
		holder.fengsi_c.setText(fragment.getString(R.string.fans_count_txt2)+friend.fansCount);
		
		// Only isFollow == 1 gets the filled icon, attention_txt and colour g3; any other value
		// gets the empty icon, add_attention_txt and colour g. Both branches set all three, so no
		// state is left over from a recycled row.
		if(friend.isFollow == 1){
			holder.attention_iv.setImageResource(R.drawable.friend_lists_online);
			holder.attention_tv.setText(fragment.getString(R.string.attention_txt));
			holder.attention_tv.setTextColor(mResources.getColor(R.color.g3));
		}else{
			holder.attention_iv.setImageResource(R.drawable.friend_lists_online_empty);
			holder.attention_tv.setText(fragment.getString(R.string.add_attention_txt));
			holder.attention_tv.setTextColor(mResources.getColor(R.color.g));
		}
		// A fresh listener is attached on each bind so that it captures this row's final friend
		// rather than one from an earlier bind.
		holder.attention.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.addOrRemoveAttention(friend);
			}
		});
	}
	/**
	 * Every entry whose createBy equals the given friend's createBy is toggled, so duplicates are
	 * all flipped; each entry's createBy must be non-null.
	 */
	public void refresh(Friend friend){
		for(int i=0;i<mList.size();i++){
			Friend f = mList.get(i);
			if(f.createBy.equals(friend.createBy)){
				// For example, 1 becomes 2, 2 becomes 1, and any other value, such as 0, also
				// becomes 1.
				f.isFollow =f.isFollow == 1?2:1;// 1 关注 2未关注
			}
		}
		// Redrawing after the loop makes the visible rows run through setData again and show the
		// new follow state.
		notifyDataSetChanged();
	}
	class Holder{
		public View attention;
		public TextView name;
		public BImageView iamge;
		public TextView image_c,fengsi_c;
		public ImageView attention_iv;
		public TextView attention_tv;
	}
}
