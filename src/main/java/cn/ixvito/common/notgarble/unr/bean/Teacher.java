/*
 * Serializable entry with the same fields and serialVersionUID as School: name, URL, uuid, type,
 * info and moduleCode.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class Teacher implements Serializable {

	private static final long serialVersionUID = -5228465887464822355L;
	public String name;
	public String url;
	public String uuid;
	public String type;
	public String info;
	public String moduleCode;
}
