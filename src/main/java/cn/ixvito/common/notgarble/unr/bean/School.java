/*
 * Serializable entry with name, URL, uuid, type, info and moduleCode strings; Teacher declares the
 * same fields and the same serialVersionUID.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 *
 * 用户学员
 *
 */
public class School  implements Serializable{
	private static final long serialVersionUID = -5228465887464822355L;
	public String name;
	public String url;
	public String uuid;
	public String type;
	public String info;
	public String moduleCode;
}
