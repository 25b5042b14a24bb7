/*
 * Serializable reply to a forum article, linked by articleUUID, with its author and the user it
 * answers.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class BbsReply implements Serializable {
	private static final long serialVersionUID = 1L;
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
