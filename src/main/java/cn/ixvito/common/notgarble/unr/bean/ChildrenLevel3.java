/*
 * Serializable leaf node with level, name, url, uuid and a selection flag that starts false.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class ChildrenLevel3 implements Serializable {
	private static final long serialVersionUID = 1L;
	public String level;
	public String name;
	public String url;
	/**true选中，false没有选中 */
	public boolean isCheck;
	public String uuid;
}
