/*
 * Shows one ModuleData as an image with a title and content, and lets a tap anywhere on the page
 * flip the host List_4_Activity's isShow flag. getCreateView caches the host activity, and
 * initView reads the item from the "fragmentKey" argument and binds it. showView maps the flag
 * onto item_rl's visibility, and is applied once when the view is built.
 */
package cn.ixvito.common.notgarble.r.list.mode4;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;

public class List_4_Fragement extends BaseHttpFragment{
	List_4_Activity	activity;
	private  View item_rl; 
	private BImageView				image_title_item_image;
	private TextView				image_title_item_title;
	private TextView				image_title_item_content;
	private ModuleData data;
	@Override
	protected int getCreateView() {
		// initView and the click listener both use activity, so they rely on this cast having run
		// first; the host must be a List_4_Activity.
		activity =(List_4_Activity) getActivity();
		return R.layout.fragment_image_title;
	}

	@Override
	protected void initView(View view) {
		data = (ModuleData) getArguments().getSerializable(
				"fragmentKey");
		image_title_item_image = (BImageView) view
				.findViewById(R.id.image_title_item_image);
		image_title_item_title = (TextView) view
				.findViewById(R.id.image_title_item_title);
		image_title_item_content = (TextView) view
				.findViewById(R.id.image_title_item_content);
		item_rl=view.findViewById(R.id.item_rl);
		showView(activity.isShow);
		image_title_item_title.setText(data.title);
		image_title_item_content.setText(data.content);
		// With no urls, the image view keeps whatever the layout gives it.
		if (data.urls != null && data.urls.size() > 0) {
			image_title_item_image.setURL_L(data.urls.get(0));
		}
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.isShow=!activity.isShow;
				activity.updateView();
				
			}
		});
	}

	@Override
	protected void request() {
	}

	@Override
	protected void onSuccess(String responseStr, int responseCode) {

	}

	@Override
	protected void reLoad() {

	}
	public void showView(boolean isShow){
		if(isShow){
			item_rl.setVisibility(View.VISIBLE);
		}else{
			item_rl.setVisibility(View.GONE);
		}
	}
}
