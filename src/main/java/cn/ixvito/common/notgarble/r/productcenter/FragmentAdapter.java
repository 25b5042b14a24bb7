/*
 * List adapter for product entries. Each row shows the product's name and picture, and reuses its
 * views through a Holder tag. An empty URL shows the bundled product_photo drawable. Any other URL
 * is loaded by FinalBitmap without blocking the list.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.ProductList;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * @Description 产品中心界面，自定义适配器
 */
public class FragmentAdapter extends MyBaseAdapter<ProductList> {
   /**
    * getCount and getView read from this reference to the constructor's list.
    */
   private List<ProductList> list;

	public FragmentAdapter(List<ProductList> list, Context context) {
		super(list, context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A FinalBitmap is created on every bind, even when the row only needs the placeholder.
		FinalBitmap fb = FinalBitmap.create(context);	
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
		     convertView = View.inflate(context, R.layout.fragment_productcenter_list_each, null);
		    
		    holder.image1 = (ImageView) convertView.findViewById(R.id.iv_productcenter_list);
		    holder.tv_productcenterlisttitle = (TextView) convertView.findViewById(R.id.tv_productcenterlisttitle);
		    convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		String url=list.get(position).url;
		// The placeholder is set explicitly, so a recycled row never keeps the previous product's
		// picture when the new URL is empty or null.
		if(TextUtils.isEmpty(url))
			holder.image1.setImageResource(R.drawable.product_photo);
			else
				fb.display(holder.image1, list.get(position).url);
		
		// The name is set on every bind, which overwrites any text left by the recycled row's
		// previous product.
		holder.tv_productcenterlisttitle.setText(list.get(position).name);
		return convertView;
	}

	class Holder {
		ImageView image1;
		TextView tv_productcenterlisttitle;
	}

}
