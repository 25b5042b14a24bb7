/*
 * Holder pairing display text, a count string, an int image value and an activity Class.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class MoreBean {
	public String text;
	public String count;
	public int image;
	public Class<?> activityClass;
}
