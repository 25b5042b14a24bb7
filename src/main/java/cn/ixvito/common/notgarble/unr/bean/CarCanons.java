/*
 * Serializable group of articles with name, index and image; isExpand is a plain flag that starts
 * false.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class CarCanons implements Serializable{
	private static final long serialVersionUID=1L;
	public String name,indexNum,uuid,categoryImg;
	public List<CanonArticle> canonArticles;
	public boolean isExpand;
}
