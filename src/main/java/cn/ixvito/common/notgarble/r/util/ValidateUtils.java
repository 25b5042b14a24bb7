/*
 * Email and mobile number checks, each handed straight to the matching PhoneInfoUtils method.
 */
package cn.ixvito.common.notgarble.r.util;

/**
 * 表单校验，规则与 PhoneInfoUtils 相同
 */
public class ValidateUtils {

	public static boolean isEmail(String email) {
		return PhoneInfoUtils.isEmail(email);
	}

	public static boolean isMobileNO(String mobile) {
		return PhoneInfoUtils.isMobileNO(mobile);
	}
}
