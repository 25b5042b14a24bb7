package cn.ixvito.common.notgarble.unr.bean;

/**
 * 预约课程
 */
public class ReserveEdu {
    public String classDate;    //上课日期
    public String classTime;    //上课时段
    /**
     * Defaults to 0 when the response does not send a status.
     */
    public int approvalStatus = 0;  //审核状态
    public String uuid;    //预定UUID
    public String classNum;    //预定码
    public String approvalStatusName; // 预定状态码名称
    /**
     * The field name starts with a capital, and JSON mapping by field name relies on that exact
     * spelling.
     */
    public String CourseName; // 课程名称
    public String classAddress; // 授课地点
    public String classTeacherName; // 讲师姓名
    public String orderNum; // 预定码
}
