/*
 * Splits a query-style string on "&" and then "=", URL-decodes each key and value and puts the
 * pairs into a Bundle. A null input gives an empty Bundle, and a repeated key keeps its last
 * value.
 */
package cn.ixvito.common.notgarble.r.util;

import android.os.Bundle;

import java.net.URLDecoder;

/**
 * 将URL 指定参数 打包为Bundle
 * 
 */
public class ParseUrl {

	public static Bundle getMessage(String url) {
		Bundle values = new Bundle();
		if (url == null)
			return values;

		String[] permArray = url.split("&");
		for (String str : permArray) {
			String[] token = str.split("=");
			// Only pieces that split into exactly two parts are kept. In "a=1&b&c=2=3&d=", only
			// "a" survives: "b" and "d=" give one part and "c=2=3" gives three.
			if (token.length == 2) {
				values.putString(URLDecoder.decode(token[0]),
						URLDecoder.decode(token[1]));
			}
		}

		return values;
	}

}
