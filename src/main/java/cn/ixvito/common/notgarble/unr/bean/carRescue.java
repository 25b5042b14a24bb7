/*
 * Serializable rescue record: uuid, address, name, url, time, phone, coordinate, membership flag
 * and contact name, all kept as strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class carRescue implements Serializable {
	private static final long serialVersionUID = 1L;
	public String uuid;
	public String address;
	public String name;
	public String url;
	public String rescueTime;
	public String phone;
	public String coordinate;
	public String isMemeber;
	public String contactName;
	

}
