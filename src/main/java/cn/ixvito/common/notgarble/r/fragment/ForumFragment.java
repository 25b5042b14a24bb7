/*
 * Shows one forum category's article list with pull-to-refresh and paging, and fills it either
 * from a list handed in at construction or by posting a search request with the category uuid.
 * request() picks the source, requestNet() sends the query, and onSuccess() passes the parsed
 * BBSData to setData(), which builds or extends the adapter and switches between the list and the
 * "no data" panel. The refresh listener, questionSearch() and onRefresh() clear the adapter so the
 * next result starts a new list, while load-more keeps it so results are appended. AddData() and
 * UpdateData() patch the adapter in place after the detail screen returns.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.ForumFragmentDetailActivity;
import cn.ixvito.common.notgarble.r.adapter.ForumFragmentAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.bean.BBSData;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛一级列表 Fragment
 */
@SuppressLint("ValidFragment")
public class ForumFragment extends BaseHttpFragment {

	/**
	 * Passed to post() to decide whether a loading indicator is shown; pull gestures set it false,
	 * reLoad() sets it back to true.
	 */
	boolean isShowLoad = true;
	int start = 0;
	/**
	 * True from a pull-to-refresh until a response arrives; while set, item clicks are ignored.
	 */
	boolean isFresh = false;
	/**
	 * Set by load-more; once true, setData() no longer toggles the empty panel.
	 */
	boolean isMore = false;
	RefreshListView listview;

	ForumFragmentAdapter adapter;
	private String uuid;
	private TextView not_data_message;
	Context context;
	private LinearLayout ll;
	private String SearchContent;
	/**
	 * Preloaded articles, used by request() only for the fragment at position 0; both pull
	 * gestures clear it so later requests go to the server.
	 */
	public List<BBSArticle> bbsArticle;
	private	int position;
	public ForumFragment(String uuid, Context context, List<BBSArticle> bbsArticle,int position) {
		this.uuid = uuid;
		this.context = context;
		this.bbsArticle = bbsArticle;
		this.position= position;
	}

