package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * One test-drive reservation. Every value is a string, including reserveTime and createDate.
 */
public class DriveOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// 车牌
	public String licensePlate;
	// 车型
	public String carName;
	// 用户名
	public String memberName;
	// 联系人名字
	public String contantName;
	// 联系人性别
	public String contantSex;
	// 联系人性别名
	public String contantSexName;
	// 联系人电话
	public String contantTel;
	// 备注
	public String remark;
	// 预定日期
	public String reserveTime;
	// 门店名字
	public String storeName;
	// uuid
	public String uuid;
	// 门店图片
	public String url;
	
	public String createDate;

}
