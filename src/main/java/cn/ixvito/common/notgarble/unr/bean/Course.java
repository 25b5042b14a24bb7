/*
 * Plain course record with descriptive text fields, a url and its category uuid.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class Course {
	public String categoryUUID;
	public String content;
	public String info;
	public String name;
	public String other;
	public String suit;
	public String target;
	public String url;
	public String uuid;
}
