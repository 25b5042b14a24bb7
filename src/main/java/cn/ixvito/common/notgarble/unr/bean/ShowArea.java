/*
 * Serializable holder of a call number, a MessageLeaveList list and an int count.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class ShowArea implements Serializable{
	private static final long serialVersionUID = 1L;
	public String callNumber;
	public List<MessageLeaveList> messageLeaveList;
	public int count;			//留言数
}
