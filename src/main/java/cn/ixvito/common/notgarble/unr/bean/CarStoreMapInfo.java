/*
 * Serializable store location: telephone, address, coordinate, uuid and name, all as strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class CarStoreMapInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String tel, address, coordinate, uuid, name;
}
