/*
 * Shows up to six clickable title cells, inflated from view_hscroll_13, and passes each tap to one
 * OnSelectedListener, which HomeActivity_13 implements. setData pads the given list to six
 * HomeHScrollViewBean entries and hides part of the row when four or five real entries arrive.
 * setContent then applies each entry's title and colors to its cell. init replaces the cell ids
 * with positions 0 to 5, so the receiver reads the tapped position from getId.
 */
package cn.ixvito.common.notgarble.r.home.model_13;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.HomeHScrollViewBean;

import java.util.List;

public class HomeTitleLayout_13 extends LinearLayout implements View.OnClickListener{
	private TextView mTitleTV_01;
	private TextView mTitleTV_02;
	private TextView mTitleTV_03;
	private TextView mTitleTV_04;
	private TextView mTitleTV_05;
	private TextView mTitleTV_06;
	
	/**
	 * Container looked up by hscroll_three; setData sets it to GONE, removing its space, when
	 * exactly four entries arrive.
	 */
	private LinearLayout mLinearLayout_3;
	
	private OnSelectedListener listener;
	
	public HomeTitleLayout_13(Context context) {
		super(context);
		init(context);
	}
	
	public HomeTitleLayout_13(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The lookups run before setViewId, because afterwards the cells no longer carry their layout
	 * ids.
	 */
	private void init(Context context) {
		View.inflate(context, R.layout.view_hscroll_13, this);

		mTitleTV_01 = (TextView) findViewById(R.id.hscroll_title_tv_01);
		mTitleTV_02 = (TextView) findViewById(R.id.hscroll_title_tv_02);
		mTitleTV_03 = (TextView) findViewById(R.id.hscroll_title_tv_03);
		mTitleTV_04 = (TextView) findViewById(R.id.hscroll_title_tv_04);
		mTitleTV_05 = (TextView) findViewById(R.id.hscroll_title_tv_05);
		mTitleTV_06 = (TextView) findViewById(R.id.hscroll_title_tv_06);
		
		mLinearLayout_3 = (LinearLayout) findViewById(R.id.hscroll_three);
		
		setListener();
		setViewId();
	}
	
	/**
	 * Needs at least six entries, which setData ensures, and ignores any past the sixth. A null
	 * title gives empty text, a null fontcolor white and a null bgcolor black. A non-null color
	 * that Color.parseColor cannot read makes it throw IllegalArgumentException.
	 */
	private void setContent(List<HomeHScrollViewBean> list) {
		mTitleTV_01.setText(list.get(0).title == null ? "" : list.get(0).title);
		mTitleTV_02.setText(list.get(1).title == null ? "" : list.get(1).title);
		mTitleTV_03.setText(list.get(2).title == null ? "" : list.get(2).title);
		mTitleTV_04.setText(list.get(3).title == null ? "" : list.get(3).title);
		mTitleTV_05.setText(list.get(4).title == null ? "" : list.get(4).title);
		mTitleTV_06.setText(list.get(5).title == null ? "" : list.get(5).title);
		
		mTitleTV_01.setTextColor(list.get(0).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(0).fontcolor));
		mTitleTV_02.setTextColor(list.get(1).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(1).fontcolor));
		mTitleTV_03.setTextColor(list.get(2).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(2).fontcolor));
		mTitleTV_04.setTextColor(list.get(3).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(3).fontcolor));
		mTitleTV_05.setTextColor(list.get(4).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(4).fontcolor));
		mTitleTV_06.setTextColor(list.get(5).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(5).fontcolor));
		
		
		    mTitleTV_01.setBackgroundColor(list.get(0).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(0).bgcolor));
		    mTitleTV_02.setBackgroundColor(list.get(1).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(1).bgcolor));
			mTitleTV_03.setBackgroundColor(list.get(2).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(2).bgcolor));
			mTitleTV_04.setBackgroundColor(list.get(3).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(3).bgcolor));
			mTitleTV_05.setBackgroundColor(list.get(4).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(4).bgcolor));
			mTitleTV_06.setBackgroundColor(list.get(5).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(5).bgcolor));
		  	  
	}
	
	private void setListener() {
		mTitleTV_01.setOnClickListener(this);
		mTitleTV_02.setOnClickListener(this);
		mTitleTV_03.setOnClickListener(this);
		mTitleTV_04.setOnClickListener(this);
		mTitleTV_05.setOnClickListener(this);
		mTitleTV_06.setOnClickListener(this);
	}
	
	/**
	 * Positions 0 to 5 become the ids, matching the indexes into the list given to setData and the
	 * positions HomeActivity_13.onSelected checks.
	 */
	private void setViewId() {
		mTitleTV_01.setId(0);
		mTitleTV_02.setId(1);
		mTitleTV_03.setId(2);
		mTitleTV_04.setId(3);
		mTitleTV_05.setId(4);
		mTitleTV_06.setId(5);
	}
	
	@Override
	public void onClick(View v) {
		if(listener != null) {
			listener.onSelected(v);
		}
	}
	/**
	 * 因为一行置顶下划线是6个TextView一排，所以需要判断list的长度，并加以补全
	 */
	public void setData(List<HomeHScrollViewBean> list){
		// size is read before padding, so the checks below use the real count. The caller's list
		// is padded in place; for example, four entries get two empty beans appended.
		int size=list.size();
		for(int i=0;i<6-size;i++){
			list.add(new HomeHScrollViewBean());
		}
		// Four entries hide the whole hscroll_three container. Five make only the sixth cell
		// INVISIBLE, so it still takes its space. Three or fewer hide nothing and show blank cells
		// on black.
		if(size==4){
			mLinearLayout_3.setVisibility(View.GONE);
		}else if(size==5){
			mTitleTV_06.setVisibility(View.INVISIBLE);
		}
		setContent(list);
	}
	
	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}
	
	public interface OnSelectedListener {
		public void onSelected(View v);
	}
}
