/*
 * TextView drawn turned a quarter turn: it measures and lays out as a normal horizontal TextView
 * with width and height swapped, then rotates the canvas when drawing. Bottom vertical gravity
 * selects bottom-to-top reading and is turned into top gravity; any other gravity reads top to
 * bottom.
 */
package cn.ixvito.common.notgarble.r.widget.verticalviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Textview with support of vertical orientation.
 */
public class VerticalTextView extends TextView{
	
	final boolean topDown;

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final int gravity = getGravity();
		
		if(Gravity.isVertical(gravity) && (gravity& Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM){
			setGravity((gravity& Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
			topDown = false;
		}else{
			topDown = true;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
	@Override
	protected boolean setFrame(int l, int t, int r,int b) {
		// Swaps width and height back so the TextView's own layout sees the text length as its
		// width.
		return super.setFrame(l, t, b-t+l, r-l+t);
	}
	
	@Override
	public void draw(Canvas canvas) {
		if(topDown){
			canvas.translate(getHeight(), 0);
			canvas.rotate(90);
		}else{
			canvas.translate(0,getWidth());
			canvas.rotate(-90);
		}
		canvas.clipRect(0,0,getWidth(),getHeight(), Region.Op.REPLACE);
		super.draw(canvas);
	}

}
