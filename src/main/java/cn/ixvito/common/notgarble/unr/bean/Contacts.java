/*
 * Plain contact entry holding a name, a remark and a telephone string.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class Contacts {
	public String name;
	public String remark;
	public String tel;
}
