/*
 * Response carrying CarCanons groups and category image urls; neither list is initialized here, so
 * either may be null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class CarCanonResult extends HttpJsonResult{
	private static final long serialVersionUID = 1L;
	public List<CarCanons> carCanons;
	public List<String> cartegoryImgs;

}
