/*
 * List adapter for forum articles. Each row shows the author's avatar, the title, optional content
 * and a grid of picture thumbnails backed by a nested MyForumPictureAdapter. It also shows the
 * creation time, the author name and the favor and reply counts, capped at "999+". Rows are read
 * from a field that holds the same list passed to the base adapter. Views are recycled through a
 * Holder stored in the tag.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.r.widget.CustomGridView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyForumStartOrLoveByMeAdapter extends
		MyBaseAdapter<BBSArticle> {
	/**
	 * The same list object handed to super, so reads here see changes made through the base
	 * adapter's list.
	 */
	private List<BBSArticle> bbsArticle;

	public MyForumStartOrLoveByMeAdapter(Context context,
			List<BBSArticle> pictures) {
		super(pictures, context);
		this.bbsArticle = pictures;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BBSArticle postings = bbsArticle.get(position);
		FinalBitmap.create(context);
		Holder holder = null;
		if (view == null) {
			holder = new Holder();
			view = View.inflate(context, R.layout.forum_start_loveby_me_item, null);
			holder.useImage = (BImageView) view
					.findViewById(R.id.forum_start_loveby_me_user_img);
			holder.title = (TextView) view
					.findViewById(R.id.forum_start_loveby_me_title);
			holder.contant = (TextView) view
					.findViewById(R.id.forum_start_loveby_me_contant);
			holder.postings_grid  = (CustomGridView) view.findViewById(R.id.forum_start_loveby_me_picture);
			// The thumbnail grid is made non-clickable, unpressed and disabled once, when the row
			// view is first created.
			holder.postings_grid.setClickable(false);
			holder.postings_grid.setPressed(false);
			holder.postings_grid.setEnabled(false);
			holder.creatDay = (TextView) view
					.findViewById(R.id.forum_start_loveby_me_creat_day);
			holder.replyCount = (TextView) view
					.findViewById(R.id.forum_recommend_grid_reply_count);
			holder.favorCount = (TextView) view
					.findViewById(R.id.forum_recommend_grid_favor_count);
			holder.creatName = (TextView) view
					.findViewById(R.id.forum_start_loveby_me_from);
			view.setTag(holder); // 给convertView添加一个标签
		} else {
			holder = (Holder) view.getTag(); // 取出holder
		}
		// A new picture adapter is built on every bind. A null or empty URL list hides the grid.
		if(postings.urls!=null&&postings.urls.size()>0){
			holder.postings_grid.setVisibility(View.VISIBLE);
			MyForumPictureAdapter adapter  = new MyForumPictureAdapter(postings.urls, context);
			holder.postings_grid.setAdapter(adapter);
		}else{
			holder.postings_grid.setVisibility(View.GONE);
		}
		// The photo is set on every bind, with null when there is no URL, so recycled rows do not
		// reuse the previous URL.
		if(!StringUtils.isEmpty(postings.createByUrl)){
			holder.useImage.setPhoto(postings.createByUrl);
		}else{
			holder.useImage.setPhoto(null);
		}
		holder.title.setText(postings.title);
		// Visibility is set both ways because recycled rows may arrive hidden.
		if (StringUtils.isEmpty(postings.content)) {
			holder.contant.setVisibility(View.GONE);
		}else{
			holder.contant.setVisibility(View.VISIBLE);
			holder.contant.setText(postings.content);
		}
		// Dashes become dots and the text is cut at the last colon. Because replace keeps the
		// length, the index taken from the original string still lines up, so "yyyy-MM-dd
		// HH:mm:ss" becomes "yyyy.MM.dd HH:mm". A date with no colon gives lastIndexOf -1, and
		// subSequence then throws.
		holder.creatDay.setText(postings.createDate.replace("-", ".")
				.subSequence(0, postings.createDate.lastIndexOf(":")));
		if(StringUtils.isEmpty(postings.createByName)){
			holder.creatName.setText(context
					.getString(R.string.title_forum_user_name_null));
		}else{
			holder.creatName.setText(postings.createByName);
		}	
		// Counts arrive as strings and are parsed on each bind. "1000" shows as "999+" while "999"
		// shows as is. Non-numeric text throws NumberFormatException.
		if (Integer.parseInt(postings.favorCount) > 999) {
			holder.favorCount.setText("999+");
		} else {
			holder.favorCount.setText(postings.favorCount);
		}
		if (Integer.parseInt(postings.replyCount) > 999) {
			holder.replyCount.setText("999+");
		} else {
			holder.replyCount.setText(postings.replyCount);
		}
		return view;
	}

	/**
	 * Caches the row's child views, including the thumbnail grid, for recycled rows.
	 */
	class Holder {
		BImageView useImage;
		TextView title;
		TextView contant;
		CustomGridView postings_grid;
		TextView creatDay;
		TextView creatName;
		TextView favorCount;
		TextView replyCount;
	}
}
