/*
 * Serializable place record of address, coordinate and phone, all plain strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class BaseMapBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String address, coordinate, phone;
}
