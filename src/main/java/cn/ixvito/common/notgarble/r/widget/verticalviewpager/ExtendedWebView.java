package cn.ixvito.common.notgarble.r.widget.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Extended WebView for vertical direction scrolling.
 */
public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context) {
		super(context);
	}
	
	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Checks if WebView can still scroll in the GIVEN scroll direction
	 * @param direction value seeks for direction (negative to check scrolling up, positive to check scrolling down).
	 * @return true if the webview can scroll further in that direction, otherwise false.
	 */
	public boolean canScrollVertical(int direction) {
		// Returns true while content remains beyond the visible part in that direction, using the
		// scroll offset against scroll range minus extent.
		final int offset = computeVerticalScrollOffset(); //return the current scrollY position
		final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
	    // Content that fits the view cannot scroll either way.
	    if (range == 0) return false;
	    if (direction < 0) {
	        return offset > 0;
	    } else {
	        // Subtracting one treats being within a pixel of the bottom as already at the end.
	        return offset < range - 1;
	    }
	}
}
