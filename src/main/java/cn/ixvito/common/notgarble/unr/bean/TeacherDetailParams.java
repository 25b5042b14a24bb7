/*
 * Wraps a single TeacherDetail in the field moduleData.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class TeacherDetailParams {
	public TeacherDetail moduleData;
}
