/*
 * Shows a row of eight clickable title cells, inflated from view_hscroll_12 into this
 * LinearLayout, and passes each tap to one OnSelectedListener. A caller hands setData a list of
 * HomeHScrollViewBean. setData pads the list to eight entries and hides the trailing cells and
 * dividers when only five to seven real entries arrive. setContent then copies each entry's title,
 * text color and background color onto its cell. Each cell's view id is replaced by its position 0
 * to 7, so the listener reads the tapped position straight from getId.
 */
package cn.ixvito.common.notgarble.r.home.model_12;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.HomeHScrollViewBean;

import java.util.List;

public class HomeTitleLayout_12 extends LinearLayout  implements View.OnClickListener{
	protected Context context;
	
	private TextView mTitleTV_01;
	private TextView mTitleTV_02;
	private TextView mTitleTV_03;
	private TextView mTitleTV_04;
	
	private TextView mTitleTV_05;
	private TextView mTitleTV_06;
	private TextView mTitleTV_07;
	private TextView mTitleTV_08;
	
	/**
	 * Dividers that setData hides together with the cells after them: mlineView4 goes with the
	 * sixth cell, mlineView5 with the seventh and mlineView6 with the eighth.
	 */
	private View mlineView4;
	private View mlineView5;
	private View mlineView6;
	
	private OnSelectedListener listener;
	
	public HomeTitleLayout_12(Context context) {
		super(context);
		init(context);
	}
	
