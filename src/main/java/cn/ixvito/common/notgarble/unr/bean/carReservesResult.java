package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * Car reservation record; the Name fields carry display text for the matching code fields.
 */
public class carReservesResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public String uuid; //		预约编号

	public String orderNum;
	public String contantName; //		联系人
	public String contantTel; //		联系电话
	public String contantSex; //		联系人性别(M男，F女)
	public String contantSexName; //		联系人性别(M男，F女)
	public String carName; //		车型
	public String licensePlate; //		车牌号
	public String reserveTime; //		预约时间
	public String remark; //		备注
	public String approvalStatus; //		审批结果状态码(SP 审批通过，AP审批中，DJ驳回)
	public String approvalStatusName; //		审批结果状态码(SP 审批通过，AP审批中，DJ驳回)
	public String cancelReason; //		取消预约原因
	public String storeName;

}
