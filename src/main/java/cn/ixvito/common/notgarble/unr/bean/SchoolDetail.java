/*
 * Holder of name, uuid, type, moduleCode, a Component list and a URL list.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

public class SchoolDetail{
	public String name;
	public String uuid;
	public String type;
	public String moduleCode;
	public List<Component> moduleDataComponents;
	public List<String> urls;
}
