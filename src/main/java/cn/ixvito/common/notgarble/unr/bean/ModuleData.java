/*
 * Serializable record of one module entry: title, content, a list of URL strings, two identifiers,
 * a publish date, a collect count and a collected flag, with no logic.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleData implements Serializable{
	private static final long serialVersionUID = 1L;
	public int collectCount;
	public String title;
	public String content;
	public List<String> urls;
	public String uuid;
	public String moduleUUID;
	public String publishDate;
	public boolean isCollected;
}
