/*
 * Binds MyCarShow entries to grid cells, each showing a thumbnail, an icon and one text field
 * chosen by the flag. A tap stores the list and position in ServiceApplication and opens
 * MyShowDetailActivity for a result with request code 300. It then lets a hosting
 * MyCarShowActivity count the view. sort, addSeeCount and updateData change the adapter's list in
 * place, matching entries by uuid.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.MyCarShowActivity;
import cn.ixvito.common.notgarble.r.actvity.MyShowActivity;
import cn.ixvito.common.notgarble.r.actvity.MyShowDetailActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil.ImageModel;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.STGVImageView;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShowFragmentAdapter extends MyBaseAdapter<MyCarShow> {
	private FinalBitmap finalBitmap;
	class Holder {
		public STGVImageView img;
		public ImageView iv;
		public TextView tv;
	}

	/**
	 * new:new hot:hot friend:friend
	 */
	private String flag;

	public ShowFragmentAdapter(List<MyCarShow> list, Context context,
			String flag) {
		super(list, context);
		finalBitmap = FinalBitmap.create(context);
		this.flag = flag;
	}
	
	/**
	 * Does nothing when the context is a MyShowActivity; only a MyCarShowActivity host is told
	 * which show was viewed.
	 */
	final void allSort(MyCarShow bean) {
		if (context instanceof MyShowActivity) {
			
		}else if (context instanceof MyCarShowActivity) {
			((MyCarShowActivity)context).addSeeCount(bean);
		}
	}
	
	public void addSeeCount(MyCarShow bean) {
		// Every entry with a matching uuid gets one more view; the order is not changed and no
		// redraw is requested.
		for (int i = mList.size()-1; i >= 0 ; i--) {
			MyCarShow myCarShow = mList.get(i);
			if (myCarShow.uuid.equals(bean.uuid)) {
				myCarShow.seeCout +=1;
			}
		}
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater
					.inflate(R.layout.show_item_fragment, null);
			holder.img = (STGVImageView) convertView
					.findViewById(R.id.show_item_fragment_img);

			holder.iv = (ImageView) convertView
					.findViewById(R.id.show_item_fragment_icon);

			holder.tv = (TextView) convertView
					.findViewById(R.id.show_item_fragment_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyCarShow bean = mList.get(position);

		// Only "hot", "new" and "friend" set the icon and text; any other flag leaves whatever a
		// recycled view last showed.
		if ("hot".equals(flag)) {
			holder.iv.setImageResource(R.drawable.show_hot_icon);
			holder.tv.setText(bean.seeCout + "");
		} else if ("new".equals(flag)) {
			holder.iv.setImageResource(R.drawable.show_new_icon);
			holder.tv.setText(bean.getCreateDate());
		} else if ("friend".equals(flag)) {
			holder.iv.setImageResource(R.drawable.show_friend_icon);
			holder.tv.setText(bean.mName);
		}
		int w = bean.getW();
		int h = bean.getH();
		// Scales the height to keep the image's aspect ratio at a fixed width of 96, e.g. w 192
		// and h 300 give (96 / 192) * 300 = 150.
		holder.img.mHeight = (int) ((96f / w) * h);
		holder.img.mWidth = 96;

		String thumb = ImageUtil.processUrl(bean.url, ImageModel.SMALL);
		finalBitmap.display(holder.img, thumb, holder.img.mWidth,
				holder.img.mHeight);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, MyShowDetailActivity.class);
				// Hands the whole list and the tapped position to the application object, and also
				// passes the index as an intent extra.
				ServiceApplication.getInstance().setMyCarShows(mList, position);
				i.putExtra("index", position);
				((Activity) context).startActivityForResult(i, 300);
				// position is captured as final, so the click acts on whatever entry sits at that
				// index at the moment of the tap.
				allSort(mList.get(position));
			}
		});
		return convertView;
	}

	public void sort(MyCarShow bean) {
		for (int i = mList.size()-1; i >= 0 ; i--) {
			MyCarShow myCarShow = mList.get(i);
			if (myCarShow.uuid.equals(bean.uuid)) {
				Log.i("321", myCarShow.aContent);
				myCarShow.seeCout +=1;
			}
		}
		// highest see count first
		Collections.sort(mList, new Comparator<MyCarShow>() {
			public int compare(MyCarShow first, MyCarShow second) {
				// Subtracting the counts orders by seeCout descending; e.g. counts 3 and 7 give 7
				// - 3 = 4, so the entry with 7 comes first.
				return second.seeCout - first.seeCout;
			}
		});
		// Copies the sorted entries into a new ArrayList, so mList no longer refers to the list
		// the caller passed in.
		mList = new ArrayList<MyCarShow>(mList);
		notifyDataSetChanged();
	}

	public void updateData(MyCarShow bean) {
		for (int i = mList.size() - 1; i >= 0; i--) {
			MyCarShow myCarShow = mList.get(i);
			if (myCarShow.uuid.equals(bean.uuid)) {
				// Walking backwards lets remove(i) drop every matching entry without skipping the
				// one that shifts into index i.
				mList.remove(i);
			}
		}
		notifyDataSetChanged();
	}

}
