/*
 * Serializable forum article with author details, counts, a category link and image urls.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class BBSArticle implements Serializable {
	private static final long serialVersionUID = 1L;
	public String content;
	public String title;
	/**
	 * Counts are kept as strings as received, so they must be parsed before any arithmetic.
	 */
	public String favorCount;
	public String categoryUUID;
	public String replyCount;
	public String createByName;
	public String createByUrl;
	public String createBy;
	public String createDate;
	/**
	 * (是否可以显示 -1不显示 0未取消点赞 1已点赞)
	 */
	public String isFavor;
	public String uuid;
	public List<String> urls;
}
