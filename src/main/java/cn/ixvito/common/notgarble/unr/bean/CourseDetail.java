/*
 * Serializable course details, holding the same text fields as Course but a list of urls in place
 * of a single url.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class CourseDetail implements Serializable {
	public String categoryUUID;
	public String content;
	public String info;
	public String name;
	public String other;
	public String suit;
	public String target;
	public String uuid;
	public List<String> urls;
}
