/*
 * Serializable forum category record made of a uuid and a name.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class BBSCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	public String uuid;
	public String name;
}
