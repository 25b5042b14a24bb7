/*
 * Holds a car canon article response: code defaults to "200", msg to an application string, and
 * result carries the article.
 */
package cn.ixvito.common.notgarble.r.bean;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.bean.JsonCarCanonArticle;

public class JsonCarCanonArticleResult {

	// 操作结果状态码, 默认200
	public String code = "200";

	// 结果提示消息
	public String msg = ServiceApplication.getInstance().getString(
			R.string.pass_verify_failed);
	public JsonCarCanonArticle result;
}
