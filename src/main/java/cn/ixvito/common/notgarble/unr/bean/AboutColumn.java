/*
 * Serializable label and value pair whose type code, listed on its field, tells what kind of value
 * it holds.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class AboutColumn implements Serializable {
	private static final long serialVersionUID = 1L;
	public String label;
	public String value;
	public String coordinate;// 地址坐标
	public String type;// 1是邮箱，2是电话，3是网站，4是地址
	public String phone;// 如果type==4,这个是电话
}
