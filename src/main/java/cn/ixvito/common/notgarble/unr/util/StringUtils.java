/*
 * Small string checks that accept null: emptiness, the password pattern, and search-and-replace
 * done in sequence.
 */
package cn.ixvito.common.notgarble.unr.util;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 密码：6到11位字母或数字
	 */
	private static final String PASSWORD_REGEX = "[0-9A-Za-z]{6,11}";

	/**
	 * Null or "" only; callers trim user input themselves, so "  " is not empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 校验密码格式
	 */
	public static boolean isPw(String str) {
		// matches needs the whole string to fit the pattern, so a 12-character password or one
		// that contains a space fails.
		return str != null && str.matches(PASSWORD_REGEX);
	}

	/**
	 * Replaces every occurrence of searchList[i] with replacementList[i], pair by pair in list
	 * order, e.g. ("NUM items", {"NUM"}, {"2"}) gives "2 items". Null text gives null; a null
	 * pair entry is skipped.
	 */
	public static String replaceEach(String text, String[] searchList, String[] replacementList) {
		if (isEmpty(text) || searchList == null || replacementList == null) {
			return text;
		}
		// Extra entries in the longer of the two arrays are ignored.
		int count = Math.min(searchList.length, replacementList.length);
		for (int i = 0; i < count; i++) {
			// An empty search string is skipped too, because replace would insert the replacement
			// between every character.
			if (isEmpty(searchList[i]) || replacementList[i] == null) {
				continue;
			}
			// Each pair works on the text already changed by earlier pairs, so a later search can
			// match text that an earlier replacement inserted.
			text = text.replace(searchList[i], replacementList[i]);
		}
		return text;
	}
}
