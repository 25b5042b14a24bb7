/*
 * Wraps a list of Teacher objects in the field moduleData.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

public class TeacherList {
	public List<Teacher> moduleData;

}
