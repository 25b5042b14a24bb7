/*
 * Response whose course field starts as an empty CourseDetail rather than null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class CourseDetailResult extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public CourseDetail course = new CourseDetail();
}
