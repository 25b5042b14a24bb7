/*
 * Shows one of three forum lists for the current user, chosen by the position passed to the
 * constructor. Modes 0 and 2 load articles from two endpoints into a shared article adapter, and
 * mode 1 loads replies addressed to the user. Each request posts a paged query that starts after
 * the items already loaded, and onSuccess parses the answer according to the mode. The setters
 * create an adapter on the first page and append later pages to it. A click opens the article
 * detail screen, and an empty first page swaps the list for an empty-state layout.
 */
package cn.ixvito.common.notgarble.r.myforum;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixvito.common.notgarble.r.actvity.ForumFragmentDetailActivity;
import cn.ixvito.common.notgarble.r.adapter.MyForumReplyToMeAdapter;
import cn.ixvito.common.notgarble.r.adapter.MyForumStartOrLoveByMeAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.bean.BBSData;
import cn.ixvito.common.notgarble.unr.bean.BBsReplyMe;
import cn.ixvito.common.notgarble.unr.bean.BbsReplyMeData;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mode arrives through a non-default constructor, which the ValidFragment lint check flags, so
 * that check is suppressed.
 */
@SuppressLint("ValidFragment")
public class MyForumFragment extends BaseHttpFragment {
	public static String TAG = MyForumFragment.class.getName();
	private RefreshListView myforum_listview;
	private LinearLayout ll;
	private LinearLayout ll_reply;
	private LinearLayout ll_collection;
	MyForumStartOrLoveByMeAdapter adapter;
	MyForumReplyToMeAdapter myForumReplyToMeAdapter;
	/**
	 * Passed to post as its show-loading flag, it is set true by reLoad and false by refresh and
	 * load-more.
	 */
	boolean isShowLoad = true;
	/**
	 * Becomes true on the first load-more, and the empty-state layouts are only toggled while it
	 * is false.
	 */
	boolean isMore = false;
	int position;

	public MyForumFragment(int position) {
		super();
		this.position = position;
	}

