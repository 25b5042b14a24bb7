/*
 * Builds one RadioButton for each CarPic in a horizontal strip, labelled with its name; a tap
 * tells the hosting SpecialLookCarActivity which position was chosen.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.ixvito.common.notgarble.r.actvity.SpecialLookCarActivity;
import cn.ixvito.common.notgarble.r.widget.synsc.BaseHorizontalAdapter;
import cn.ixvito.common.notgarble.unr.bean.CarPic;

import java.util.List;

public class SpecialSortAdapter extends BaseHorizontalAdapter {
	Context context;
	private List<CarPic> carLook;
	
	public SpecialSortAdapter(Context context, List<CarPic> carLook) {
		this.context = context;
		this.carLook = carLook;
	}

	@Override
	public int getCount() {
		return carLook.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data; the views read carLook directly.
		return null ;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public RadioButton getView(final int position, ViewGroup parent) {
		CarPic bean = carLook.get(position);
		// A new button is inflated on every call, since no view is offered for reuse.
		RadioButton rb  = (RadioButton) View.inflate(context, R.layout.special_lookcar_item, null );
		rb.setText(bean.name);
		
		// The context must be a SpecialLookCarActivity, or the cast in the click handler fails.
		rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					((SpecialLookCarActivity)context).updateView(position);
			}
		});
		return rb;
	}

}
