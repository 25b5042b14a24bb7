/*
 * Serializable article record with title and content, tied to a category by categoryUUID.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class CanonArticle implements Serializable {
	private static final long serialVersionUID = 1L;
	public String categoryUUID;
	public String title;
	public String uuid;
	public String content;
}
