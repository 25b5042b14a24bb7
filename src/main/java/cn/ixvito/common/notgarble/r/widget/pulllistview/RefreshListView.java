/*
 * A ListView whose touch handling drives a header state machine and whose footer and scroll
 * listener drive paging. Pulling down while the first row is visible moves the header through
 * done, pull, release and refreshing by changing its top padding; letting go at or past the header
 * height starts a refresh. Load-more is refused while a pull refresh runs, and both states last
 * until the caller calls onRefreshFinish.
 */
package cn.ixvito.common.notgarble.r.widget.pulllistview;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * <ul>
 * <li>列表顶部有一个刷新头（算在getHeaderViewsCount()里），setRefreshEnable(true)后在顶部下拉、超过头部高度松手即
 * 进入刷新并回调onRefresh()。</li>
 * <li>setMoreEnable(true)后列表底部显示“查看更多”，点它或滑到底部停下时进入加载并回调onLoadMoring()；调用方按已加载的
 * 条数（start）请求下一页，返回少于limit条时调用setMoreEnable(false)。</li>
 * <li>请求结束（成功或失败）后调用onRefreshFinish()，头部收起、底部恢复成“查看更多”。</li>
 * </ul>
 */
public class RefreshListView extends ListView {

	/**
	 * Header states: hidden, pulled less than the header height, pulled far enough to refresh on
	 * release, and refreshing until onRefreshFinish.
	 */
	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;
	/** 手指移动距离与头部露出距离之比 */
	private static final float RATIO = 2f;

	private View mHeaderView;
	private ImageView mArrowIV;
	private ProgressBar mHeaderPB;
	private TextView mStateTV;
	private TextView mTimeTV;
	/**
	 * Measured once in init; a top padding of minus this value hides the header, and a pull of
	 * this size reaches release.
	 */
	private int mHeaderHeight;

	private View mFooterContent;
	private ProgressBar mFooterPB;
	private TextView mFooterTV;

