/*
 * Builds the rows of a list of RichData, each showing one image and one title. A row view is
 * inflated only when the list has none to reuse; its image and title views are cached in a
 * ViewHolder stored as the view's tag, so recycled rows skip the lookups. Before the image is
 * drawn, its height is set from its width, and setData then loads a small-size image and fills in
 * the title.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_3;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil.ImageModel;
import cn.ixvito.common.notgarble.unr.bean.RichData;

import java.util.List;

/**
 * 
 * 店展图文列表适配器
 * 
 */
public class ProductDisplayAdapter03 extends MyBaseAdapter<RichData>{

	public ProductDisplayAdapter03(List<RichData> dataList, Context context) {
		super(dataList, context);	
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.r_item_product_display03, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.r_small_image);
			holder.titleTV = (TextView) convertView
					.findViewById(R.id.r_small_title);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		/* 绘制前按宽度设置图片高度，只执行一次 */
		holder.image.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
							boolean needsLayout = true;

							@Override
							public boolean onPreDraw() {
								if (needsLayout) {
									int w = holder.image.getWidth();
									ViewGroup.LayoutParams para = holder.image
											.getLayoutParams();
									// Keeps a 4:3 shape with integer math, e.g. width 400 gives
									// height 300, and width 401 also gives 300 because 1203 / 4
									// truncates.
									para.height = w * 3 / 4;// 此处根据图片的宽高比例来写,否者图片显示变形
									para.width = w;
									holder.image.setLayoutParams(para);
									needsLayout = false;
									// Removing the listener makes the resize run once per
									// listener, and returning true lets the pending draw go ahead.
									holder.image.getViewTreeObserver()
											.removeOnPreDrawListener(this);
								}
								return true;
							}
						});
		
		setData(holder,position);
		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		RichData data = mList.get(position);
		if(data != null){
			// Asks for the small variant of the image URL to keep list rows light.
			String url = ImageUtil.processUrl(data.url, ImageModel.SMALL);//生成小图片链接
			mFinalBitmap.display(holder.image, url);
			holder.titleTV.setText(data.title);
		}
		
	}

	class ViewHolder {
		ImageView image; // 图片
		TextView titleTV; // 标题	
	}
}
