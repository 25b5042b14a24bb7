/*
 * Binds each AskExpertInfo in the adapter's list to an item_expert row showing the asker's photo,
 * name, question title and date. A Holder stored in the row's tag lets recycled rows skip the view
 * lookups.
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
import cn.ixvito.common.notgarble.unr.bean.AskExpertInfo;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

/**
 *	问题首页
 * 
 *
 */
public class AskExpertsAdapter extends MyBaseAdapter<AskExpertInfo>{


	public AskExpertsAdapter(List<AskExpertInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		final AskExpertInfo askExpertInfo = mList.get(i);
		Holder holder = null;
		// A null view means there is no row to reuse, so a new one is inflated and its child views
		// are looked up once and stored in the tag.
		if (view == null) {
			holder = new Holder();
			view = View.inflate(context, R.layout.item_expert, null);
			holder.useImage = (BImageView) view.findViewById(R.id.user_image);
			holder.createByName = (TextView) view.findViewById(R.id.user_name);
			holder.title = (TextView) view.findViewById(R.id.text_userquestion);
			holder.createDate = (TextView) view.findViewById(R.id.ask_time);
			holder.showDatil = (ImageView) view.findViewById(R.id.arrow);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// setPhoto is called on every bind, with null when there is no URL, so a reused row is not
		// left with the photo of an earlier item.
		if(StringUtils.isNotEmpty(askExpertInfo.createByUrl)){
			holder.useImage.setPhoto(askExpertInfo.createByUrl);
		}else{
			holder.useImage.setPhoto(null);
		}
		// An empty creator name falls back to the localized anonymous string rather than leaving
		// the name blank.
		if(StringUtils.isEmpty(askExpertInfo.createByName)){
			holder.createByName.setText(context.getString(R.string.anonymous));
		}else{
			holder.createByName.setText(askExpertInfo.createByName);
		}
		holder.title.setText(askExpertInfo.title);
		if(StringUtils.isNotEmpty(askExpertInfo.createDate)){
			holder.createDate.setText(askExpertInfo.createDate.replace("-", "."));
		}
		return view;
	}

	/**
	 * Row cache: the child views found at inflate time, reused on every later bind of the same
	 * row.
	 */
	class Holder{
		BImageView useImage;
		TextView createByName;
		TextView title;
		TextView createDate;
		ImageView showDatil;
	}

}
