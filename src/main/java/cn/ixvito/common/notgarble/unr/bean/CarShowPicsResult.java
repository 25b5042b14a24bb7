/*
 * Response carrying CarShowPics groups; the list is not initialized and may be null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class CarShowPicsResult extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public List<CarShowPics> carShowPics;
}
