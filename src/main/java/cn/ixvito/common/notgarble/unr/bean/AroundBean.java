package cn.ixvito.common.notgarble.unr.bean;

/**
 * Count of nearby items around the place named by nearName.
 */
public class AroundBean {
	public int aroundNumber;
	public String uuid;
	public String nearName;
}
