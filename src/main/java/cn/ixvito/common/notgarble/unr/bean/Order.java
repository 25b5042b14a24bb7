package cn.ixvito.common.notgarble.unr.bean;

/**
 * Plain holder; isShow is a display toggle, not sent data.
 */
public class Order {
	public String contacts;	//联系人
	public String tel;	//联系人电话
	public String type;	//变更项目
	public String time;	//时间
	public String store; //4S店
	public String remark; //备注
	public boolean isShow;
}
