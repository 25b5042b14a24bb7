/*
 * Serializable category node: name, level string, uuid, URL and a ChildrenLevel2 list of children.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class ProductCategoryList implements Serializable{
	private static final long serialVersionUID = 1L;
	public String name;
	public String level;
	public List<ChildrenLevel2> children;
	public String uuid;
	public String url;
}
