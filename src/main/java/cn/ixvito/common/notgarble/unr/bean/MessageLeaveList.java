/*
 * One left message with its date, author name, content and reply text, all stored as strings.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 留言
 */
public class MessageLeaveList implements Serializable {

    private static final long serialVersionUID = 1L;

    // 日期
    public String createDate;
    // 留言人
    public String createByName;
    // 回复内容
    public String replyContent;
    // 留言内容
    public String content;


}
