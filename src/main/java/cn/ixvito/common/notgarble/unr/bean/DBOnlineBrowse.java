/*
 * Table row that the afinal ORM maps to online_browse, storing a JSON string. Unlike the other
 * table beans here, it has no @Id annotation and uses an int id field.
 */
package cn.ixvito.common.notgarble.unr.bean;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 浏览者的足迹 Json串
 */
@SuppressWarnings("serial")
@Table(name = "online_browse")
public class DBOnlineBrowse {

	private int id;
	private String jsonText;
	
	public int getId() {
		return id;
	}
	
	public String getJsonText() {
		return jsonText;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setJsonText(String jsonText) {
		this.jsonText = jsonText;
	}
}