	/**
	 * The paging offset is the number of rows already in the adapter, so a null adapter restarts
	 * at 0; e.g. 20 rows loaded means start=20 for the next page.
	 */
	private void requestNet(String str) {
		if (adapter != null)
			start = adapter.getCount();
		JSONObject params = new JSONObject();
		try {
			params.put("start", start);
			params.put("limit", limit);
			params.put("categoryUUID", uuid);
			if (StringUtils.isNotEmpty(str))
				params.put("searchParam", str);
			post(R.string.searchBbsArticle, params, isShowLoad);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null adapter means a fresh list, so a new adapter replaces whatever the ListView showed;
	 * otherwise the page is appended.
	 */
	private void setData(List<BBSArticle> list ) {
		if (adapter == null) {
			adapter = new ForumFragmentAdapter(context, list );
			listview.setAdapter(adapter);
		} else
			adapter.addToListBack(list);
		// A page shorter than limit is taken as the last one and turns load-more off; a null list
		// counts as the last page too.
		if (list == null || list.size() < limit) {
			listview.setMoreEnable(false);
		} else
			listview.setMoreEnable(true);
		listview.onRefreshFinish();
		if (!isMore) {

			// validate() returns true for a null or empty list, which here means "show the empty
			// panel", with different text when a search term is active.
			if (validate(list)) {
				if (StringUtils.isNotEmpty(SearchContent)) {
					// 如果是搜索界面
					not_data_message.setText(getString(R.string.forum_msgnotfound));
				} else {
					not_data_message.setText(getString(R.string.forum_nopage));
				}
				ll.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			} else {
				ll.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
		}
	}
	// 在列表头部添加一个条目
	public void AddData(BBSArticle mBBSArticle) {
		adapter.addToListHead(mBBSArticle);
	}

	// 更新对应帖子的收藏状态、收藏数和回复数
	public void UpdateData(BBSArticle mBBSArticle) {
		// isFavor is parsed as an integer: "0" lowers favorCount by one and "1" raises it, e.g.
		// favorCount "5" with isFavor "1" becomes "6"; other values change only isFavor and
		// replyCount.
		if (null != mBBSArticle) {
			for (BBSArticle bbs : adapter.getList()) {
				int mfavCount = Integer.parseInt(mBBSArticle.isFavor);
				if (mBBSArticle.uuid.equals(bbs.uuid)) {
					bbs.isFavor = mBBSArticle.isFavor; // 收藏按钮状态
					if (0 == mfavCount) { // 状态=0时 不收藏帖子
						bbs.favorCount = ("" + (Integer.parseInt(bbs.favorCount) - 1))
								.trim(); // 不收藏 -1
					} else if (1 == mfavCount) {
						bbs.favorCount = ("" + (Integer.parseInt(bbs.favorCount) + 1))
								.trim(); // 收藏+1
					}
					bbs.replyCount = mBBSArticle.replyCount; // 回复总数
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	public void aFreshData() {
		request();
	}
	public ForumFragmentAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected int getCreateView() {
		return R.layout.forum_fragment_layout;
	}

	@Override
	protected void initView(View view) {
		not_data_message = (TextView) view.findViewById(R.id.not_data_message);
		listview = (RefreshListView) view.findViewById(R.id.listview);
		ll = (LinearLayout) view.findViewById(R.id.ll);
		listview.setRefreshEnable(true);
		listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Dropping the preloaded list and the adapter makes request() fetch from the
				// server and setData() build a new adapter from offset 0.
				bbsArticle = null;
				isShowLoad = false;
				isFresh = true;
				adapter = null;
				start = 0;
				request();
			}

			@Override
			public void onLoadMoring() {
				// The adapter is kept, so requestNet() takes its row count as the offset and
				// setData() appends.
				bbsArticle = null;
				isMore = true;
				isShowLoad = false;
				request();
			}
		});

		listview.setMoreEnable(true);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks are ignored while a refresh is pending and while the adapter is null,
				// until onSuccess rebuilds it.
				if (!isFresh && adapter != null) {
					// 一级返回数据
					BBSArticle bbs = adapter.getList().get(position - listview.getHeaderViewsCount());
					// Articles without a uuid get the click position as one, so the detail screen
					// always receives a value.
					if (StringUtils.isEmpty(bbs.uuid))
						bbs.uuid = ("" + position).trim();

					Intent intent = new Intent(context,
							ForumFragmentDetailActivity.class);
					intent.putExtra("bbsarticle", bbs);
					startActivityForResult(intent, 101);
				}
			}

		});

	}

	@Override
	public void onFailure(int code, String error) {
		if (listview != null)
			listview.onRefreshFinish();
		super.onFailure(code, error);
	}

	@Override
	protected void onSuccess(final String json, int flag) {
		try {
			BBSData result = GsonUtils.getBean(json, BBSData.class);
			if (result.isSuccess()) {
				isFresh = false;
				// setData is only reached when the server reports success. A failed result leaves
				// the list unchanged and ends the refresh below.
				setData(result.bbsArticle);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listview.onRefreshFinish();
		isFresh = false;
	}

	/**
	 * Clearing the adapter makes the search result replace the current list rather than append to
	 * it; the term is kept so an empty result shows the not-found message.
	 */
	public void questionSearch(String mstr) {
			adapter = null;
			start = 0;
			SearchContent = mstr;
			requestNet(mstr);
	}

	@Override
	protected void reLoad() {
		isShowLoad = true;
		request();
	}

	@Override
	protected void request() {
			// Only the first fragment can show the list given to the constructor; it is shown
			// without a network call when non-empty.
			if(position==0){
					if (bbsArticle != null && bbsArticle.size() > 0) {
							adapter = null;
							setData(bbsArticle);
					}else{
							requestNet(null);
					}
			}else{
					requestNet(null);
			}
	}

	public void setAdapter(ForumFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Returns true when the result is null or an empty list, and false for anything else,
	 * including non-list objects.
	 */
	@Override
	protected boolean validate(Object result) {
		if (result instanceof List) {
			List<?> list = (List<?>) result;
			if (list == null || list.size() == 0) {
				return true;
			}
		} else if (result == null)
			return true;
		return false;
	}

}
