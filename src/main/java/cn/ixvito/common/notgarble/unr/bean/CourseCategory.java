/*
 * Serializable course category with region code, path, uuid and name.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class CourseCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	public String regionCode;
	public String path;
	public String uuid;
	public String name;
}
