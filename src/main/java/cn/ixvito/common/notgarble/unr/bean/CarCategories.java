/*
 * Serializable car category row: name, engine, gearbox, guide price, a url and uuid, all as
 * strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class CarCategories implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String engin;
	public String gearBox;
	public String guidePrice;
	public String url;
	public String uuid;
}
