/*
 * Response carrying the mall page url on top of HttpJsonResult.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

/**
 * 商城url
 */
public class MobileMall extends HttpJsonResult {

	private static final long serialVersionUID = 1L;

	public String url;
}