	@Override
	protected void initView(View contentView) {
		myforum_listview = (RefreshListView) contentView.findViewById(R.id.myforum_listview);
		ll = (LinearLayout) contentView.findViewById(R.id.ll);
		ll_reply = (LinearLayout) contentView.findViewById(R.id.ll_reply);
		ll_collection = (LinearLayout) contentView.findViewById(R.id.ll_collection);
		myforum_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (position == 0) {
					// The clicked row index is reduced by one before indexing the adapter list, so
					// row 1 opens item 0.
					BBSArticle bbsArticle = adapter.getList().get(arg2 - 1);
					Intent forumIntent = new Intent(getActivity(), ForumFragmentDetailActivity.class);
					forumIntent.putExtra("bbsarticle", bbsArticle);
					startActivityForResult(forumIntent, 101);
				} else if (position == 1) {
					// 回复我的
					BbsReplyMeData replyMeData = myForumReplyToMeAdapter.getList().get(arg2 - 1);
					Intent forumIntent = new Intent(getActivity(), ForumFragmentDetailActivity.class);
					// A reply entry opens the article it belongs to, under request code 102
					// instead of 101.
					forumIntent.putExtra("bbsarticle", replyMeData.bbsArticle);
					startActivityForResult(forumIntent, 102);
				} else if (position == 2) {
					BBSArticle bbsArticle = adapter.getList().get(arg2 - 1);
					Logger.d(TAG, "content---->" + bbsArticle.content);
					Intent forumIntent = new Intent(getActivity(), ForumFragmentDetailActivity.class);
					forumIntent.putExtra("bbsarticle", bbsArticle);
					startActivityForResult(forumIntent, 101);
				}
			}
		});
		myforum_listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh only turns the loading indicator off and issues no request
				// itself.
				isShowLoad = false;

			}

			@Override
			public void onLoadMoring() {
				isMore = true;
				isShowLoad = false;
				// Load-more follows the same split as reLoad, with the article modes going through
				// request and the reply mode going straight to requestData.
				if (position == 0 || position == 2) {
					request();
				} else if (position == 1) {
					requestData();
				}

			}
		});
		myforum_listview.setMoreEnable(true);

	}

	@Override
	protected int getCreateView() {
		return R.layout.fragment_myreply;
	}

	@Override
	protected void onSuccess(String result, int tag) {
		// The refresh state is finished before parsing, so it ends even when the answer cannot be
		// parsed.
		myforum_listview.onRefreshFinish();
		if (position == 0) {
			try {
				// Any exception while parsing or reading the result is caught and printed, and the
				// list is left unchanged.
				BBSData bbsData = GsonUtils.getBean(result, BBSData.class);
				if (bbsData.isSuccess()) {
					setData(bbsData.bbsArticle, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (position == 1) {
			try {
				BBsReplyMe replyMe = GsonUtils.getBean(result, BBsReplyMe.class);
				if (replyMe.isSuccess()) {
					setReplyMeData(replyMe.bbsReply);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (position == 2) {
			try {
				BBSData bbsData = GsonUtils.getBean(result, BBSData.class);
				if (bbsData.isSuccess()) {
					setData(bbsData.bbsArticle, 2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void request() {
		if (adapter != null) {
			// The paging offset is the count already shown, so with 20 articles loaded and a limit
			// of 10 the next post asks for start 20.
			start = adapter.getCount();
		}
		switch (position) {
		case 0:
			JSONObject object = new JSONObject();
			try {
				object.put("start", start);
				object.put("limit", limit);
				// Both article modes post with tag 1, so onSuccess tells them apart by position
				// rather than by tag.
				post(R.string.bbsgetmyemotion, object, 1, isShowLoad);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			requestData();
			break;
		case 2:
			JSONObject object2 = new JSONObject();
			try {
				object2.put("start", start);
				object2.put("limit", limit);
				post(R.string.bbsgetmycollection, object2, 1, isShowLoad);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	final void requestData() {

		if (myForumReplyToMeAdapter != null) {
			// Uses the same offset rule as request but counts the reply adapter, and the answer
			// comes back with tag 2.
			start = myForumReplyToMeAdapter.getCount();
		}

		JSONObject object = new JSONObject();
		try {
			object.put("start", start);
			object.put("limit", limit);
			post(R.string.getreplymebbspage, object, 2, isShowLoad);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		isShowLoad = true;
		if (position == 0 || position == 2) {
			request();
		} else if (position == 1) {
			requestData();
		}
	}

	@Override
	protected boolean validate(Object obj) {
		// Returns true for an empty result, meaning a null object or a list with no items.
		boolean isTrue = false;
		if (obj instanceof List) {
			List list = (List) obj;
			if (list == null || list.size() == 0) {
				isTrue = true;
			}
		} else {
			if (obj == null) {
				isTrue = true;
			}
		}
		return isTrue;
	}

	// 我点的赞和收藏
	private void setData(List<BBSArticle> list, int i) {
		// Modes 0 and 2 share this adapter field: the first page builds it and later pages are
		// appended to it.
		if (adapter == null) {
			adapter = new MyForumStartOrLoveByMeAdapter(getActivity(), list);
			myforum_listview.setAdapter(adapter);
		} else {
			adapter.addToListBack(list);
		}
		// Only a full page may have more behind it, so with a limit of 10, a page of 10 items
		// enables load-more while 7 items or a null list disable it.
		if (list != null && list.size() >= limit) {
			myforum_listview.setMoreEnable(true);
		} else {
			myforum_listview.setMoreEnable(false);
		}
		// Only the first load chooses between the list and the empty-state layout, which is ll for
		// mode 0 and ll_collection for mode 2.
		if (!isMore) {
			if (i == 0) {
				if (validate(list)) {
					ll.setVisibility(View.VISIBLE);
					myforum_listview.setVisibility(View.GONE);
				} else {
					ll.setVisibility(View.GONE);
					myforum_listview.setVisibility(View.VISIBLE);
				}
			} else if (i == 2) {
				if (validate(list)) {
					ll_collection.setVisibility(View.VISIBLE);
					myforum_listview.setVisibility(View.GONE);
				} else {
					ll_collection.setVisibility(View.GONE);
					myforum_listview.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	// 回复我的
	private void setReplyMeData(ArrayList<BbsReplyMeData> list) {
		// Follows the same pattern as setData for the reply list, with ll_reply as its empty-state
		// layout.
		if (myForumReplyToMeAdapter == null) {
			myForumReplyToMeAdapter = new MyForumReplyToMeAdapter(list, getActivity());
			myforum_listview.setAdapter(myForumReplyToMeAdapter);
		} else {
			myForumReplyToMeAdapter.addToListBack(list);
		}
		if (list != null && list.size() >= limit) {
			myforum_listview.setMoreEnable(true);
		} else {
			myforum_listview.setMoreEnable(false);
		}
		if (!isMore) {
			if (validate(list)) {
				ll_reply.setVisibility(View.VISIBLE);
				myforum_listview.setVisibility(View.GONE);
			} else {
				ll_reply.setVisibility(View.GONE);
				myforum_listview.setVisibility(View.VISIBLE);
			}
		}
	}
}
