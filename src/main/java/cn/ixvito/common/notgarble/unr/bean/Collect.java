package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * Saved favourite. dataType and moduleCode tell which kind of item dataUUID points to.
 */
public class Collect implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String uuid;
	public String createDate;
	public String content;
	public String dataType; // 文章/产品/课程/动态 通讯录
	public String dataUUID; // 产品 文章 课程
	public String dataUrl; // 图片
	public String infoFrom;
	public String moduleCode;  // 1/2/3/4/6/7/8/9
	
	// 1：图文 //2:课程 // 3：产品 // 4：会员列表 // 6:汽车
	// 7:车型列表 // 8：车型详情 // 9:动态
}
