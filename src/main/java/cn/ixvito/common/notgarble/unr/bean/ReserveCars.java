/*
 * Serializable holder of a description, URL, uuid and name for one entry.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class ReserveCars implements Serializable{
	private static final long serialVersionUID = 1L;
	public String desc;
	public String url;
	public String uuid; // 车型uuid
	public String name; // 车型名字
}
