/*
 * Serializable reply record that also embeds the article it belongs to.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class BbsReplyMeData implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty BBSArticle, so reading its fields never meets a null holder unless
	 * reassigned.
	 */
	public BBSArticle bbsArticle = new BBSArticle();
	public String articleUUID;
	public String createBy;
	public String createByName;
	public String createByUrl;
	public String createDate;
	public String replyContent;
	public String replyTo;
	public String replyToName;
	public String uuid;
}
