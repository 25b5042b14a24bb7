/*
 * Feeds an ExpandableListView in which each CarProducts entry is one group, showing its name, its
 * price in yuan and an arrow that follows the expanded state, with exactly one child row listing
 * that product's specifications. Group and child views both use a holder kept in the view's tag to
 * skip repeated lookups. Each specification has a value TextView and an enclosing row view, and a
 * row is hidden when its field is empty. Ids are all 0 and reported as unstable, and children
 * cannot be selected.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.CarProducts;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

@SuppressWarnings("unused")
public class CarDetailAdapter extends BaseExpandableListAdapter  {
	
	/**
	 * Kept for getString on the unit suffixes appended to values.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Backing list, indexed directly by group position; its size is the group count.
	 */
	private List<CarProducts> carProducts;
	
	public CarDetailAdapter(Context context,List<CarProducts> carProducts){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.carProducts = carProducts;
	}

	//---- ChildItem ----
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has one child, so the child is the group's own product and childPosition is
		// ignored.
		return carProducts.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child id is 0, paired with hasStableIds returning false.
		return 0;
	}

	/**
	 * Fills the single child of a group from carProducts at groupPosition: values are written with
	 * their unit suffixes, then each row's visibility is reset and hidden if its field is empty.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Child child ;
		if(convertView ==null){
			child = new Child();
			convertView = inflater.inflate(R.layout.expandable_car_child, null);
			// The value views hold the text; the *_ll views found below are the whole rows that
			// get hidden.
			child.engine = (TextView)convertView.findViewById(R.id.car_detail_info_engine_vale);
			child.transmission = (TextView)convertView.findViewById(R.id.car_detail_info_transmission_vale);
			child.structure = (TextView)convertView.findViewById(R.id.car_detail_info_structure_vale);
			child.size = (TextView)convertView.findViewById(R.id.car_detail_info_size_vale);
			child.wheelBase=(TextView)convertView.findViewById(R.id.car_detail_info_wheelbase_vale);
			child.warranty=(TextView)convertView.findViewById(R.id.car_detail_info_warranty_vale);
			child.fuel=(TextView)convertView.findViewById(R.id.car_detail_info_fuel_vale);
			child.warranty1=(TextView)convertView.findViewById(R.id.car_detail_info_warranty1_vale);
			child.driveMode=(TextView)convertView.findViewById(R.id.car_detail_info_driveMode_vale);
			
			child.engine_ll = convertView.findViewById(R.id.car_detail_info_engine);
			child.transmission_ll = convertView.findViewById(R.id.car_detail_info_transmission);
			child.structure_ll = convertView.findViewById(R.id.car_detail_info_structure);
			child.size_ll = convertView.findViewById(R.id.car_detail_info_size);
			child.wheelBase_ll=convertView.findViewById(R.id.car_detail_info_wheelbase);
			child.warranty_ll=convertView.findViewById(R.id.car_detail_info_warranty);
			child.fuel_ll=convertView.findViewById(R.id.car_detail_info_fuel);
			child.warranty1_ll=convertView.findViewById(R.id.car_detail_info_warranty1);
			child.driveMode_ll=convertView.findViewById(R.id.car_detail_info_driveMode);
			convertView.setTag(child);
		}else{
			child  = (Child)convertView.getTag();
		}
		CarProducts  products = carProducts.get(groupPosition);
		// Engine gets an L suffix, so a value of 2.0 shows as 2.0L.
		child.engine.setText(products.engin+"L");
		child.transmission.setText(products.gearBox);
		child.structure.setText(products.structure);
		child.size.setText(products.size);
		child.wheelBase.setText(products.wheelBase);
		child.warranty.setText(products.warranty);
		child.fuel.setText(products.fuel+context.getString(R.string.hundred_kilometre));
		// The warranty1 value and row carry maxSpeed, not a warranty, with the per-hour unit
		// string appended.
		child.warranty1.setText(products.maxSpeed+context.getString(R.string.km_per_hour));
		child.driveMode.setText(products.driveMode);
		
		// Every row is made VISIBLE first, so a recycled child view does not keep a row hidden
		// that belonged to a different product.
		child.engine_ll.setVisibility(View.VISIBLE);
		child.transmission_ll.setVisibility(View.VISIBLE);
		child.structure_ll.setVisibility(View.VISIBLE);
		child.size_ll.setVisibility(View.VISIBLE);
		child.wheelBase_ll.setVisibility(View.VISIBLE);
		child.warranty_ll.setVisibility(View.VISIBLE);
		child.fuel_ll.setVisibility(View.VISIBLE);
		child.warranty1_ll.setVisibility(View.VISIBLE);
		child.driveMode_ll.setVisibility(View.VISIBLE);
		// Each check uses the raw field, not the suffixed text, so an empty engine hides its row
		// even though its TextView holds the bare L suffix.
		if(StringUtils.isEmpty(products.engin)){
			child.engine_ll.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(products.gearBox)){
			child.transmission_ll.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(products.structure)){
			child.structure_ll.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(products.size)){
			child.size_ll.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(products.wheelBase)){
			child.wheelBase_ll.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(products.warranty)){
			child.warranty_ll.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(products.fuel)){
			child.fuel_ll.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(products.maxSpeed)){
			child.warranty1_ll.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(products.driveMode)){
			child.driveMode_ll.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Holder for the child layout: nine value TextViews and the nine rows that contain them, found
	 * once at inflate time.
	 */
	class Child{
		public TextView engine;
		public TextView transmission;
		public TextView structure;
		public TextView size;
		public TextView wheelBase;
		public TextView warranty;
		public TextView fuel;
		public TextView warranty1;
		public TextView driveMode;
		
		public View engine_ll;
		public View transmission_ll;
		public View structure_ll;
		public View size_ll;
		public View wheelBase_ll;
		public View warranty_ll;
		public View fuel_ll;
		public View warranty1_ll;
		public View driveMode_ll;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every product has exactly one detail child.
		return 1;
	}



	//--- ParentItem ----

	@Override
	public Object getGroup(int groupPosition) {
		return carProducts.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return carProducts.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Group group;	
		if(convertView ==null){
			group =  new Group();
			convertView = inflater.inflate(R.layout.expandable_car_group,null);
			group.name = (TextView)convertView.findViewById(R.id.car_gruop_name);
			group.price = (TextView)convertView.findViewById(R.id.car_gruop_price);
			group.arrow = (ImageView)convertView.findViewById(R.id.car_gruop_arrow);
			convertView.setTag(group);
		}else{
			group =(Group)convertView.getTag();
		}
		// The arrow image is chosen on every bind because a recycled group view may come from a
		// group in the other state.
		if(isExpanded){
			group.arrow.setImageResource(R.drawable.expend);
		}else{
			group.arrow.setImageResource(R.drawable.fadeaway);
		}
		if(carProducts != null && carProducts.size()!=0){
			CarProducts carGroup = carProducts.get(groupPosition);
			
			group.name.setText(carGroup.name);
			group.price.setText(carGroup.price+context.getString(R.string.yuan));
		}
		return convertView;
	}
	
	/**
	 * Holder for a group row: name, price and the expand arrow.
	 */
	class Group{
		public TextView name;
		public TextView price;
		public ImageView arrow;
	}
	
	//---- 选项设置 -----
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows only display details and are not selectable.
		return false;
	}

	

}
