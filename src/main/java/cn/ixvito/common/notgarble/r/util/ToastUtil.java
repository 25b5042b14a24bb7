/*
 * Builds toasts from the custom toast layout and shows short ones through the application context
 * captured when the class first loads.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

/**
 * 功能:定义一个Toast的公用类!
 * 
 */
public class ToastUtil {

	private static Context context = null;

	static {
		// Runs at class load, so ServiceApplication's instance must already exist. The null checks
		// in both show methods return silently if no context was captured.
		context = ServiceApplication.getInstance().getApplicationContext();
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {

		Toast result = new Toast(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated layout must contain a TextView with id message, which receives the text.
		View v = inflate.inflate(R.layout.toast, null);
		TextView tv = (TextView) v.findViewById(R.id.message);
		tv.setText(text);

		result.setView(v);
		result.setDuration(duration);
		return result;
	}

	public static void show(int resID) {
		if(context == null){
			return;
		}
		// Resolves the string resource, then delegates to the String overload, so the toast is
		// always short.
		show(context.getResources().getString(resID));
	}
	
	public static void show(String str){
		if(context == null){
			return;
		}
		makeText(context, str, Toast.LENGTH_SHORT).show();
	}
}
