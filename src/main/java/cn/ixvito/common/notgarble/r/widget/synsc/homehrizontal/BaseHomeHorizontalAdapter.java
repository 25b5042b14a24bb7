/*
 * Abstract item source for the horizontal home strip: HomeHScrollView asks for the count, then one
 * view per position.
 */
package cn.ixvito.common.notgarble.r.widget.synsc.homehrizontal;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHomeHorizontalAdapter {

	public abstract int getCount();

	public abstract Object getItem(int position);

	public abstract long getItemId(int position);

	public abstract View getView(int position, ViewGroup parent);
}
