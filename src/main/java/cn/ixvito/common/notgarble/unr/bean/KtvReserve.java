package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * ktv 订房
 */
public class KtvReserve implements Serializable {

	/**
	 * Room booking. Status and times are kept as strings exactly as received.
	 */
	private static final long serialVersionUID = 1L;

	// 审批状态名
	public String approvalStatusName;
	// 房间名
	public String roomName;
	// 开始时间
	public String startTime;
	// 结束时间
	public String endTime;
	// 联系方式
	public String contactTel;
	// 订单编号
	public String orderNum;
	// 备注
	public String remark;
	// 联系人姓名
	public String contactName;
	//门店uuid
	public String storeUUID;
	//门店名
	public String storeName;
	//房间uuid
	public String roomUUID;
	//审批状态 0 未审核 1 审核通过 2 审核未同过 
	public String approvalStatus;
	//创建人名字
	public String createByName;
	//创见人的头像
	public String createByUrl;
	public String createBy;
	public String uuid;
	public String createDate;
	
}
