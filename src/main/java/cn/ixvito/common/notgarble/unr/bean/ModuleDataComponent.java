/*
 * Plain holder of a titled content piece with its own uuid and a dataUUID reference.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class ModuleDataComponent{
	public String title;
	public String content;
	public String uuid;
	public String dataUUID;
}
