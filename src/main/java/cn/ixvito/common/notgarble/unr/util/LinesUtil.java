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
		// Zero for an empty string; a view of width zero throws ArithmeticException.
		int line = 0;
		if (!StringUtils.isEmpty(string)) {
			Rect rect = new Rect();
			int sreenwidth = textView.getWidth();
			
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
