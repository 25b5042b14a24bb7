/*
 * Serializable question-and-reply record with its author, image urls, and creation and reply
 * dates, all kept as plain strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class AskExpertInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String content;
	public String title;
	public String replyContent;
	public List<String> urls;
	public String createDate;
	public String replyDate;
	public String uuid;
	public String createBy;
	public String createByName;
	public String createByUrl;
}
