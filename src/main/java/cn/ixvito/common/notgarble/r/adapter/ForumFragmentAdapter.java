/*
 * Draws one row per BBSArticle. Each row shows the author's photo, title, optional content,
 * creation time, author name, capped favor and reply counts, and up to three thumbnails.
 * Thumbnails are loaded by FinalBitmap from URLs rewritten from /o_/ to /s_/. Rows are recycled
 * through a ForumFragmentViewHolder. Every field, including visibility, is set again on each call
 * so that a reused row shows nothing from its earlier article.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ForumFragmentAdapter extends MyBaseAdapter<BBSArticle> {

	private List<BBSArticle> bbsArticle;

	public ForumFragmentAdapter(Context context, List<BBSArticle> bbsArticle) {
		super(bbsArticle, context);
		this.bbsArticle = bbsArticle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BBSArticle bbsArticleCB = bbsArticle.get(position);
		ForumFragmentViewHolder viewHolder;
		FinalBitmap bitmap = FinalBitmap.create(context);
		if (convertView == null) {
			viewHolder = new ForumFragmentViewHolder(this);
			convertView = View.inflate(context, R.layout.item_forum_fragment, null);
			viewHolder.useImage = (BImageView) convertView.findViewById(R.id.use_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.contant = (TextView) convertView.findViewById(R.id.contant);
			viewHolder.image1 = (ImageView) convertView.findViewById(R.id.car_view1);
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.car_view2);
			viewHolder.image3 = (ImageView) convertView.findViewById(R.id.car_view3);
			viewHolder.creatDay = (TextView) convertView.findViewById(R.id.creat_day);
			viewHolder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
			viewHolder.favorCount = (TextView) convertView.findViewById(R.id.favor_count);
			viewHolder.creatName = (TextView) convertView.findViewById(R.id.creat_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ForumFragmentViewHolder) convertView.getTag();
		}
		// Both branches call setPhoto, so a recycled row always gets a new value. An empty URL
		// passes null.
		if (!StringUtils.isEmpty(bbsArticleCB.createByUrl)) {
			viewHolder.useImage.setPhoto(bbsArticleCB.createByUrl);
		} else {
			viewHolder.useImage.setPhoto(null);
		}
		viewHolder.title.setText(bbsArticleCB.title);
		// Visibility is set in both branches because a recycled row may have been hidden before.
		if (StringUtils.isEmpty(bbsArticleCB.content)) {
			viewHolder.contant.setVisibility(View.GONE);
		} else {
			viewHolder.contant.setVisibility(View.VISIBLE);

			viewHolder.contant.setText(bbsArticleCB.content);
		}
		// The cut index comes from the original string, and this still works because each '-'
		// becomes '.', which has the same length. For example, yyyy-MM-dd HH:mm:ss becomes
		// yyyy.MM.dd HH:mm. A date with no ':' gives -1 and subSequence throws.
		viewHolder.creatDay.setText(bbsArticleCB.createDate.replace("-", ".").subSequence(0, bbsArticleCB.createDate.lastIndexOf(":")));
		if (StringUtils.isEmpty(bbsArticleCB.createByName)) {
			viewHolder.creatName.setText(context.getString(R.string.anonymous));
		} else {
			viewHolder.creatName.setText(bbsArticleCB.createByName);
		}
		// The count string must parse as an int, or NumberFormatException is thrown. For example,
		// 1200 shows as 999+ and 42 shows as 42.
		if (Integer.parseInt(bbsArticleCB.favorCount) > 999) {
			viewHolder.favorCount.setText("999+");
		} else {
			viewHolder.favorCount.setText(bbsArticleCB.favorCount);
		}
		if (Integer.parseInt(bbsArticleCB.replyCount) > 999) {
			viewHolder.replyCount.setText("999+");
		} else {
			viewHolder.replyCount.setText(bbsArticleCB.replyCount);
		}
		// Unused slots are set INVISIBLE rather than GONE so the row keeps its layout. Only the
		// first three URLs are shown. With no URLs, all three slots are GONE.
		if (bbsArticleCB.urls != null && bbsArticleCB.urls.size() > 0) {
			// 显示缩略图：将原图路径 /o_/ 换成 /s_/
			if (bbsArticleCB.urls.size() == 1) {
				viewHolder.image2.setVisibility(View.INVISIBLE);
				viewHolder.image3.setVisibility(View.INVISIBLE);
				viewHolder.image1.setVisibility(View.VISIBLE);
				// replaceAll treats "/o_/" as a regular expression, and here it has no special
				// characters, so it matches literally.
				bitmap.display(viewHolder.image1, bbsArticleCB.urls.get(0).replaceAll("/o_/", "/s_/"));
			} else if (bbsArticleCB.urls.size() == 2) {
				bitmap.display(viewHolder.image1, bbsArticleCB.urls.get(0).replaceAll("/o_/", "/s_/"));
				bitmap.display(viewHolder.image2, bbsArticleCB.urls.get(1).replaceAll("/o_/", "/s_/"));
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.INVISIBLE);
				viewHolder.image1.setVisibility(View.VISIBLE);
			} else {
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.VISIBLE);
				viewHolder.image1.setVisibility(View.VISIBLE);

				bitmap.display(viewHolder.image1, bbsArticleCB.urls.get(0).replaceAll("/o_/", "/s_/"));
				bitmap.display(viewHolder.image2, bbsArticleCB.urls.get(1).replaceAll("/o_/", "/s_/"));
				bitmap.display(viewHolder.image3, bbsArticleCB.urls.get(2).replaceAll("/o_/", "/s_/"));
			}

		} else {
			viewHolder.image1.setVisibility(View.GONE);
			viewHolder.image2.setVisibility(View.GONE);
			viewHolder.image3.setVisibility(View.GONE);
		}
		return convertView;
	}

}
