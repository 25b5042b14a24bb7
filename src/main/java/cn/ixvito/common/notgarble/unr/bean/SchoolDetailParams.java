/*
 * Wraps one SchoolDetail in moduleData, null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class SchoolDetailParams{
	public SchoolDetail moduleData;
}
