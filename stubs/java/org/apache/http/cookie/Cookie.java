/*
 * Stand-in for Apache HttpClient's org.apache.http.cookie.Cookie, which android-all 35 no longer
 * ships: the interface as MobileMallActivity reads it (getValue) and implements it (the token
 * cookie it hands to afinal's PreferencesCookieStore.addCookie).
 */
package org.apache.http.cookie;

import java.util.Date;

public interface Cookie {

	String getName();

	String getValue();

	String getComment();

	String getCommentURL();

	/** When the cookie ends, or null for a cookie that lasts for the session. */
	Date getExpiryDate();

	/** True when the cookie has an end date and so outlives the session. */
	boolean isPersistent();

	/** The host (or domain) the cookie is sent back to. */
	String getDomain();

	/** The path prefix the cookie is sent back under. */
	String getPath();

	int[] getPorts();

	/** True when the cookie goes back over https only. */
	boolean isSecure();

	int getVersion();

	boolean isExpired(Date date);
}
