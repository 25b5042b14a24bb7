/*
 * Serializable entry linking tenant, category and product ids to a url.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class CarHomePage implements Serializable{
	private static final long serialVersionUID=1L;
	public String moduleTenantUUID,categoryUUID,productUUID,url;
	/**
	 * Defaults to -1 rather than 0 when no value is assigned.
	 */
	public int indexNum=-1;
}
