/*
 * Base fragment like ListFragment that wraps a subclass's content view in a frame holding a
 * progress spinner and a centred empty-state label. onCreateView() builds the layout in code and
 * calls onLoaderCreateView() for the content; setShown() switches between spinner and content, and
 * setEempty() switches between empty label and content. The mShown and mIsEmpty flags keep the
 * requested state, so the empty state can be set before the view exists and is applied when the
 * view is built.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 类似ListFragment 带进度条和空数据提示的内容容器
 */
public abstract class LoaderFragment extends Fragment {

		/**
		 * Fixed ids given to the internal views built in code.
		 */
		static final int INTERNAL_EMPTY_ID = 0x00ff0001;
		static final int INTERNAL_PROGRESS_CONTAINER_ID = 0x00ff0002;
		static final int INTERNAL_CONTAINER_ID = 0x00ff0003;

		TextView mStandardEmptyView;
		private View mProgressContainer;
		private View mContentView;
		private View mContainer;
		/**
		 * Content starts shown, which matches the progress container starting as GONE.
		 */
		private boolean mShown = true;
		private boolean mIsEmpty = false;

		/**
		 * Does nothing before the views exist or when the state is unchanged, so repeated calls
		 * don't restart animations. Showing content fades the spinner out and the content in;
		 * hiding does the opposite.
		 */
		private void setShown(boolean shown, boolean animate) {
			if (mContainer == null || mProgressContainer == null || mShown == shown)
					return;
			mShown = shown;
			if (shown) {
					if (animate) {
							mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
							mContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
					} else {
							mProgressContainer.clearAnimation();
							mContainer.clearAnimation();
					}
					mProgressContainer.setVisibility(View.GONE);
					mContainer.setVisibility(View.VISIBLE);
			} else {
					if (animate) {
							mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
							mContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
					} else {
							mProgressContainer.clearAnimation();
							mContainer.clearAnimation();
					}
							mProgressContainer.setVisibility(View.VISIBLE);
							mContainer.setVisibility(View.GONE);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			Context context = getActivity();

			FrameLayout root = new FrameLayout(context);

			// 进度条
			LinearLayout pframe = new LinearLayout(context);
			mProgressContainer = pframe;
			pframe.setId(INTERNAL_PROGRESS_CONTAINER_ID);
			pframe.setOrientation(LinearLayout.VERTICAL);
			pframe.setVisibility(View.GONE);
			pframe.setGravity(Gravity.CENTER);

			ProgressBar progress = new ProgressBar(context, null,android.R.attr.progressBarStyleLarge);
			pframe.addView(progress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			root.addView(pframe, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// 内容对象
			FrameLayout lframe = new FrameLayout(context);

			TextView tv = new TextView(context);
			mStandardEmptyView = tv;
			tv.setGravity(Gravity.CENTER);
			tv.setId(INTERNAL_EMPTY_ID);
			Resources res = context.getResources();
			tv.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.empty_drawable), null, null);
			tv.setGravity(Gravity.CENTER);
			tv.setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.empty_drawable_padding));

			RelativeLayout l = new RelativeLayout(context);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rp.addRule(RelativeLayout.CENTER_IN_PARENT);
			l.addView(tv, rp);

			// Applies an empty state requested before the view was created.
			if (mIsEmpty)
				tv.setVisibility(View.VISIBLE);
			else
				tv.setVisibility(View.GONE);
			lframe.addView(l, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			mContainer = lframe;

			// The subclass view is added after the empty label's layer, so it is drawn on top of
			// it inside the content frame.
			mContentView = onLoaderCreateView(inflater, container,savedInstanceState);
			if (mContentView != null)
					lframe.addView(mContentView);
			root.addView(lframe, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			root.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			return root;
		}

		protected abstract View onLoaderCreateView(LayoutInflater inflater,ViewGroup parent, Bundle savedInstanceState);

		// 设置数据为空状态
		public void setEempty(boolean isEmpty) {
				if (mIsEmpty != isEmpty) {
						mIsEmpty = isEmpty;
						if (getView() == null) {
								return;
						}
						View emptyView = mStandardEmptyView;
						View contentView = mContentView;
						if (emptyView == null || contentView == null) {
								return;
						}
						if (isEmpty) {
								emptyView.setVisibility(View.VISIBLE);
								contentView.setVisibility(View.GONE);
						} else {
								emptyView.setVisibility(View.GONE);
								contentView.setVisibility(View.VISIBLE);
						}
				}
		}

		public void setEmptyText(CharSequence text) {
			if (mStandardEmptyView != null)
				mStandardEmptyView.setText(text);
		}

		public void setEmptyViewOnClickListener(View.OnClickListener listener) {
			if (mStandardEmptyView != null)
				mStandardEmptyView.setOnClickListener(listener);
		}

		/**
		 * Animates only when the fragment is resumed; otherwise it switches at once.
		 */
		public void setShown(boolean shown) {
				setShown(shown, isResumed());
		}
		
		public void setShownNoAnimation(boolean shown) {
				setShown(shown, false);
		}
}
