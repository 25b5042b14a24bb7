package cn.ixvito.common.notgarble.r.widget.moremenu;

/**
 * 弹出菜单（MenuItemView）的条目点击回调。由承载菜单的Activity实现，MenuItemView从自己的Context取得它。
 */
public interface OnItemClickListener {

	/**
	 * @param position 被点的条目，按addView的顺序从0开始
	 */
	void onclick(int position);
}
