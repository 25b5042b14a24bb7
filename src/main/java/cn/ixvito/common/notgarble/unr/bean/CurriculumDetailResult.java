/*
 * Response whose moduleData holds one CurriculumDetail, null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class CurriculumDetailResult extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public CurriculumDetail moduleData;
}
