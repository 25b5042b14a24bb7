/*
 * Serializable holder for one item's details: name, remark, counts, an HTML body and image URLs,
 * read and written only through plain getters and setters.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Detail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uuid;
	// 名字
	private String name;
	private String remark;
	/**
	 * Starts as an empty list, so getStrings returns null only if setStrings was given null; urls,
	 * by contrast, stays null until set.
	 */
	private List<String> strings = new ArrayList<String>();
	private String url;
	/**
	 * Counts are kept as strings, so no numeric check or formatting happens here.
	 */
	private String topCount;
	private String commentCount;
	private String html;

	private String[] urls;

	public String getCommentCount() {
		return commentCount;
	}

	public String getHtml() {
		return html;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns the list itself rather than a copy, so a caller's changes show through this object.
	 */
	public List<String> getStrings() {
		return strings;
	}

	public String getTopCount() {
		return topCount;
	}

	public String getUrl() {
		return url;
	}

	public String[] getUrls() {
		return urls;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStrings(List<String> strings) {
		this.strings = strings;
	}

	public void setTopCount(String topCount) {
		this.topCount = topCount;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
