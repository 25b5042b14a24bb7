/*
 * Holds the views of one reply row for ForumFragmentDetailAdapter. A new holder is made for each
 * reply row drawn, since rows are not recycled.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.BImageView;

class ForumFragmentDetailViewHolder {
	BImageView useImage;
	TextView contant;
	TextView createName;
	TextView createDay;
	ImageView replyImage;
	final ForumFragmentDetailAdapter adapter;

	ForumFragmentDetailViewHolder(
			ForumFragmentDetailAdapter listAdapter) {
		adapter = listAdapter;
	}
}
