/*
 * Serializable bean with seven private fields, each reached only through a getter and a setter
 * that read or store the field directly, with no checks or conversion.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class SubMapInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String coordinate;
	private String uuid;
	/**
	 * tel holds one string while tels holds a list; the two are set independently and neither is
	 * derived from the other.
	 */
	private String tel;
	private String phone;
	private String address;
	private List<String> tels;

	public String getAddress() {
		return address;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getTel() {
		return tel;
	}

	/**
	 * Returns the stored list reference itself, so a caller's changes to it show in this bean.
	 */
	public List<String> getTels() {
		return tels;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}


	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list are seen here.
	 */
	public void setTels(List<String> tels) {
		this.tels = tels;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
