/*
 * Supplies the item count, items, ids and one RadioButton per position, which the horizontal tab
 * strips add to their RadioGroup.
 */
package cn.ixvito.common.notgarble.r.widget.synsc;

import android.view.ViewGroup;
import android.widget.RadioButton;

/**
 * 和ListView的adapter大同小异
 */
public abstract class BaseHorizontalAdapter {
	abstract public int getCount();
	abstract public Object getItem(int position);
	abstract public long getItemId(int position);
	abstract public RadioButton getView(int position, ViewGroup parent);
}
