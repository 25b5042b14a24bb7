/*
 * Extends HttpJsonResult with a list of picture strings and a PicCategories list.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class PicDisplayBean extends HttpJsonResult {
	public List<String> pics;
	public List<PicCategories> categorys;
}
