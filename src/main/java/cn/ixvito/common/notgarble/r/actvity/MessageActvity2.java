/*
 * Shows the logged-in user's consultation messages grouped by day and sends new ones. Pages are
 * fetched by offset and size under request id 1, and new text is posted under request id 2. After
 * a successful send, the first page is reloaded. Each received page is reversed and prepended to
 * `list`. `notifyDataSetChanged` then rebuilds the day headers in `groupList` and the per-day
 * messages in `childList`, both of which the adapter reads. The flags set by the pull listener
 * decide whether the lists are cleared, whether errors reach the base class, and whether the view
 * jumps to the bottom.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.ixvito.common.notgarble.r.adapter.onlineMessageAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;
import cn.ixvito.common.notgarble.r.util.CommonUtil;
import cn.ixvito.common.notgarble.r.util.DateTools;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshListView;
import cn.ixvito.common.notgarble.unr.bean.Consult;
import cn.ixvito.common.notgarble.unr.bean.ConsultResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import net.tsz.afinal.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线咨询页面
 */
public class MessageActvity2 extends BaseHttpTitleActivity {
	protected static final String TAG = MessageActvity2.class.getSimpleName();
	private PullToRefreshListView mRefreshListView;
	private EditText mContentET;
	private onlineMessageAdapter mAdapter;
	/**
	 * Passed as the last argument of `post`. The pull handlers and `requestLatestData` set it to
	 * false.
	 */
	boolean isShowLoad = true;
	private View mNotDataLayout;
	/**
	 * True until the first successful page response. Only that first response can switch to the
	 * no-data layout. Later non-empty responses switch back to the list.
	 */
	private boolean isShow = true;
	private Typeface typeface;
	/**
	 * Set by `addMessage`. It makes the next unseen day get appended to the end of `groupList`
	 * instead of inserted at the front, and is reset after one use.
	 */
	private boolean isSendConsult = false;
	protected boolean isDownRefresh;
	protected boolean isUpRefresh;
	// 定义一个集合，存储所有的数据时间
	private Set<String> set;
	/**
	 * Messages in display order. Every page is reversed and then inserted at index 0, so an older
	 * history page ends up in front of what is already loaded.
	 */
	private List<Consult> list = new ArrayList<Consult>();
	/**
	 * Parallel to `groupList`: index i holds the messages whose date falls on day
	 * `groupList.get(i)`.
	 */
	private List<List<Consult>> childList;
	private List<String> groupList;
	boolean isLoadingMore;// 是否正在执行的是加载更多操作

