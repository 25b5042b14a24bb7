package cn.ixvito.common.notgarble.unr.bean;

public class Share {

	/**
	 * Codes are strings; fields noted for one type are empty for the others.
	 */
	public String dataType;	//分享数据类型	1-车展；2-微展厅；3-活动；4-精彩瞬间；5-服务中心；6-文章；7-新闻
	public String dataUUID;	//分享数据UUID
	public String dataUrl;	//分享数据图片	仅startType=3的时候才有
	public String dataCommentCount;	//评论数	仅startType=6的时候才有
	public String dataUpCount;	//点赞数	仅startType=6的时候才有
	public String content;	//摘要
	public String shareContent;	//分享内容
	public String uuid;	//	分享UUID
	public String sharePlatform;	//	分享到第三方平台	1：新浪  2：朋友圈 3:QQ 4:微信
	public String sharePlatformName;	//	第三方平台名称
	public String createDate;	//	创建日期
}
