/*
 * Serializable event detail with a title, content, its own uuid and a data uuid.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class EventDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String content;
	public String dataUUID;
	public String uuid;

}
