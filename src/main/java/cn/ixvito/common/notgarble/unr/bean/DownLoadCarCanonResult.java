/*
 * Response with car canon entries, category image URLs, one image list per article, and a version
 * string used to decide whether data needs updating.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class DownLoadCarCanonResult extends HttpJsonResult {
	
	private static final long serialVersionUID = 1L;
	
	public List<CarCanons> carCanons;
	
	public List<String> cartegoryImgs;
	
	public List<List<String>> cararticleImgs;
	
	//判断数据是否需要更新
	public String version;
}
