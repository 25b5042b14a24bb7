/*
 * Serializable second-level tree node holding its level-three children and a selection flag that
 * starts false.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class ChildrenLevel2 implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<ChildrenLevel3> children;
	public String level;
	/**true选中，false没有选中 */
	public boolean isCheck;
	public String name;
	public String url;
	public String uuid;
}
