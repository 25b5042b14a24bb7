/*
 * Lists WaiReplyBean entries beneath a header row that shows a count. Position 0 is the header and
 * cannot be selected; position n shows entry n - 1, so getCount is one more than the list size.
 * The header text comes from a string resource with "NUM" replaced by consultCount, and is
 * rendered as HTML.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.WaiReplyBean;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

public class WaitForReplyAdapter extends MyBaseAdapter<WaiReplyBean> {

	private String consultCount = "";
	private Typeface typeface;
	/**
	 * Read once from ServiceApplication; chooses the placeholder avatar when a bean has no photo
	 * url.
	 */
	private int centerModel;

	public WaitForReplyAdapter(List<WaiReplyBean> list, Context context,
			String consultCount, Typeface typeface) {
		super(list, context);
		this.consultCount = consultCount;
		this.typeface = typeface;
		centerModel = ServiceApplication.getInstance().getCenterModel();
	}

	@Override
	public boolean isEnabled(int position) {
		return position == 0 ? false : true; // 第一项不允许选择
	}

	@Override
	public int getCount() {
		return mList.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (position == 0) {
			// Neither branch reuses convertView; each call inflates a fresh view.
			view = View.inflate(context, R.layout.waitforreply_head_item, null);
			TextView head = (TextView) view
					.findViewById(R.id.need_help_head_item_text);
			// Gives the header an explicit height from a dimension resource, set as AbsListView
			// layout params.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					context.getResources().getDimensionPixelSize(
							R.dimen.waitforreply_head_height)));
			String headTxt = context.getResources().getString(
					R.string.need_help_head_txt);
			headTxt = StringUtils.replaceEach(headTxt, new String[] { "NUM" },
					new String[] { "" + consultCount });
			head.setText(Html.fromHtml(headTxt));
		} else {
			WaiReplyBean bean = mList.get(position - 1);
			Holder holderView = new Holder();
			view = View.inflate(context, R.layout.needhelp_item, null);
			holderView.content = (TextView) view
					.findViewById(R.id.needhelp_item_content_e);
			holderView.content.setTypeface(typeface);
			holderView.creatTime = (TextView) view
					.findViewById(R.id.needhelp_item_time);
			holderView.useName = (TextView) view
					.findViewById(R.id.needhelp_item_username);
			holderView.useImage = (BImageView) view
					.findViewById(R.id.help_item_userimage);
			holderView.im = view.findViewById(R.id.needhelp_item_divider);
			view.setTag(holderView);

			// Keeps only the part of createDate before the first space, with dashes turned into
			// dots, so a year-month-day hour:minute value shows as year.month.day.
			String createDate[] = bean.createDate.split(" ");
			holderView.content.setText(bean.content);
			holderView.creatTime.setText(createDate[0].replace("-", "."));
			holderView.useName.setText(bean.name);

			if (!TextUtils.isEmpty(bean.memberPhotoUrl)) {
				holderView.useImage.setPhoto(bean.memberPhotoUrl);
			} else {
				// With no photo url, a centerModel of 1 or 2 picks a placeholder; any other value
				// leaves the image as inflated.
				if (centerModel == 1) {
					holderView.useImage.setImageResource(R.drawable.pic_carte);
				} else if (centerModel == 2) {
					holderView.useImage
							.setImageResource(R.drawable.pic_oneroad);
				}
			}
			// no divider below the last item
			if (position == mList.size()) {
				// Position mList.size() is the last entry because of the one-row header offset.
				holderView.im.setVisibility(View.GONE);
			}
		}
		return view;
	}

	class Holder {
		TextView useName;
		BImageView useImage;
		TextView content;
		TextView creatTime;
		View im;
	}

	/**
	 * Stores the new count but does not redraw; the header changes on the next getView for
	 * position 0.
	 */
	public void setConsultCount(String consultCount) {
		this.consultCount = consultCount;
	}

}
