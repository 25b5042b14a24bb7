/*
 * Supplies a picture strip that seems endless: getCount reports Integer.MAX_VALUE, and each
 * position wraps onto the URL list with a modulo, so the same pictures repeat. Every picture gets
 * a fixed size derived from the screen width and is loaded through mFinalBitmap.
 */
package cn.ixvito.common.notgarble.r.home.model_41;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;

import java.util.List;

public class GalleryAdapter extends MyBaseAdapter<String>
{
	
	private int mWindowWidth;
	private int mImageWidth , mImageHeight;

	public GalleryAdapter(List<String> dataList, Context context)
	{
		super(dataList, context);
		initParam();
	}
	
	private void initParam()
	{
		// 在图片没有加载完成之前显示一个图标
		mFinalBitmap.configLoadingImage(R.drawable.loading);
		mFinalBitmap.configLoadfailImage(R.drawable.loading);
		
		mWindowWidth = ServiceApplication.getInstance().width;
		// Division comes first: a 1080 width gives 1080/5*3 = 648 wide, and 648*1.54 truncates to
		// 997 tall.
		mImageWidth = mWindowWidth/5*3;
		mImageHeight = (int) (mImageWidth * 1.54);
	}
	
	private void setData(int position  , ViewHolder holder)
	{
		LayoutParams layoutParams = holder.image.getLayoutParams();
		layoutParams.width = mImageWidth;
		layoutParams.height = mImageHeight;
	
		// Wraps the virtual position: with 3 URLs, position 300 shows URL 0 and 301 shows URL 1.
		// The list must be non-empty, or the modulo divides by zero.
		String url = mList.get(position%mList.size());
		if (!TextUtils.isEmpty(url))
		{
			mFinalBitmap.display(holder.image, url);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_home_gallery, null);
			holder.image = (ImageView) convertView.findViewById(R.id.id_gallery_iamge);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		setData(position , holder);
		return convertView;
	}
	
	class ViewHolder{
		ImageView image;
	}

	/**
	 * Callers get back these virtual positions and must wrap them by the list size themselves.
	 */
	@Override
	public int getCount()
	{
		return Integer.MAX_VALUE;
	}
	
}
