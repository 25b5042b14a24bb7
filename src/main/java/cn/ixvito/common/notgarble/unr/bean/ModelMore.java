package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

/**
 * 讯息分类更多 Model
 *
 */
public class ModelMore implements Serializable {

	/**
	 * Display settings for a more item; the display flags and colors are strings.
	 */
	private static final long serialVersionUID = 1L;

	// 文字信息
	public String name;
	// 文字 阻断
	public String fontdisplay;
	// 图标 阻断
	public String micondisplay;
	// 背景
	public String bgcolor;
	// 文字颜色
	public String fontcolor;
	// 居中显示
	public String layout;

}
