/*
 * Module data with name, urls and components; the component list starts empty, while the url list
 * may be null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.ArrayList;
import java.util.List;

public class CurriculumDetail {
	public String name;
	public List<ModuleDataComponent> moduleDataComponents = new ArrayList<ModuleDataComponent>();
	public String uuid;
	public List<String> urls;
	public String moduleCode;
}
