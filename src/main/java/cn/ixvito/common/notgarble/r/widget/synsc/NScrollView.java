/*
 * Builds a horizontally scrolling tab strip in code: a RadioGroup of adapter-supplied buttons over
 * a full-width base line, plus a sliding indicator line. Each button is the screen width divided
 * by the column count, which is 4 by default or the item count when there are fewer items.
 * Checking a button calls updateView, which slides the indicator from where it last stopped,
 * notifies the OnSelectLintener and scrolls so the choice sits near the middle.
 */
package cn.ixvito.common.notgarble.r.widget.synsc;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

public class NScrollView extends HorizontalScrollView{

	private Context context;
	private RelativeLayout relativeLayout;
	
	private RadioGroup radioGroup;

	private View line, line1;

	private int windowWitdh = 0;
	private int number;
	private int rbWitdh;
	private int line_w;
	private int lineHeight;
	private BaseHorizontalAdapter adapter;

	private OnSelectLintener lintener;

	public NScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public NScrollView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * The cast requires an Activity context. setNumColumns runs after initRelativeLayout because
	 * it sets layout params on the line that initRelativeLayout creates.
	 */
	private void init() {
		line_w = (int) context.getResources().getDimension(R.dimen.line_with);
		lineHeight = (int) context.getResources().getDimension(R.dimen.line_height);
		setFillViewport(true);
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		windowWitdh = outMetrics.widthPixels;
		number = 4;
		initRelativeLayout();
		setNumColumns(number);
	}

	private void initRelativeLayout() {
		relativeLayout = new RelativeLayout(context);
		relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.title_bg));
		radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		radioGroup.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		radioGroup.setLayoutParams(params);

		line1 = new View(context);
		line1.setBackgroundColor(context.getResources().getColor(R.color.llll));
		line = new View(context);
		line.setBackgroundColor(context.getResources().getColor(R.color.scolor_1));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				line_w, lineHeight);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		line.setLayoutParams(params1);

		// line1 and line are added after the group so that they draw above it at the bottom edge.
		relativeLayout.addView(radioGroup);
		relativeLayout.addView(line1);

		relativeLayout.addView(line);
		addView(relativeLayout);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						updateView(checkedId);
					}
				});
	}

	public void setAdapter(BaseHorizontalAdapter adapter) {
		this.adapter = adapter;
		if (adapter != null) {
			setData();
		}
	}

	private TranslateAnimation getTAnimation(int position) {
		RadioButton rb = (RadioButton) radioGroup.getChildAt(position);
		TranslateAnimation ta = new TranslateAnimation(currentIndicatorLeft,
				rb.getLeft(), 0, 0);
		ta.setInterpolator(new LinearInterpolator());
		ta.setDuration(100);
		ta.setFillAfter(true);
		return ta;
	}

	/**
	 * Left edge, in pixels, where the last animation left the indicator. It starts at 0 because
	 * the line's margin first puts it under the first button, and fillAfter keeps it drawn at the
	 * end position.
	 */
	private float currentIndicatorLeft;

	final void updateView(int position) {
		RadioButton rb = (RadioButton) radioGroup.getChildAt(position);
		if (rb != null) {
			TranslateAnimation ta = getTAnimation(position);
			line.startAnimation(ta);
			if (lintener != null) {
				lintener.onClick(position);
			}
			if (position > 1) {
				currentIndicatorLeft = currentIndicatorLeft;
			}
			// Example: with a 1080px screen and 4 columns, rbWitdh is 270 and (4 - 1) / 2 is 1, so
			// checking position 3 scrolls to 810 - 270 = 540, which leaves one button visible to
			// its left.
			this.smoothScrollTo(rbWitdh * (position) - rbWitdh * ((number - 1) / 2), 0);
			currentIndicatorLeft = rb.getLeft();
		}
	}

	public void setNumColumns(int number) {
		this.number = number;
		rbWitdh = windowWitdh / number;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(line_w, lineHeight);
		// Centers the line in the first column: 1080 / 4 = 270, and a 60px line gives a margin of
		// 105.
		params.leftMargin = Math.round((windowWitdh / number - line_w) / 2);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		line.setLayoutParams(params);
	}

	private void setData() {
		// 动态添加RadioButton
		radioGroup.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			RadioButton ro = adapter.getView(i, radioGroup);
			if (i == 0) {
				ro.setChecked(true);
			}
			ro.setId(i);
			// With fewer items than columns, the column count shrinks to the item count so the
			// buttons fill the screen. This must happen before rbWitdh is read for the params
			// below.
			if (count < number) {
				setNumColumns(count);
			}
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(rbWitdh,
					RadioGroup.LayoutParams.MATCH_PARENT);
			radioGroup.addView(ro, params);
		}

		// The 2px base line spans every button, so it is wider than the screen when the strip
		// scrolls.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				count * rbWitdh, 2);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		line1.setLayoutParams(params);
	}

	/**
	 * performClick checks the button, and the group's listener then calls updateView. An
	 * out-of-range position throws because getChildAt returns null.
	 */
	public void setSelected(int position) {
		((RadioButton) radioGroup.getChildAt(position)).performClick();
	}

	public void setOnSelectLintener(OnSelectLintener lintener) {
		this.lintener = lintener;
	}

	public interface OnSelectLintener {
		void onClick(int position);
	}
}
