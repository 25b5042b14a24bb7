/*
 * Serializable sub-item of a message entry with its own uuid, title and content.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 讯息子内容
 *
 */
public class MessageModuleSubData implements Serializable {

	private static final long serialVersionUID = 1L;

	// 标志
	public String uuid;
	// 标题
	public String title;
	// 内容
	public String content;
	
}
