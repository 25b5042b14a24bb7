/*
 * Caches the row views for CollExpandListAdapter. Group rows fill only the three group fields, and
 * child rows fill only childTitleTV.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CollExpandViewHolder {
	ImageView groupLogoImage;// 标签图片
	TextView groupTitleTV;// 标签标题
	ImageView groupArrowImage;// 是否展开图片

	TextView childTitleTV;// 文章标题
	final CollExpandListAdapter adapter;

	CollExpandViewHolder(CollExpandListAdapter listAdapter) {
		adapter = listAdapter;
	}
}
