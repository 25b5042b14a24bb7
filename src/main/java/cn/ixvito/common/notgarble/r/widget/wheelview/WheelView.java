/*
 * Draws a vertical selector wheel from a WheelAdapter and turns vertical drags into item-by-item
 * selection changes. currentItem is the only selection state. setCurrentItem wraps or clamps it
 * and notifies every registered listener, and both dragging and outside callers go through it.
 * scrollOffset holds the leftover drag distance, which is drawn on top of the rows and reset to
 * zero when the finger lifts, so the wheel snaps back to the selected row. Item height is twice
 * the text size, so measuring, drawing and dragging all work in the same unit.
 */
package cn.ixvito.common.notgarble.r.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示当前项及上下各两项，当前项居中加粗、后面跟着标签（如“月”）。上下拖动逐项滚动，
 * cyclic时首尾相接；当前项改变时回调OnWheelChangedListener。
 */
public class WheelView extends View {

	/**
	 * Rows that fit in the measured height; drawing adds one more row on each side so rows can
	 * slide in while dragging.
	 */
	private static final int VISIBLE_ITEMS = 5;

	/** 文字大小，单位sp */
	public int TEXT_SIZE = 18;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	/**
	 * Notified in registration order on every selection change, including changes caused by
	 * dragging.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/** 拖动中内容偏离当前位置的像素（向下为正） */
	private float scrollOffset;
	private float lastY;

	public WheelView(Context context) {
		super(context);
		linePaint.setColor(Color.LTGRAY);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.LTGRAY);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter list (e.g. fewer days in the month) keeps the selection inside it.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		// The new adapter's maximum length can change the width, so layout is redone as well as
		// drawing.
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// Wraps into 0..count-1 even for negative input: with 12 items, -1 gives ((-1 % 12) +
			// 12) % 12 = 11, and 12 gives 0.
			index = ((index % count) + count) % count;
		} else {
			// Non-cyclic wheels clamp instead: -1 becomes 0, and count becomes count-1.
			index = Math.max(0, Math.min(index, count - 1));
		}
		// Listeners hear only real changes; setting the current index again does nothing.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				// currentItem is already updated here, so a listener that calls getCurrentItem
				// sees the new index.
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private float getTextSizePx() {
		return TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Each row is twice the text height: 18sp at scaledDensity 2 gives 36px text and 72px rows.
	 */
	private int getItemHeight() {
		return (int) (getTextSizePx() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(getTextSizePx());
		int maxLength = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
		// Width is estimated in digit widths, with maxLength characters (at least two) plus two
		// spare; a maximum length of 4 gives six '0' widths.
		float textWidth = itemPaint.measureText("0") * (maxLength + 2);
		if (label != null) {
			textWidth += itemPaint.measureText(label);
		}
		int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
		// Height is five rows plus padding; resolveSize lets the parent's exact or at-most limit
		// override these values.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		itemPaint.setTextSize(getTextSizePx());
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// Two lines frame the centre row, half a row above and half a row below the middle.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// half is 3, so rows -3..3 around currentItem are drawn; the outer two lie beyond the five
		// visible rows and show only while scrollOffset shifts the rows.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				// Cyclic wheels wrap neighbours around the ends; otherwise rows past either end
				// stay blank.
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			boolean center = i == 0;
			itemPaint.setColor(center ? Color.BLACK : Color.GRAY);
			itemPaint.setFakeBoldText(center);
			// Puts the glyphs' vertical centre on the row centre: ascent is negative, so
			// subtracting (descent + ascent) / 2 moves the baseline down by half the glyph height.
			float y = centerY + i * itemHeight + scrollOffset - (itemPaint.descent() + itemPaint.ascent()) / 2;
			float textWidth = itemPaint.measureText(text);
			canvas.drawText(text, centerX - textWidth / 2, y, itemPaint);
			if (center && label != null) {
				// The label sits one space width after the centre text, so it moves with that
				// text's width.
				canvas.drawText(label, centerX + textWidth / 2 + itemPaint.measureText(" "), y, itemPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Adds the finger's movement since the last event; downward movement is positive.
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			int itemHeight = getItemHeight();
			// Each full item height dragged moves the selection by one; dragging down shows earlier items.
			while (scrollOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				// Stepping at half a row and subtracting a whole row keeps the offset near zero:
				// with 72px rows, a 100px drag selects the previous item and leaves 28px.
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			// Non-cyclic wheels stop stepping at either end, so the offset just grows there until
			// it is cleared on release.
			while (scrollOffset < -itemHeight / 2f && (cyclic || currentItem < getItemsCount() - 1)) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The selection already moved during the drag, so release only drops the leftover
			// offset.
			scrollOffset = 0;
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
