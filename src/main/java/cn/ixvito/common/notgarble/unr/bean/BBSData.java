/*
 * Response carrying forum articles and categories; both lists start empty, so they are non-null
 * unless reassigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class BBSData extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<BBSArticle> bbsArticle = new ArrayList<BBSArticle>();
	public List<BBSCategory> bbsCategory = new ArrayList<BBSCategory>();
}
