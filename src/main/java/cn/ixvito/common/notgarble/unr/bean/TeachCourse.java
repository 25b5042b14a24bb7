/*
 * Holder of date, time and name strings plus an isShow flag.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class TeachCourse {

	public String date;
	public String time;
	public String name;
	public boolean isShow;
}
