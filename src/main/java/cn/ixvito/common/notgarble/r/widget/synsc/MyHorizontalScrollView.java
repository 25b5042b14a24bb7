/*
 * Shows a horizontally scrolling row of RadioButtons from a BaseHorizontalAdapter, with a colored
 * indicator line under the checked button. setData must run before setAdapter, because setAdapter
 * sizes the buttons and places the line using the width, color and margin that setData stores.
 * Each button's id is set to its position, so onCheckedChanged uses the checked id as a child
 * index to recolor text, slide the line, scroll and notify the OnSelectedListener.
 */
package cn.ixvito.common.notgarble.r.widget.synsc;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.unr.util.DensityUtil;

public class MyHorizontalScrollView extends HorizontalScrollView  implements RadioGroup.OnCheckedChangeListener{
	private BaseHorizontalAdapter adapter;

	private OnSelectedListener listen ;

	private int postion=0;
	private int viewHeight;
	RadioGroup rg;
	private View view;
	private int selectPostion;
	private int WindowWith;
	private int maradiogroupinLeft;
	private int backColor;
	private int radioWith;
	private int viewWith;
	private int num;
	private ColorStateList colors; 
	private Context context;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/**
	 * Reads the screen width in pixels; the cast means the view must be created with an Activity
	 * context.
	 */
	private void getWindowWith() {
		DisplayMetrics dm = new DisplayMetrics();  
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
		WindowWith = dm.widthPixels; 
	}
	

	private void init(){
		inflate(context, R.layout.horizontal_scrollview, this);
		rg = (RadioGroup) findViewById(R.id.myhorizontalradiogroup);
		view = findViewById(R.id.line);
		viewHeight = (int) context.getResources().getDimension(R.dimen.line_height);
		getWindowWith();
	}
	
	private void setRadioGroupData(){
		//动态添加RadioButton
		rg.removeAllViews();
		int count = adapter.getCount();
		for(int i=0;i<count;i++){
			RadioButton ro = adapter.getView(i, rg);
			// Keeps the text colors of the last button added and later restores them on whichever
			// button loses the check, so all buttons are expected to share them.
			colors = ro.getTextColors();
			if(i==postion){
				ro.setChecked(true);
				ro.setTextColor(getResources().getColor(backColor));
			}
			ro.setId(i);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(radioWith, RadioGroup.LayoutParams.MATCH_PARENT);
			rg.addView(ro, params);
		}
		rg.setOnCheckedChangeListener(this);  
		
	}
	
	public  interface OnSelectedListener{
		void onClick(int position);
	}
	
	public void setOnSelectedListener(OnSelectedListener listen){
		this.listen = listen ;
	}
	
	@SuppressLint("NewApi")
	public void setAdapter(BaseHorizontalAdapter adapter) {
		this.adapter = adapter;
		if(adapter!=null){
			setRadioGroupData();
		}
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(viewWith, viewHeight);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  
		p.setMargins(maradiogroupinLeft, 0, 0, 0);
		view.setLayoutParams(p);
	}
	
	/**
	 * 
	 * @param num   菜单个数
	 * @param backColor  选中之后的颜色
	 * @param viewWith  指示条的长度   如果为wrap_content则传个负数
	 * @param postion   默认被选中的位置
	 */
	public void setData(int num ,int backColor ,int viewWith,int postion){
		this.backColor = backColor;
		this.postion = postion;
		selectPostion = postion;
		// Example: on a 1080px screen with num 2, radioWith is 540, and viewWith 100 at postion 1
		// gives a margin of 220 + 540 = 760, which centers the line under the second button. With
		// more than three items each button is a third of the screen minus 16dp, so the row
		// scrolls. A num of 0 throws ArithmeticException.
		if(num>3){
			radioWith = Math.round(WindowWith/3)-DensityUtil.dip2px(context, 16);
		}else{
			radioWith = Math.round(WindowWith/num);
		}
		maradiogroupinLeft = (radioWith-viewWith)/2+radioWith*postion;
		view.setBackgroundColor(getResources().getColor(backColor));
		this.viewWith = viewWith;
		this.num = num;
	}
	

	public int getPostion() {
		return postion;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb= null;
		// With more than two items it scrolls to the button before the checked one, so that
		// neighbour stays in view. With two or fewer it scrolls to the checked button itself.
		// Position 0 causes no scroll.
		if(num>2){
			if(checkedId>=1){
				rb = (RadioButton) group.getChildAt(checkedId-1);
				this.smoothScrollTo(rb.getLeft(), 0);
			}
		}else{
			if(checkedId>=1){
				rb = (RadioButton) group.getChildAt(checkedId);
			}
		}
		if(rb!=null){
			this.smoothScrollTo(rb.getLeft(), 0);
		}
		switch (checkedId) {
		default:
			RadioButton o1 = (RadioButton) group.getChildAt(postion);
			RadioButton o2 = (RadioButton) group.getChildAt(checkedId);
			
			o1.setTextColor(colors);
			o2.setTextColor(getResources().getColor(backColor));
			TranslateAnimation animation= null;
			// The line's margin already places it under the initial selection, so when that
			// selection is not the first button the translation is measured from that button's
			// left edge. The line waits 200ms, moves for 100ms and stays where it ends.
			if (selectPostion>0) {
				
				int defLeft = group.getChildAt(selectPostion).getLeft();
				animation = new TranslateAnimation(o1.getLeft()-defLeft, o2.getLeft()-defLeft, 0, 0);
			}else {
				animation = new TranslateAnimation(o1.getLeft(), o2.getLeft(), 0, 0);
			}
			
			animation.setDuration(100);
			animation.setStartOffset(200);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
		
		postion = checkedId;
		if(listen!=null){
			listen.onClick(checkedId);
		}
	}
	
	public void hideLine(boolean b){
		if(b){
			view.setVisibility(View.GONE);
		}
		else{
			view.setVisibility(View.VISIBLE);
		}
	}
	
	//程序控制效果
	public void setSelected(final int position){
		((RadioButton)rg.getChildAt(position)).performClick();
		// Posted so it runs after performClick has updated the group. It scrolls the way
		// onCheckedChanged does, and an out-of-range position throws because getChildAt returns
		// null.
		this.post(new Runnable() {
			
			@Override
			public void run() {
				if(position>=1){
					RadioButton rb = (RadioButton)rg.getChildAt(position-1);
					smoothScrollTo(rb.getLeft(), 0);
				}else{
					RadioButton rb = (RadioButton)rg.getChildAt(position);
					smoothScrollTo(rb.getLeft(), 0);
				}
			}
		});

	}

}
