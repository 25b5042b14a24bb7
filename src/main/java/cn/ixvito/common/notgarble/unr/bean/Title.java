/*
 * Serializable title with a name and two alignment strings; isFontLeft and isPicLeft are true only
 * for the exact, case-sensitive "left" and false for null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class Title implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;// 标题名称
	public String font_align;// 标题文字的显示位置
	public String pic_align;// 页面标题小图标的显示位置

	public boolean isFontLeft() {
		return "left".equals(font_align);
	}

	public boolean isPicLeft() {
		return "left".equals(pic_align);
	}
}
