/*
 * Extends HttpJsonResult with a content string and a list of rich-data URL strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class ProductDisplayDetailResult extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public String content;
	public List<String> richDataUrls;
}
