/*
 * Lists VideoBean entries as a title over an image loaded from the bean's url. Each image fills
 * the screen width less a margin on both sides, at a width-to-height ratio of 1.77.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.VideoBean;

import java.util.List;

import net.tsz.afinal.log.Logger;

public class VideoListAdapter extends MyBaseAdapter<VideoBean> {
	private static final String TAG = VideoListAdapter.class.getSimpleName();
	/**
	 * Read once when the adapter is built, from the width held by ServiceApplication.
	 */
	private int windowWidth = ServiceApplication.getInstance().width;
	private int imageMargin;

	public VideoListAdapter(List<VideoBean> list, Context context) {
		super(list, context);
		imageMargin = context.getResources().getDimensionPixelSize(
				R.dimen.listview_margin);
	}

	class ViewHolder {
		ImageView videoImage;
		TextView tv_title;
	}

	private void setData(ViewHolder holder, int pos) {
		VideoBean bean = mList.get(pos);
		// A null bean leaves the recycled row's title and image as they were.
		if (null != bean) {
			holder.tv_title.setText(bean.name);
			mFinalBitmap.display(holder.videoImage, bean.url);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.video_list_item, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.videoImage = (ImageView) convertView
					.findViewById(R.id.video_image);
			LinearLayout.LayoutParams hh = (LinearLayout.LayoutParams) holder.videoImage
					.getLayoutParams();

			// Sizing happens only when a row is first inflated, since recycled rows keep their
			// layout params. For example, a width of 1080 and a margin of 20 give an image 1040
			// wide and (int) (1040 / 1.77) = 587 high.
			int imageWidth = windowWidth - imageMargin * 2;
			int imageHeight = (int) (((double) imageWidth) / 1.77);

			Logger.d(TAG, "imageWidth=" + imageWidth + ",imageHeight="
					+ imageHeight);
			hh.width = imageWidth;
			hh.height = imageHeight;
			hh.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
			holder.videoImage.setLayoutParams(hh);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

}
