/*
 * Response carrying one article's title, content and image urls on top of the common result
 * fields.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class CarCanonArticleResult extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public List<String> cararticleImgs;
	public String content;
	public String title;
}
