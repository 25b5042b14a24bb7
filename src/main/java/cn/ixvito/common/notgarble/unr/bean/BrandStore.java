/*
 * Module data holding a name, image urls and a list of content components.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

public class BrandStore {
	public List<ModuleDataComponent> moduleDataComponents;
	public String name;
	public List<String> urls;
	public String moduleCode;
	public String uuid;
}
