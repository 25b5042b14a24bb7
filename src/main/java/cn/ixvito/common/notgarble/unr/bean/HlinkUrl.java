/*
 * Response that adds a single url string on top of HttpJsonResult.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

/**
 * 获得url
 */
public class HlinkUrl extends HttpJsonResult {

	private static final long serialVersionUID = 1L;

	public String url;

}
