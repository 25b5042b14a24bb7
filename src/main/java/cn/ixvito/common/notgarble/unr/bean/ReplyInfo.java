/*
 * Reply record with string fields and two getters that derive display forms of createDate.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.unr.util.StringUtils;

public class ReplyInfo {
	public String uuid;
	public String url;
	public String content;
	public String name;
	public String replyToName;
	public String createDate;
	public String createBy;


	/**
	 * Keeps characters 5 to 15, so yyyy-MM-dd HH:mm:ss yields MM-dd HH:mm; an empty value gives an
	 * empty string, and a non-empty value shorter than 16 characters throws.
	 */
	public String getCreateDate() {
		return StringUtils.isNotEmpty(createDate) ?  createDate.substring(5, 16):"";
	}

	/**
	 * Dots replace hyphens before the cut to 16 characters, giving yyyy.MM.dd HH:mm.
	 */
	public String getCreateDateLong() {
		return StringUtils.isNotEmpty(createDate) ?  createDate.replace("-", ".").substring(0, 16):"";
	}
}
