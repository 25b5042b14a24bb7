/*
 * Serializable pair of an organisation id and a name, both strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class Org implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;       // 组织编码
	public String name;     // 组织名字
}
