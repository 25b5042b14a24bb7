/*
 * Serializable icon entry; isManager equal to 1 puts it in Center's special group, other values in
 * the user group.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class CenterIcon implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String param;
	public String code;
	public int isManager;
	public String layout;
	public int index;
	// 是否显示红点
	public boolean isShowRed;
}
