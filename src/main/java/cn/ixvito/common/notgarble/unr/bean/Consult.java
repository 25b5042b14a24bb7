/*
 * Message record with author name, photo url and a numeric type.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class Consult {
	public String content;
	public String createDate;
	public String memberPhotoUrl;
	public String name;
	public int type;
	
	public String getDate() {
		// Returns the first ten characters of createDate; a shorter or null value throws.
		return createDate.substring(0, 10);
	}
}
