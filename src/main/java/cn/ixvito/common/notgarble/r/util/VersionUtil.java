/*
 * Reads this app's own version code and version name from the package manager. Each returns an
 * empty string if the package lookup fails.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

public class VersionUtil {

	public static String getVersionCode() {

		String versionCode = "";
		try {
			// The integer versionCode becomes text by concatenation; for example, 12 becomes "12".
			versionCode = ServiceApplication.getInstance().getPackageManager().getPackageInfo(ServiceApplication.getInstance().getPackageName(), 0).versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * 获取版本名称
	 */
	public static String getVersionName() {

		String versionName = "";
		try {
			
			Context context = ServiceApplication.getInstance();
			
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// The result is the localized label, then "V ", then the package version name, so a
			// version name of 1.2 ends the string with "V 1.2".
			versionName = context.getString(R.string.version_label_1) + "V " + packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}
}