	@Override
	protected int getContentView() {

		return R.layout.activity_message2;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.message_net);
	}

	@Override
	protected void initView(View root) {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.message_list_view);
		mContentET = (EditText) findViewById(R.id.cointent_llt);
		mNotDataLayout = findViewById(R.id.not_data);
		typeface = CommonUtil
				.getCustomTypeFace(MessageActvity2.this);
		mContentET.setTypeface(typeface);
		// Both pull directions are used: pulling down loads older history and pulling up reloads
		// the newest page.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		setLastRefreshDate();

	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录成功发送消息
		if (requestCode == 100 && resultCode == RESULT_OK) {

			submit();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			if (ServiceApplication.getInstance().isLogin()) {
				submit();
			} else {
				startLoginActivity(100);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(int requestId, String error) {
		// During a pull refresh, the base class's failure handling is skipped. The pull indicator
		// is still closed in every case.
		if (!isDownRefresh && !isUpRefresh) {
			super.onFailure(requestId, error);
		}
		mRefreshListView.onRefreshComplete();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onSuccess(String result, int requestId) {
		try {
			if (requestId == 1) {
				ConsultResult consultResult = GsonUtils.getBean(result,
						ConsultResult.class);
				if (consultResult != null && consultResult.isSuccess()) {
					// `validate` returns true when the list is null or has no items.
					boolean isEmpty = validate(consultResult.consult);
					if (isShow && isEmpty) {
						mNotDataLayout.setVisibility(View.VISIBLE);
						mRefreshListView.setVisibility(View.GONE);
					} else if (!isShow && !isEmpty) {
						mNotDataLayout.setVisibility(View.GONE);
						mRefreshListView.setVisibility(View.VISIBLE);
					}
					isShow = false;
					// The last-updated label is refreshed only on a successful page response, not
					// on failure.
					setLastRefreshDate();
					setData(consultResult);
				}
			} else if (requestId == 2) {
				HttpJsonResult submitResult = GsonUtils.getBean(result,
						HttpJsonResult.class);
				if (submitResult.isSuccess()) {
					Consult consult = new Consult();
					consult.content = mContentET.getText().toString()
							.trim();
					Date date = new Date(System.currentTimeMillis());
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String format = simpleDateFormat.format(date);
					consult.createDate = format;
					consult.type = 1;
					// The input is cleared and the first page is fetched again, so the sent
					// message appears as the server returned it.
					mContentET.setText("");
					requestLatestData();

				} else {
					showToast(submitResult.msg);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 发送完毕后，获取最新数据
	private void requestLatestData() {
		// 最终的数据是按照时间排序过的，所以获取最新数据，只需要获取0-limit之间的数据就可以
		isShowLoad = false;
		// With `isLoadingMore` set, `notifyDataSetChanged` scrolls to the last row so the new
		// message is visible.
		isLoadingMore = true;
		// This clearing is required because `setData` prepends. Fetching offset 0 again without it
		// would duplicate every message already on screen.
		clearCollectionData();
		requestData(0, limit);

	}

	@Override
	protected void reLoad() {
		request();
		isShowLoad = true;

	}

	@Override
	protected void request() {
		// The offset is the number of loaded messages, but only once an adapter exists; before the
		// first success it stays 0. With 20 loaded and a limit of 20, the next page asks for start
		// 20 and limit 20.
		int size = 0;
		if (mAdapter != null) {
			size = list.size();
		}
		requestData(size, limit);

	}

	final void requestData(int start, int limit) {
		try {
			JSONObject params = new JSONObject();
			params.put("start", start);
			params.put("limit", limit);
			// Id 1 routes the response to the page branch of `onSuccess`.
			post(R.string.showMyConsult, params, 1, isShowLoad);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setListener(View root) {
		findViewById(R.id.send_btn).setOnClickListener(this);
		// 下拉加载历史消息，上拉刷新最新消息
		mRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Logger.d(TAG, "onPullDownToRefresh...");
						// A pull down asks for the page after what is loaded, which is older
						// history. `setData` keeps the existing data and prepends the new page.
						isShowLoad = false;
						isLoadingMore = false;
						isDownRefresh = true;
						isUpRefresh = false;
						request();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Logger.d(TAG, "onPullUpToRefresh...");
						isShowLoad = false;
						isLoadingMore = true;
						isUpRefresh = true;
						isDownRefresh = false;
						// A pull up always starts at offset 0. Because `isUpRefresh` is true,
						// `setData` clears the collections before adding the page.
						requestData(0, limit);

					}
				});
	}

	@Override
	protected boolean validate(Object obj) {
		// "Empty" here means null, or a list with no items. Any other non-null object counts as
		// non-empty.
		boolean result = true;
		if (obj instanceof List<?>) {
			List<?> list = (List<?>) obj;
			if (list != null && list.size() != 0) {
				result = false;
			}
		} else if (obj != null) {
			result = false;
		}
		return result;
	}

	private void setLastRefreshDate() {
		mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
				getString(R.string.last_update) + DateTools.getDate(new Date()));
	}

	private void clearCollectionData() {
		list.clear();
		// set 和 groupList 在首次加载成功后才会创建
		if (set != null) {
			set.clear();
		}
		if (groupList != null) {
			groupList.clear();
		}
	}

	private void setData(final ConsultResult consultResult) {
		if (isUpRefresh) {
			// 说明是上拉刷新，需要清除数据集合
			clearCollectionData();
		}
		if (consultResult.consult != null) {
			// This reverses the response's own list in place. Afterwards it is only read again for
			// the size check in `notifyDataSetChanged`.
			Collections.reverse(consultResult.consult);
			// 不管是上拉加载还是新增了消息 ，获取的都是最新的消息,
			list.addAll(0, consultResult.consult);
		}
		notifyDataSetChanged(consultResult);
	}

	private void notifyDataSetChanged(ConsultResult consultResult) {
		//已经排好序了的
		set = new TreeSet<String>(new Comparator<String>() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public int compare(String lhs, String rhs) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				int result = 0;
				try {
					result = -dateFormat.parse(lhs.substring(0, 10)).compareTo(
							dateFormat.parse(rhs.substring(0, 10)));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return result;
			}
		});

		for (int i = 0; i < list.size(); i++) {
			Consult consult = list.get(i);
			// Each date string needs at least ten characters, because the comparator and the
			// grouping below both take `substring(0, 10)`.
			set.add(consult.getDate());
		}

		// ---------groupList------------------------------
		if (groupList == null) {
			groupList = new ArrayList<String>();
		}
		// The set yields days newest first, and each unseen day is inserted at index 0, so
		// `groupList` ends up oldest first. For example, days D3, D2, D1 give D3, then D2 in front
		// of it, then D1 in front: [D1, D2, D3]. Days already present keep their position.
		for (String date : set) {
			if (!groupList.contains(date)) {
				if (isSendConsult) {
					groupList.add(date);
					isSendConsult = false;
				} else {
					groupList.add(0, date);
				}

			}
		}

		// ------------childList------------------
		if (childList == null) {
			childList = new ArrayList<List<Consult>>();
		}
		// For each header, the messages whose first ten characters match that day are collected
		// and placed at the same index in `childList`.
		for (int i = 0; i < groupList.size(); i++) {
			String date = groupList.get(i);
			List<Consult> list2 = new ArrayList<Consult>();
			for (int j = 0; j < list.size(); j++) {
				Consult consult = list.get(j);
				if (date.substring(0, 10).equals(
						consult.getDate().substring(0, 10))) {
					list2.add(consult);
				}
			}
			childList.removeAll(list2);
			childList.add(i, list2);

		}

		ListView refreshableView = mRefreshListView.getRefreshableView();
		if (mAdapter == null) {
			mAdapter = new onlineMessageAdapter(this,
					groupList, childList, typeface);
			mRefreshListView.setAdapter(mAdapter);
			// On the first display the list scrolls to its last row, so the newest messages are in
			// view.
			refreshableView.setSelection(refreshableView.getCount());
		} else {
			mAdapter.notifyDataSetChanged();
			// A pull down leaves the scroll position alone. A pull up or a post-send reload jumps
			// to the bottom.
			if (isLoadingMore) {
				refreshableView.setSelection(refreshableView.getCount());
			}

		}

		// Only a pull down that returned nothing shows the "no history" toast.
		if ((isDownRefresh)
				&& (consultResult.consult == null || consultResult.consult
						.size() == 0)) {
			showToast(R.string.no_history_message);
		}
		mRefreshListView.onRefreshComplete();

	}

	private void submit() {
		try {
			String content = mContentET.getText().toString().trim();
			// Empty or whitespace-only text shows a toast and sends no request.
			if (StringUtils.isEmpty(content)) {
				showToast(getString(R.string.message_not_empty));
			} else {
				JSONObject params = new JSONObject();
				params.put("content", content);
				setDialogMessage(getString(R.string.message_submiting));
				// Id 2 routes the response to the send branch of `onSuccess`.
				postDialog(R.string.sendConsult, params, 2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void addMessage(Consult consult) {
		// The message is appended locally and the groups are rebuilt without a server response.
		// The flag places a new day at the end of `groupList`.
		isSendConsult = true;
		mNotDataLayout.setVisibility(View.GONE);
		mRefreshListView.setVisibility(View.VISIBLE);
		list.add(consult);
		mRefreshListView.onRefreshComplete();
		notifyDataSetChanged(null);
	}

}
