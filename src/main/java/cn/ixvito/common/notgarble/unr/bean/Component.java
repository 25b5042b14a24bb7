/*
 * Plain content record with a title, a linked data uuid and a show flag.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class Component {
	public String content;
	public String dataUUID;
	public boolean isShow;
	public String title;
	public String uuid;
}
