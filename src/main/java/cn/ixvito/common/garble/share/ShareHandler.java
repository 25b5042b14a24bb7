package cn.ixvito.common.garble.share;

import android.content.Intent;

/**
 * 分享渠道功能接口
 */
public interface ShareHandler {

	/**
	 * 获得渠道的名称
	 * @return 名称
	 */
	String getTitle();
	
	/**
	 * 授权动作
	 */
	void authorize();
	
	/**
	 * 分享动作
	 * @param message 分享信息
	 */
	void share(ShareData message);
	
	/**
	 * 处理渠道分享或授权的回调信息
	 * @param requestCode 请求代码
	 * @param resultCode 响应代码
	 * @param data 额外数据
	 * @return 是否执行分享动作
	 */
	boolean handleActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * 是否可直接分享，否则需要先授权
	 */
	boolean isAvailable();
	
	/**
	 * 设置分享管理器回调
	 */
	void setCallback(ShareManager manager);
}
