/*
 * Table row that the afinal ORM maps to online_titleImg, storing one image file URL keyed by a
 * uuid string.
 */
package cn.ixvito.common.notgarble.unr.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 资讯广告列表页输出DB
 */
@SuppressWarnings("serial")
@Table(name = "online_titleImg")
public class DBOnlineTitleImg {

	/**
	 * Annotated as the key column, so rows are identified by this uuid.
	 */
	@Id(column = "uuid")
	private String uuid;
	private String fileUrl;
	
	public String getFileUrl() {
		return fileUrl;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
