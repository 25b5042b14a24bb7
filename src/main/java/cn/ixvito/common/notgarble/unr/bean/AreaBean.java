/*
 * Serializable area record with a uuid, a name and a list of MapInfoBean entries, reached only
 * through getters and setters.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String uuid;
	private String name;
	private ArrayList<MapInfoBean> store;
	public String getName() {
		return name;
	}
	public ArrayList<MapInfoBean> getStore() {
		return store;
	}
	public String getUuid() {
		return uuid;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The list is stored and later returned by reference, so the caller and this bean share one
	 * list object.
	 */
	public void setStore(ArrayList<MapInfoBean> store) {
		this.store = store;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
