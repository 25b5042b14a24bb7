/*
 * Serializable record of a named place's numbers, address and coordinate, keyed by uuid.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class AboutMapInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String tel, address, coordinate, phone, uuid, name;
}
