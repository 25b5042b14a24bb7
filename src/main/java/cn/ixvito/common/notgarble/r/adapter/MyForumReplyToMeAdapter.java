/*
 * List adapter for forum replies to the user. Each row shows the replied article's title and
 * author, the replier's avatar and name, the reply date and the reply text. Views are recycled
 * through a Holder stored in the tag.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.BbsReplyMeData;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

public class MyForumReplyToMeAdapter extends MyBaseAdapter<BbsReplyMeData> {

	public MyForumReplyToMeAdapter(List<BbsReplyMeData> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final BbsReplyMeData repleToMe = mList.get(position);
		Holder holder = null;
		if (view == null) {
			holder = new Holder();
			view = View.inflate(context, R.layout.forum_reply_tome_item, null);
			holder.title = (TextView) view
					.findViewById(R.id.forum_reply_tome_title);
			holder.ReplyUseImage = (BImageView) view
					.findViewById(R.id.forum_reply_tome_user_img);
			holder.replyName = (TextView) view
					.findViewById(R.id.forum_reply_tome_from);
			holder.replyTime = (TextView) view
					.findViewById(R.id.forum_reply_tome_creat_day);
			holder.replyContent = (TextView) view
					.findViewById(R.id.forum_reply_tome_contant);
			holder.createName = (TextView) view
					.findViewById(R.id.forum_reply_tome_creat_name);
			view.setTag(holder); // 给convertView添加一个标签
		} else {
			holder = (Holder) view.getTag(); // 取出holder
		}
		holder.title.setText(repleToMe.bbsArticle.title);
		// An empty article author falls back to a string resource. Otherwise the name is shown
		// followed by a colon.
		if(StringUtils.isEmpty(repleToMe.bbsArticle.createByName)){
			holder.createName.setText(context
					.getString(R.string.title_forum_user_name_null));
		}else{
			holder.createName.setText(repleToMe.bbsArticle.createByName + ":");
		}
		// The photo is set on every bind, with null when there is no URL, so a recycled row does
		// not reuse the last URL.
		if (!StringUtils.isEmpty(repleToMe.createByUrl)) {
			holder.ReplyUseImage.setPhoto(repleToMe.createByUrl);
		} else {
			holder.ReplyUseImage.setPhoto(null);
		}
		holder.replyName.setText(repleToMe.createByName);
		// Dashes become dots and everything from the first space on is dropped. A value shaped
		// like "yyyy-MM-dd HH:mm:ss" therefore shows as "yyyy.MM.dd".
		holder.replyTime.setText(repleToMe.createDate.replace("-", ".").split(
				" ")[0]);
		holder.replyContent.setText(repleToMe.replyContent);
		return view;
	}

	class Holder {
		TextView title;
		BImageView ReplyUseImage;
		TextView replyName;
		TextView replyTime;
		TextView replyContent;
		TextView createName;
	}
}
