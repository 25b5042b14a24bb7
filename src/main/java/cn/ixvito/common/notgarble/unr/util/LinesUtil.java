package cn.ixvito.common.notgarble.unr.util;

import android.graphics.Rect;
import android.widget.TextView;

public class LinesUtil {

	/**
	 * Function：判断文字长度的行数
	 * 
	 * @param textView
	 * @param string
	 * @return
	 */
	public static int getline(TextView textView, String string) {
		// Zero for an empty string, and for a view not laid out yet (width zero).
		int line = 0;
		int sreenwidth = textView.getWidth();
		if (!StringUtils.isEmpty(string) && sreenwidth > 0) {
			Rect rect = new Rect();
			
			textView.getPaint().getTextBounds(string, 0, string.length(), rect);
			int width = rect.width();

			line = width / sreenwidth;
			// Rounds up, e.g. width 250 in a 100 wide view gives 3 lines.
			if(width % sreenwidth>0){
				line ++;
			}
		}
		return line;
	}

}