	public HomeTitleLayout_12(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The lookups must run before setViewId, because after it the cells no longer carry their
	 * layout ids and findViewById with those ids would not find them.
	 */
	private void init(Context context) {
		this.context = context;
		
		View.inflate(context, R.layout.view_hscroll_12, this);
		
		
		mTitleTV_01 = (TextView) findViewById(R.id.hscroll_title_tv_01);
		mTitleTV_02 = (TextView) findViewById(R.id.hscroll_title_tv_02);
		mTitleTV_03 = (TextView) findViewById(R.id.hscroll_title_tv_03);
		mTitleTV_04 = (TextView) findViewById(R.id.hscroll_title_tv_04);
		mTitleTV_05 = (TextView) findViewById(R.id.hscroll_title_tv_05);
		mTitleTV_06 = (TextView) findViewById(R.id.hscroll_title_tv_06);
		mTitleTV_07 = (TextView) findViewById(R.id.hscroll_title_tv_07);
		mTitleTV_08 = (TextView) findViewById(R.id.hscroll_title_tv_08);
		
		mlineView4 = findViewById(R.id.hscroll_lastline_02);
		mlineView5 = findViewById(R.id.hscroll_lastline_03);
		mlineView6 = findViewById(R.id.hscroll_lastline_04);
		
		setListener();
		setViewId();
	}
	
	/**
	 * Expects at least eight entries, which setData guarantees by padding, and ignores any past
	 * the eighth. A null title gives empty text, a null fontcolor white and a null bgcolor black.
	 * A non-null color goes through Color.parseColor, which throws IllegalArgumentException on a
	 * string it cannot parse.
	 */
	private void setContent(List<HomeHScrollViewBean> list) {
		mTitleTV_01.setText(list.get(0).title == null ? "" : list.get(0).title);
		mTitleTV_02.setText(list.get(1).title == null ? "" : list.get(1).title);
		mTitleTV_03.setText(list.get(2).title == null ? "" : list.get(2).title);
		mTitleTV_04.setText(list.get(3).title == null ? "" : list.get(3).title);
		mTitleTV_05.setText(list.get(4).title == null ? "" : list.get(4).title);
		mTitleTV_06.setText(list.get(5).title == null ? "" : list.get(5).title);
		mTitleTV_07.setText(list.get(6).title == null ? "" : list.get(6).title);
		mTitleTV_08.setText(list.get(7).title == null ? "" : list.get(7).title);
		
		
		mTitleTV_01.setTextColor(list.get(0).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(0).fontcolor));
		mTitleTV_02.setTextColor(list.get(1).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(1).fontcolor));
		mTitleTV_03.setTextColor(list.get(2).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(2).fontcolor));
		mTitleTV_04.setTextColor(list.get(3).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(3).fontcolor));
		mTitleTV_05.setTextColor(list.get(4).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(4).fontcolor));
		mTitleTV_06.setTextColor(list.get(5).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(5).fontcolor));
		mTitleTV_07.setTextColor(list.get(6).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(6).fontcolor));
		mTitleTV_08.setTextColor(list.get(7).fontcolor == null ? Color.WHITE : Color.parseColor(list.get(7).fontcolor));
		
		    mTitleTV_01.setBackgroundColor(list.get(0).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(0).bgcolor));
		    mTitleTV_02.setBackgroundColor(list.get(1).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(1).bgcolor));
			mTitleTV_03.setBackgroundColor(list.get(2).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(2).bgcolor));
			mTitleTV_04.setBackgroundColor(list.get(3).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(3).bgcolor));
			mTitleTV_05.setBackgroundColor(list.get(4).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(4).bgcolor));
			mTitleTV_06.setBackgroundColor(list.get(5).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(5).bgcolor));
			mTitleTV_07.setBackgroundColor(list.get(6).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(6).bgcolor));
			mTitleTV_08.setBackgroundColor(list.get(7).bgcolor == null ? Color.BLACK: Color.parseColor(list.get(7).bgcolor));
		  	  
	}
	
	private void setListener() {
		mTitleTV_01.setOnClickListener(this);
		mTitleTV_02.setOnClickListener(this);
		mTitleTV_03.setOnClickListener(this);
		mTitleTV_04.setOnClickListener(this);
		mTitleTV_05.setOnClickListener(this);
		mTitleTV_06.setOnClickListener(this);
		mTitleTV_07.setOnClickListener(this);
		mTitleTV_08.setOnClickListener(this);
	}
	
	/**
	 * Positions 0 to 7 become the ids, so a tapped cell's getId equals its index in the list given
	 * to setData.
	 */
	private void setViewId() {
		mTitleTV_01.setId(0);
		mTitleTV_02.setId(1);
		mTitleTV_03.setId(2);
		mTitleTV_04.setId(3);
		mTitleTV_05.setId(4);
		mTitleTV_06.setId(5);
		mTitleTV_07.setId(6);
		mTitleTV_08.setId(7);
	}
	
	@Override
	public void onClick(View v) {
		if(listener != null) {
			listener.onSelected(v);
		}
	}
	/**
	 * 因为一行置顶下划线是8个TextView一排，所以需要判断list的长度，并加以补全
	 */
	public void setData(List<HomeHScrollViewBean> list){
		// size is read before padding, so the checks below see the real count. The caller's own
		// list is padded in place; for example, five entries get three empty beans appended,
		// giving eight.
		int size=list.size();
		for(int i=0;i<8-size;i++){
			list.add(new HomeHScrollViewBean());
		}
		// Only counts five to seven hide anything: with five, cells six to eight and all three
		// dividers go. With eight or more nothing is hidden, and with fewer than five every cell
		// stays visible and the padded ones show empty text on black.
		if(size==5){
			mTitleTV_06.setVisibility(View.GONE);
			mTitleTV_07.setVisibility(View.GONE);
			mTitleTV_08.setVisibility(View.GONE);
			mlineView4.setVisibility(View.GONE);
			mlineView5.setVisibility(View.GONE);
			mlineView6.setVisibility(View.GONE);
		}else if(size==6){
			mTitleTV_07.setVisibility(View.GONE);
			mTitleTV_08.setVisibility(View.GONE);
			mlineView5.setVisibility(View.GONE);
			mlineView6.setVisibility(View.GONE);
		}else if(size==7){
			mTitleTV_08.setVisibility(View.GONE);
			mlineView6.setVisibility(View.GONE);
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
