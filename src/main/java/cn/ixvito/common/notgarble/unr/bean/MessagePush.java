/*
 * Serializable pushed message with a creation date, title, uuid and content, all plain strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 推送更多
 */
public class MessagePush implements Serializable {

	private static final long serialVersionUID = 1L;

	// 创建日期
	public String createDate;
	// 标题
	public String title;
	// 标志
	public String uuid;
	// 内容
	public String content;

}
