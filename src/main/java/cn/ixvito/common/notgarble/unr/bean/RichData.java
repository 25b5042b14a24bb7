/*
 * Serializable entry with uuid, title, URL and a collected flag that defaults to false.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class RichData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String uuid;
	public String title;
	public boolean isCollected;
	public String url;
}
