/*
 * Caches the views of one ForumFragmentAdapter row. This covers the author photo, text fields,
 * counts and three thumbnail slots, so recycled rows skip findViewById.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.BImageView;

class ForumFragmentViewHolder {
	BImageView useImage;
	TextView title;
	TextView contant;
	TextView creatName;
	ImageView image1;
	ImageView image2;
	ImageView image3;

	TextView replyCount;

	TextView creatDay;
	TextView favorCount;
	final ForumFragmentAdapter adapter;

	ForumFragmentViewHolder(ForumFragmentAdapter listAdapter) {
		adapter = listAdapter;
	}
}
