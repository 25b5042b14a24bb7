/*
 * Same shape as SchoolDetail: identifiers, moduleCode, a Component list and a URL list.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

public class TeacherDetail {
	public String name;
	public String uuid;
	public String type;
	public String moduleCode;
	public List<Component> moduleDataComponents;
	public List<String> urls;
}
