/*
 * Binds Friend records into the same friend_attension_item rows, with labels and colours taken
 * from the context instead of a fragment. The flag passed at construction only changes the label
 * of followed rows. A tap on a row's attention view is sent to the context, cast to
 * AttenionOrfanActivity, and refresh(friend) then toggles isFollow on matching entries and
 * redraws.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.actvity.AttenionOrfanActivity;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.Friend;

import java.util.List;

public class FriendAttentionOrFanAdapter extends MyBaseAdapter<Friend> {
	/**
	 * Compared only with "fans" in setData; any other value, null included, uses the attention_txt
	 * label.
	 */
	private String flag;

	public FriendAttentionOrFanAdapter(List<Friend> list, Context context,
			String flag) {
		super(list, context);
		this.flag = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Without a recycled row, a row is inflated and its children are cached in a Holder stored
		// as the tag; recycled rows reuse that Holder.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.friend_attension_item,
					null);
			holder.attention = convertView.findViewById(R.id.attention);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.iamge = (BImageView) convertView.findViewById(R.id.iamge);
			holder.image_c = (TextView) convertView.findViewById(R.id.image_c);
			holder.fengsi_c = (TextView) convertView
					.findViewById(R.id.fengsi_c);
			holder.attention_iv = (ImageView) convertView
					.findViewById(R.id.attention_iv);
			holder.attention_tv = (TextView) convertView
					.findViewById(R.id.attention_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setData(Holder holder, int position) {
		final Friend friend = mList.get(position);
		holder.name.setText(friend.name);
		// No empty-url fallback here: setPhoto is called with friend.url whatever its value.
		holder.iamge.setPhoto(friend.url);
		holder.image_c.setText(context.getString(R.string.work_count_txt2)
				+ friend.picCount);
		holder.fengsi_c.setText(context.getString(R.string.fans_count_txt2)
				+ friend.fansCount);

		// isFollow == 1 shows the filled icon and colour g3, with has_attention when flag is
		// "fans" and attention_txt otherwise. Any other value shows the empty icon,
		// add_attention_txt and colour g.
		if (friend.isFollow == 1) {
			holder.attention_iv.setImageResource(R.drawable.friend_lists_online);
			// Calling equals on the literal keeps a null flag from throwing.
			if ("fans".equals(flag)) {
				holder.attention_tv
						.setText(context.getString(R.string.has_attention));
				holder.attention_tv.setTextColor(context.getResources().getColorStateList(R.color.g3));
			}else{
				holder.attention_tv
						.setText(context.getString(R.string.attention_txt));
				holder.attention_tv
						.setTextColor(context.getResources().getColorStateList(
								R.color.g3));
			}
		} else {
			holder.attention_iv
					.setImageResource(R.drawable.friend_lists_online_empty);
			holder.attention_tv
					.setText(context.getString(R.string.add_attention_txt));
			holder.attention_tv.setTextColor(context.getResources().getColorStateList(R.color.g));
		}
		// The context given to the constructor must be an AttenionOrfanActivity, or the cast
		// throws ClassCastException when the row is tapped.
		holder.attention.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((AttenionOrfanActivity) context)
						.addOrRemoveAttention(friend);
			}
		});
	}

	/**
	 * Toggles every entry whose createBy equals the friend's, then redraws; createBy must be
	 * non-null on each list entry.
	 */
	public void refresh(Friend friend) {
		for (int i = 0; i < mList.size(); i++) {
			Friend f = mList.get(i);
			if (f.createBy.equals(friend.createBy)) {
				// For example, 1 becomes 2 and 2 becomes 1; any value other than 1 becomes 1.
				f.isFollow = f.isFollow == 1 ? 2 : 1;// 1 关注 2未关注
			}
		}
		notifyDataSetChanged();
	}

	class Holder {
		public View attention;
		public TextView name;
		public BImageView iamge;
		public TextView image_c, fengsi_c;
		public ImageView attention_iv;
		public TextView attention_tv;
	}
}