	private int mState = STATE_DONE;
	private boolean mRefreshEnable;
	/**
	 * mMoreEnable shows the footer and allows paging; mLoadingMore blocks a second load until
	 * onRefreshFinish or setMoreEnable(false).
	 */
	private boolean mMoreEnable;
	private boolean mLoadingMore;
	/**
	 * mRecording is true while the current gesture may pull the header, and mStartY is the y at
	 * which that pull began.
	 */
	private boolean mRecording;
	private float mStartY;
	private OnRefreshListener mListener;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.listview_header, this, false);
		mArrowIV = (ImageView) mHeaderView.findViewById(R.id.iv_listview_header_down_arrow);
		mHeaderPB = (ProgressBar) mHeaderView.findViewById(R.id.pb_listview_header_progress);
		mStateTV = (TextView) mHeaderView.findViewById(R.id.tv_listview_header_state);
		mTimeTV = (TextView) mHeaderView.findViewById(R.id.tv_listview_header_last_update_time);
		// Measuring unconstrained before the header is attached gives its natural height.
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		setHeaderPadding(-mHeaderHeight);
		// Not selectable, so a tap on the header or footer never reaches the caller's item listener.
		addHeaderView(mHeaderView, null, false);

		View footerView = inflater.inflate(R.layout.listview_footer, this, false);
		mFooterContent = footerView.findViewById(R.id.footer_view);
		mFooterPB = (ProgressBar) footerView.findViewById(R.id.loadMoreProgressBar);
		mFooterTV = (TextView) footerView.findViewById(R.id.loadMoreButton);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footerView, null, false);
		// Brings the footer in line with the initial flags, which hides it because paging starts
		// off.
		updateFooter();

		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scrolling down to the footer and stopping there loads the next page.
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.mListener = listener;
	}

	/**
	 * 是否允许下拉刷新（默认不允许）
	 */
	public void setRefreshEnable(boolean enable) {
		this.mRefreshEnable = enable;
		// A refresh that is already running is left to finish; otherwise the header is hidden at
		// once.
		if (!enable && mState != STATE_REFRESHING) {
			setState(STATE_DONE);
		}
	}

	/**
	 * 是否显示“查看更多”并允许加载下一页（默认不显示）
	 */
	public void setMoreEnable(boolean enable) {
		this.mMoreEnable = enable;
		if (!enable) {
			// Also clears a pending load, so the footer does not stay in its loading state after
			// paging ends.
			mLoadingMore = false;
		}
		updateFooter();
	}

	/**
	 * 刷新或加载结束：收起刷新头，记下更新时间，底部恢复成“查看更多”。
	 */
	public void onRefreshFinish() {
		if (mState == STATE_REFRESHING) {
			// The time is stamped only when a pull refresh ends, not after a load-more.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
			mTimeTV.setText(getContext().getString(R.string.pulltofresh_lastupdatetime, time));
			mTimeTV.setVisibility(View.VISIBLE);
		}
		setState(STATE_DONE);
		mLoadingMore = false;
		updateFooter();
	}

	/**
	 * 下拉松手后调用；子类可换成自己的回调。
	 */
	protected void onPullRefresh() {
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	/**
	 * 开始加载下一页时调用；子类可换成自己的回调。
	 */
	protected void onPullLoadMore() {
		if (mListener != null) {
			mListener.onLoadMoring();
		}
	}

	private void loadMore() {
		// Both the footer click and the scroll-to-end path come through here, so a page is
		// requested at most once until onRefreshFinish.
		if (!mMoreEnable || mLoadingMore || mState == STATE_REFRESHING) {
			return;
		}
		mLoadingMore = true;
		updateFooter();
		onPullLoadMore();
	}

	private void updateFooter() {
		mFooterContent.setVisibility(mMoreEnable ? View.VISIBLE : View.GONE);
		mFooterPB.setVisibility(mLoadingMore ? View.VISIBLE : View.GONE);
		mFooterTV.setText(mLoadingMore ? R.string.pulltofresh_loading : R.string.pulltofresh_loadmore);
	}

	private void setHeaderPadding(int top) {
		// Only the top padding changes; a negative value hides part or all of the header above the
		// list.
		mHeaderView.setPadding(mHeaderView.getPaddingLeft(), top, mHeaderView.getPaddingRight(),
				mHeaderView.getPaddingBottom());
	}

	private void setState(int state) {
		mState = state;
		switch (state) {
		// Pull and release change only the arrow and text; onTouchEvent sets the padding right
		// after.
		case STATE_PULL:
			mArrowIV.setVisibility(View.VISIBLE);
			mArrowIV.setRotation(0);
			mHeaderPB.setVisibility(View.GONE);
			mStateTV.setText(R.string.pulltofresh_pulltofresh);
			break;
		case STATE_RELEASE:
			mArrowIV.setVisibility(View.VISIBLE);
			mArrowIV.setRotation(180);
			mHeaderPB.setVisibility(View.GONE);
			mStateTV.setText(R.string.pulltofresh_releasetofresh);
			break;
		case STATE_REFRESHING:
			setHeaderPadding(0);
			mArrowIV.setVisibility(View.GONE);
			mHeaderPB.setVisibility(View.VISIBLE);
			mStateTV.setText(R.string.pulltofresh_freshing);
			break;
		default:
			setHeaderPadding(-mHeaderHeight);
			mArrowIV.setRotation(0);
			mHeaderPB.setVisibility(View.GONE);
			mStateTV.setText(R.string.pulltofresh_pulltofresh);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshEnable && mState != STATE_REFRESHING) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mRecording = getFirstVisiblePosition() == 0;
				mStartY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A gesture that started lower in the list can still pull once it scrolls back to
				// the top, measuring from that moment.
				if (!mRecording && getFirstVisiblePosition() == 0) {
					mRecording = true;
					mStartY = ev.getY();
				}
				if (mRecording) {
					// Example: with a 120 px header, a 300 px drag gives pulled = 150, the release
					// state and a padding of 30, so the header shows in full with 30 px to spare.
					int pulled = (int) ((ev.getY() - mStartY) / RATIO);
					if (pulled > 0) {
						if (mState == STATE_DONE) {
							// The list stops tracking this gesture, so lifting the finger is no item click.
							MotionEvent cancel = MotionEvent.obtain(ev);
							cancel.setAction(MotionEvent.ACTION_CANCEL);
							super.onTouchEvent(cancel);
							cancel.recycle();
						}
						setState(pulled >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
						setHeaderPadding(pulled - mHeaderHeight);
						setSelection(0);
						return true;
					} else if (mState != STATE_DONE) {
						setState(STATE_DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mRecording = false;
				// Only release starts a refresh; a short pull snaps back, and both cases consume
				// the up event so no row is clicked.
				if (mState == STATE_RELEASE) {
					setState(STATE_REFRESHING);
					onPullRefresh();
					return true;
				} else if (mState == STATE_PULL) {
					setState(STATE_DONE);
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
