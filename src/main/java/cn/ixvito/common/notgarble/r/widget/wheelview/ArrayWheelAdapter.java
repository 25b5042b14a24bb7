/*
 * Serves an array to a wheel: rows are the elements' toString() text, and the longest text sets
 * the width hint.
 */
package cn.ixvito.common.notgarble.r.widget.wheelview;

/**
 * 数组的滚轮数据，条目显示为各元素的toString()。
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indexes give null rather than throwing, and WheelView skips null rows when
		// drawing.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (T item : items) {
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
