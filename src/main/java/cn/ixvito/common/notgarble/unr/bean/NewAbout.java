/*
 * Extends HttpJsonResult with a summary, a URL list, an AboutColumn list and a SubAbout list, all
 * null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class NewAbout extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public String summary;
	public List<String> urls;
	public List<AboutColumn> columns;
	public List<SubAbout> subAbout;
}
