/*
 * Builds a dropdown popup, anchored below a view, that lists the name of each ReserveCars item and
 * records the tapped one in sex. The first showPopWindow call builds the window; later calls reuse
 * it and ignore their list, TextView and ImageView. Each call toggles it, turning the arrow icon
 * up on show and down on any dismissal. A row tap copies the item's name into the caller's
 * TextView and closes the window. Unlike the centred variant, it has a fixed size, a background,
 * and closes on outside touches.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.unr.bean.ReserveCars;

import java.util.List;

public class PopupWindowUtil {
	private Context context;
    PopupWindow mPopupWindow;
    ReserveCars sex;
	public PopupWindowUtil(Context context)
	{
		this.context=context;
	}
	
	private void initPopWindow(List<ReserveCars> popViews, View  v, final TextView showTextView ,final ImageView upImageView){
		LinearLayout mLinearLayout =(LinearLayout)View.inflate(context, R.layout.popupwindow, null);
                    for (int i = 0; i < popViews.size(); i++) {
    	                        final ReserveCars cars = popViews.get(i);
						View toumingView = View.inflate(this.context, R.layout.toumingview2, null);
	 		TextView showTextView1=(TextView) toumingView.findViewById(R.id.show);
    	 	View view =toumingView.findViewById(R.id.voiew);
    	 	// Hides the divider on the last row only; with 3 items rows 0 and 1 show it.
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
            scrollView .addView(mLinearLayout);
    	            // Width comes from the pop_width dimension in pixels. Height is always 420
    	            // pixels, however many items there are, and the ScrollView scrolls any
    	            // overflow.
    	            mPopupWindow = new PopupWindow(scrollView,context.getResources().getDimensionPixelSize(R.dimen.pop_width),420);  
    	            mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popupwindow_allteacher_bg));
    	            // A background drawable together with outside-touchable lets a touch outside
    	            // the window dismiss it.
    	            mPopupWindow.setOutsideTouchable(true);  
    	            // Focusable, so the window receives key events and the back key dismisses it.
    	            mPopupWindow.setFocusable(true);  
    	            //监听关闭事件
    	            mPopupWindow.setOnDismissListener(new OnDismissListener() {  
    	                  
    	                @Override  
    	                public void onDismiss() {  
    	                		// Runs on every dismissal, including outside touches and back
    	                		// presses.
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
                // Shows below the anchor view, shifted left by pop_off_x and down by pop_off_y
                // pixels.
                mPopupWindow.showAsDropDown(view, -context.getResources().getDimensionPixelSize(R.dimen.pop_off_x), context.getResources().getDimensionPixelSize(R.dimen.pop_off_y));  
                // The up arrow is set only if the window really became visible.
                if (mPopupWindow.isShowing()) {  
                	upImageView.setImageResource(R.drawable.ico_arrow_up1);  
                }  
          }  
    }  
    public ReserveCars getReserveCars(){
    	return sex;
    }
}
