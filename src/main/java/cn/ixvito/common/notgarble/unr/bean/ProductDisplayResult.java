/*
 * Extends HttpJsonResult with two RichData lists, richDatas and productFeatureList, plus a
 * RichCategory list.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class ProductDisplayResult extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public List<RichData> richDatas;
	public List<RichCategory> richCategorys;
	public List<RichData> productFeatureList;
}
