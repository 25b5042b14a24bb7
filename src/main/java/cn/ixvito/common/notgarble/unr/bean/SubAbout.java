/*
 * Named group holding an AboutColumn list.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

public class SubAbout {
	public String name;
	public List<AboutColumn> columns;
}
