/*
 * Class session record tied to a course by courseUUID; isSelected starts false.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class CourseClass {
	public String classAddress;
	public String classDate;
	public String classNum;
	public String classTeacherName;
	public String classTime;
	public String courseUUID;
	public String uuid;
	public boolean isSelected;
}
