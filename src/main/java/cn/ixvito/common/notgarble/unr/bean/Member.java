package cn.ixvito.common.notgarble.unr.bean;

/**
 * 会员信息
 *
 */
public class Member {
	
	/** 验证*/
	public String categoryUUID;
	/** 验证，名字*/
	public String categoryName;
	/** 昵称*/
	public String nickName;
	/** 常用电话*/
	public String phone;
	/** 生日*/
	public String birthday;
	/** 注册名(邮箱、电话)*/
	public String tel;
	/** 邮箱*/
	public String email;
	/** 车牌*/
	public String licensePlate;
	/** 姓名*/
	public String name;
	/** 地址*/
	public String address;
	/** 性别*/
	public int sex;
	/** uuid*/
	public String uuid;
	/**
	 * 0：本地登陆
  1：QQ登陆
  2：新浪登陆
  3：微信登陆
	 */
	public String loginType;
}
