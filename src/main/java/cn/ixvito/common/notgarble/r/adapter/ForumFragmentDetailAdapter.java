/*
 * Lists one forum article followed by its replies. Position 0 is a header built from the article,
 * and positions 1 and up show mList entries shifted by one, which is why getCount adds one.
 * convertView is never used, so every call inflates a fresh layout, and header and reply rows
 * cannot be mixed up. The header's views are kept in fields and replaced each time position 0 is
 * built. Tapping a reply's icon sends a Message to the handler given at construction.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.r.widget.CustomGridView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.bean.BbsReply;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

public class ForumFragmentDetailAdapter extends MyBaseAdapter<BbsReply> {
	// 文章
	private BBSArticle article;

	private BImageView useImage;
	private TextView title;
	private TextView contant;
	private TextView creatName;
	private TextView creatDay;
	private CustomGridView carPicture;
	Handler handler;

	public ForumFragmentDetailAdapter(List<BbsReply> list, Context context, BBSArticle article, Handler handler) {

		super(list, context);
		this.article = article;
		this.handler = handler;

	}

	@Override
	public int getCount() {
		// The extra row is the article header.
		return mList.size() + 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		// 要区分回复和文章详细内容是显示两种界面
		if (position == 0) {
			v = View.inflate(context, R.layout.header_forum_article_detail_fragment, null);
			useImage = (BImageView) v.findViewById(R.id.use_image);
			title = (TextView) v.findViewById(R.id.title);
			contant = (TextView) v.findViewById(R.id.contant);
			creatName = (TextView) v.findViewById(R.id.creat_name);
			carPicture = (CustomGridView) v.findViewById(R.id.car_picture);
			creatDay = (TextView) v.findViewById(R.id.creat_day);
			if (StringUtils.isEmpty(article.createByUrl)) {
				useImage.setPhoto(null);
			} else {
				useImage.setPhoto(article.createByUrl);
			}
			title.setText(article.title);
			if (StringUtils.isEmpty(article.content)) {
				contant.setVisibility(View.GONE);
			} else {
				contant.setVisibility(View.VISIBLE);

				contant.setText(article.content);
			}
			if (StringUtils.isEmpty(article.createByName)) {
				// An unnamed author here uses R.string.user, while unnamed repliers below use
				// R.string.anonymous.
				creatName.setText(context.getString(R.string.user));
			} else {
				creatName.setText(article.createByName);
			}

			// Same trimming as the list row: '-' becomes '.' and the text after the last ':' is
			// cut, so a date without ':' throws.
			creatDay.setText(article.createDate.replace("-", ".").subSequence(0, article.createDate.lastIndexOf(":")));

			// Image URLs go to an AskExpertsDetailAdapter in the grid. With none, the grid is
			// hidden.
			if (article.urls != null && article.urls.size() > 0) {
				AskExpertsDetailAdapter adapter = new AskExpertsDetailAdapter(article.urls, context);
				carPicture.setAdapter(adapter);
			} else {
				carPicture.setVisibility(View.GONE);
			}
		} else {
			ForumFragmentDetailViewHolder viewHolder = new ForumFragmentDetailViewHolder(this);

			v = View.inflate(context, R.layout.item_forum_fragment_detail, null);
			viewHolder.useImage = (BImageView) v.findViewById(R.id.use_image);
			viewHolder.contant = (TextView) v.findViewById(R.id.contant);
			viewHolder.createName = (TextView) v.findViewById(R.id.creat_name);
			viewHolder.createDay = (TextView) v.findViewById(R.id.creat_day);
			viewHolder.replyImage = (ImageView) v.findViewById(R.id.textView_reply);
			// Reply rows start at position 1, so each reads the reply one index lower.
			final BbsReply reply = mList.get(position - 1);
			if (StringUtils.isEmpty(reply.createByUrl)) {
				viewHolder.useImage.setPhoto(null);
			} else {
				viewHolder.useImage.setPhoto(reply.createByUrl);
			}

			// If replyToName is set, the text is prefixed with the reply label and that name.
			if (StringUtils.isEmpty(reply.replyToName)) {
				viewHolder.contant.setText(reply.replyContent);
			} else {
				viewHolder.contant.setText(context.getString(R.string.reply) + reply.replyToName + ":" + reply.replyContent);
			}
			if (StringUtils.isEmpty(reply.createByName)) {
				viewHolder.createName.setText(context.getString(R.string.anonymous));
			} else {
				viewHolder.createName.setText(reply.createByName);
			}

			viewHolder.createDay.setText(reply.createDate.replace("-", ".").subSequence(0, reply.createDate.lastIndexOf(":")));

			viewHolder.replyImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Message message = new Message();
					// arg1 carries the adapter position, which is one more than the reply's index
					// in mList.
					message.arg1 = position;
					handler.sendMessage(message);

				}
			});
		}

		return v;
	}
}
