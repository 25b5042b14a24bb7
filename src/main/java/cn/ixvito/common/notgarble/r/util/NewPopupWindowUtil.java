/*
 * Builds a full-screen, centred popup that lists the name of each ReserveCars item and records the
 * one the user taps. The first call to showPopWindow builds the window through initPopWindow and
 * keeps it in mPopupWindow. Every call after that reuses it, so the list, TextView and ImageView
 * passed on later calls are ignored. Each call toggles the window: it dismisses it if it is
 * showing, otherwise shows it and turns the arrow icon up. Dismissal turns the arrow back down. A
 * tapped row stores its item in sex, copies its name into the caller's TextView and closes the
 * window.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.ReserveCars;

import java.util.List;

public class NewPopupWindowUtil implements OnClickListener{
	private Context context;
    /**
     * Null until the first showPopWindow call, then reused for the lifetime of this object.
     */
    PopupWindow mPopupWindow;
    /**
     * Last item the user tapped; null until a row is clicked, and read back through
     * getReserveCars.
     */
    ReserveCars sex;
	public NewPopupWindowUtil(Context context)
	{
		this.context=context;
	}
	
	/**
	 * Inflates one row per item into a vertical container and wraps it in a ScrollView. It then
	 * places the ScrollView in the mainpopwindow layout and creates a window that fills its
	 * parent. An empty list gives an empty scroll area.
	 */
	private void initPopWindow(List<ReserveCars> popViews, View  v, final TextView showTextView ,final ImageView upImageView){
		LinearLayout mLinearLayout =(LinearLayout)View.inflate(context, R.layout.popupwindow, null);
                    for (int i = 0; i < popViews.size(); i++) {
    	                        final ReserveCars cars = popViews.get(i);
						View toumingView = View.inflate(this.context, R.layout.toumingview, null);
	 		TextView showTextView1=(TextView) toumingView.findViewById(R.id.show);
    	 	View view =toumingView.findViewById(R.id.voiew);
    	 	// Hides the divider on the last row only, so separators sit between rows; with 3 items
    	 	// rows 0 and 1 show it and row 2 does not.
    	 	if (i==popViews.size()-1) {
    	 			view.setVisibility(View.GONE);
				}else {
					view.setVisibility(View.VISIBLE);
				}
    	 	
    	 	showTextView1.setText(cars.name);
    	 	// The tag carries the item, so the click handler reads it back from the clicked view.
    	 	showTextView1.setTag(cars);
    	 	mLinearLayout.addView(toumingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));  //一定记得在这里添加你的布局  
    	 	        showTextView1.setOnClickListener(new View.OnClickListener() 
    	                        {  
    	                                        public void onClick(View v) 
    	                                        {  
			    	 	sex = (ReserveCars) v.getTag();
    	 		showTextView.setText(sex.name);
    	 		mPopupWindow.dismiss();  
    	                           }
    	                      });  
    	            }
	            	ScrollView scrollView = new ScrollView(context);
            // Up to six items the scroll area wraps its content. From seven on, its height is
            // fixed to the comment_high dimension, so the list scrolls instead of growing.
            if (popViews.size()<=6) {
        	@SuppressWarnings("deprecation")
		LinearLayout.LayoutParams paramsa = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	            	scrollView .setLayoutParams(paramsa);
    	            	}else {
    	            		@SuppressWarnings("deprecation")
		LinearLayout.LayoutParams paramsb = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)context.getResources().getDimension(R.dimen.comment_high));
    	            		scrollView .setLayoutParams(paramsb);
						}
    	        scrollView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popwind_bg2));
            	     scrollView.addView(mLinearLayout);
            	    	LinearLayout mainLayout =(LinearLayout)View.inflate(context, R.layout.mainpopwindow, null);
            	      TextView cacelTextView =   (TextView) mainLayout.findViewById(R.id.cacel);
            	      cacelTextView.setOnClickListener(this);
            	      mainLayout.addView(scrollView);
            	      // Because the window fills its parent, a tap on the outer layout that no
            	      // child consumes acts as a tap outside the list and closes it.
            	      mainLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
                                                        mPopupWindow.dismiss();
						}
					});
    	            mPopupWindow = new PopupWindow(mainLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  
    	            //监听关闭事件
    	            mPopupWindow.setOnDismissListener(new OnDismissListener() {  
    	                  
    	                @Override  
    	                public void onDismiss() {  
    	                		// Runs on every dismissal, whether from a row tap, the outer
    	                		// layout or close().
    	                		upImageView.setImageResource(R.drawable.ico_arrow_down1);  
    	                }  
    	            }); 
	}
    public void showPopWindow(final View  view,final ImageView upImageView,List<ReserveCars> popViews,final TextView showTextView){   
            if(mPopupWindow== null){  
    	             //初始弹出显示的位置和  长  宽
                    initPopWindow(popViews, view, showTextView, upImageView);
                  }  
            if (mPopupWindow!=null&&mPopupWindow.isShowing()) {  
                    mPopupWindow.dismiss();  
                  }else{  
                mPopupWindow.showAtLocation(view,Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL, 0, 0);  
                // The up arrow is set only if the window really became visible.
                if (mPopupWindow.isShowing()) {  
                	upImageView.setImageResource(R.drawable.ico_arrow_up1);  
                }  
          }  
     }  
     public void close(){
    	   if (mPopupWindow!=null&&mPopupWindow.isShowing()) {  
               mPopupWindow.dismiss();  
             } 
     }
     public boolean getisShow()
 	{
 		// Returns false before the window has ever been built.
 		if (mPopupWindow!=null) {
			return mPopupWindow.isShowing();
		}else {
			return false;
		}
 	}
	@Override
	public void onClick(View v) {
	}
	public ReserveCars getReserveCars(){
		 return sex;
	}
}
