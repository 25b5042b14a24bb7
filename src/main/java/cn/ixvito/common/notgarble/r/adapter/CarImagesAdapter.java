/*
 * Binds a list of image URLs to grid cells, with each cell showing the SMALL variant of its image
 * through one FinalBitmap loader per adapter. Cells are reused through a view holder kept in the
 * view's tag.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil.ImageModel;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.STGVImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 爱车图片瀑布流：每格一张小图
 */
public class CarImagesAdapter extends MyBaseAdapter<String> {

	private FinalBitmap finalBitmap;

	/**
	 * Cached in the row's tag so a recycled row skips findViewById.
	 */
	class Holder {
		STGVImageView img;
	}

	public CarImagesAdapter(List<String> list, Context context) {
		super(list, context);
		// One loader per adapter, created from the context given here.
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.show_images_item, null);
			holder.img = (STGVImageView) convertView.findViewById(R.id.show_images_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so a recycled cell never keeps the previous row's
		// image.
		finalBitmap.display(holder.img, ImageUtil.processUrl(mList.get(position), ImageModel.SMALL));
		return convertView;
	}

}
