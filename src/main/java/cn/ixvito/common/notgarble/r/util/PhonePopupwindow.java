/*
 * Builds a full-width popup that lists phone numbers; tapping a row opens the dialer for that
 * number through PhoneInfoUtils.callTel and closes the window. getWindow returns null until
 * initPopupwindow has run, and the caller shows the window. Each initPopupwindow call replaces the
 * window.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.ixvito.common.notgarble.r.adapter.TelephonePopubwindowAdapter;

import java.util.List;

public class PhonePopupwindow  {
	PopupWindow window; 
	TelephonePopubwindowAdapter adapter;
	public  PopupWindow getWindow() {
		return window;
	}
	public void initPopupwindow(final Context context,List<String> phoneNumberStrings){
		View root=View.inflate(context, R.layout.browser_windown, null);
		ListView listView=(ListView) root.findViewById(R.id.lv_popuptwindow);
		// With a null or empty list no adapter is attached, so the list shows no rows.
		if (phoneNumberStrings!=null&&phoneNumberStrings.size()>0) {
			adapter=new TelephonePopubwindowAdapter(context, phoneNumberStrings);
			listView.setAdapter(adapter);
		}
		// The fourth argument makes the window focusable.
		window=new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		 
		// 透明背景，使点击外部可关闭
		window.setBackgroundDrawable(new ColorDrawable(0x00ffff00));
		window.setOutsideTouchable(true);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if (adapter!=null) {
					// The row's item, as a string, is the number sent to the dialer.
					String number=adapter.getItem(position).toString();
					PhoneInfoUtils.callTel(number, context);
				}
				// Closes the window after every row tap.
				window.dismiss();
			}
		});
	}
}
