/*
 * Encodes strings in the percent style of JavaScript's escape and decodes that form back. escape
 * keeps letters and digits as they are, writes other chars below 256 as %xx and the rest as %u
 * with four hex digits; unescape reads both forms and copies other text unchanged.
 */
package cn.ixvito.common.notgarble.unr.util;

public class EscapeUnescape {

	public EscapeUnescape() {
	}

	public static String escape(String src) {
		StringBuffer tmp = new StringBuffer();
		// Reserves six chars per input char, the length of a %u group.
		tmp.ensureCapacity(src.length() * 6);
		for (int i = 0; i < src.length(); i++) {
			char j = src.charAt(i);
			if (Character.isDigit(j) || Character.isLowerCase(j)
					|| Character.isUpperCase(j))
				tmp.append(j);
			else if (j < 256) {
				tmp.append("%");
				// Pads to two hex digits, e.g. a tab (9) becomes %09 and a space %20.
				if (j < 16)
					tmp.append("0");
				tmp.append(Integer.toString(j, 16));
			} else {
				tmp.append("%u");
				// Pads to four hex digits after %u, e.g. 0x5d0 becomes %u05d0.
				if (j < 0x1000)
					tmp.append("0");
				tmp.append(Integer.toString(j, 16));
			}
		}

		return tmp.toString();
	}

	public static String unescape(String src) {
		StringBuffer tmp = new StringBuffer();
		tmp.ensureCapacity(src.length());
		for (int lastPos = 0; lastPos < src.length();) {
			int pos = src.indexOf("%", lastPos);
			// A % sits at lastPos only when an escape starts here; otherwise the literal text up
			// to the next % or the end is copied.
			if (pos == lastPos) {
				// A % in the last position, or a group shorter than its form, throws, since charAt
				// and substring run past the end.
				if (src.charAt(pos + 1) == 'u') {
					char ch = (char) Integer.parseInt(src.substring(pos + 2,
							pos + 6), 16);
					tmp.append(ch);
					lastPos = pos + 6;
				} else {
					char ch = (char) Integer.parseInt(src.substring(pos + 1,
							pos + 3), 16);
					tmp.append(ch);
					lastPos = pos + 3;
				}
			} else {
				if (pos == -1) {
					tmp.append(src.substring(lastPos));
					lastPos = src.length();
				} else {
					tmp.append(src.substring(lastPos, pos));
					lastPos = pos;
				}
			}
		}

		return tmp.toString();
	}
}
