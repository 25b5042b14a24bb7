/*
 * Table row that the afinal ORM maps to online_article, caching an article as raw JSON text keyed
 * by its uuid.
 */
package cn.ixvito.common.notgarble.unr.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 资讯详情在线文章DB存Json串
 *
 */

@SuppressWarnings("serial")
@Table(name = "online_article")
public class DBOnlineArticle {

	/**
	 * The key is this uuid string, not a generated number.
	 */
	@Id(column = "uuid")
	private String uuid;
	private String jsonText;
	
	public String getJsonText() {
		return jsonText;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public void setJsonText(String jsonText) {
		this.jsonText = jsonText;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
