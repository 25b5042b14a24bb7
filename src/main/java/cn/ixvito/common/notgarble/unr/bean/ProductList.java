/*
 * Serializable product entry: name, description, details, URL, uuid, two URL string lists,
 * ProductDataList items, a ShowArea and an isShow flag.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class ProductList implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean isShow;
	public List<String> urls;
	public List<String> richUrls;
	public String name;
	public String description;
	public String details;
	public String url;
	public String uuid;
	public List<ProductDataList> productDataList;
	public ShowArea showArea;
}
