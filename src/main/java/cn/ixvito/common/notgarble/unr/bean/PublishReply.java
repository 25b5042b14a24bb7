/*
 * Extends HttpJsonResult without adding fields, so only the inherited members apply.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class PublishReply extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
}
