/*
 * Checks a mobile number by regular expression.
 */
package cn.ixvito.common.notgarble.unr.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckData {

	/**
	 * @param mobiles
	 * @return 验证是否符合手机号格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// Whole-string match: eleven digits, the first 1 and the second 3, 4, 5 or 8, e.g.
		// 13812345678 passes.
		Pattern p = Pattern.compile("[1][3458]\\d{9}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

}
