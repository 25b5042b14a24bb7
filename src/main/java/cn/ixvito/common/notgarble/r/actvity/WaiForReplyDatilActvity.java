/*
 * Shows one member's feedback thread grouped by day and lets the user send a new reply.
 * requestData posts a paged query with type 1, and onSuccess passes the answer to setData, which
 * puts the page in front of list. notifyDataSetChanged then rebuilds the day keys in groupList and
 * the matching per-day lists in childList, which the adapter reads through shared references.
 * Sending goes through onClick, an optional login round trip with request code 100, submit and a
 * type 2 post. A successful reply clears the input, reloads from offset 0 and sets RESULT_OK for
 * the calling screen.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixvito.common.notgarble.r.adapter.ReplyMessageAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;
import cn.ixvito.common.notgarble.r.util.CommonUtil;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView;
import cn.ixvito.common.notgarble.unr.bean.Consult;
import cn.ixvito.common.notgarble.unr.bean.ConsultResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等待回复具体内容页面
 */
public class WaiForReplyDatilActvity extends BaseHttpTitleActivity {
	static final String TAG = WaiForReplyDatilActvity.class.getSimpleName();
	/**
	 * True after a load-more or a reload that follows a sent reply, false after pull to refresh;
	 * when true and the adapter already exists, notifyDataSetChanged scrolls to the last row and
	 * re-enables refresh.
	 */
	boolean isLoadingMore;

	private ReplyMessageAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Parallel to groupList: entry i holds the consults whose date shares its first ten characters
	 * (the yyyy-MM-dd part) with groupList entry i.
	 */
	private List<List<Consult>> childList;
	/**
	 * Day keys in display order; each key is a full date string taken from a Consult and matched
	 * only by its first ten characters.
	 */
	private List<String> groupList;
	private Set<String> set;
    private Button send;
    private EditText content;

	/**
	 * All loaded consults; setData puts each new page in front of what is already here, and
	 * request uses the size as the next offset.
	 */
	private List<Consult> list = new ArrayList<Consult>();
    private View noDataView;
    private Typeface typeface;
	boolean isShowLoad = true;
	/**
	 * Key for the intent extra read in getContentView and for the JSON field sent with both
	 * requests; WaitForReplyActivity uses the same literal key.
	 */
	public static final String MEMBERUUID = "memberUUID";
    private String memberUUID;
    /**
     * Last page received; notifyDataSetChanged reads its consult list to decide whether more pages
     * can load, so this must be set before that method runs.
     */
    private ConsultResult consultResult;

	@Override
	protected int getContentView() {
		// The id is captured as soon as the layout is requested because every later query and
		// reply sends it.
		memberUUID = getIntent().getStringExtra(MEMBERUUID);
		return R.layout.activity_wait_reply_detail;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.unr_submited_feedback);
	}

	@Override
	protected void initView(View view) {
		listView = (PullToRefreshListView) findViewById(R.id.lv_physician);
        send = (Button) findViewById(R.id.btn_send);
        content = (EditText) findViewById(R.id.et_content);
        noDataView = findViewById(R.id.empty_layout);
		typeface = CommonUtil.getCustomTypeFace(this);
		content.setTypeface(typeface);
	}

    private void addMessage(Consult consult) {
        noDataView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        list.add(consult);
        listView.setMoreEnable(true);
		isSendConsult = true;
        notifyDataSetChanged();
    }

	/**
	 * Cleared after the first successful type 1 response, so only the first page can switch to the
	 * empty view.
	 */
	private boolean isShow = true;
	/**
	 * When true, the next day key not yet in groupList is appended at the end instead of being
	 * inserted at the front, and the flag is cleared after that one key.
	 */
	private boolean isSendConsult = false;
	/**
	 * 集合
	 */
	private void notifyDataSetChanged() {
		// The comparator negates the date order of the first ten characters, so iteration runs
		// newest day first, and two strings from the same day compare as 0 and only the first is
		// kept. Each date needs at least ten characters or substring throws; if parsing fails, i
		// stays 0 and the pair counts as one day.
		set = new TreeSet<String>(new Comparator<String>() {
			@Override
			public int compare(String oldest, String newest) {
				int i = 0;
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					/*
					 * 如果 oldest 表示此 Date 等于 newest，则返回值 0； 如果此 Date 早于 newest
					 * 则返回负值；如果此 Date 晚于 newest，则返回正值
					 */
					i = -(sdf.parse(oldest.substring(0, 10)).compareTo(sdf.parse(newest.substring(0, 10))));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return i;
			}
		});
		for (int i = 0; i < list.size(); i++) {
			Consult consult = list.get(i);
			set.add(consult.getDate());
		}

		if (groupList == null)
			groupList = new ArrayList<String>();
		// Keys arrive newest first and each goes to index 0, so they end up oldest first: for a
		// later day B and an earlier day A, groupList goes from [B] to [A, B].
		for (String data : set) {
			// Keys already present keep their place, so plain page loads add only new days, while
			// clearCollectionData empties groupList for a full rebuild.
			if (!groupList.contains(data)) {
				if (isSendConsult){
					groupList.add(data);
					isSendConsult = false;
				}else{
					groupList.add(0, data);
				}
			}
		}
		if (childList == null)
			childList = new ArrayList<List<Consult>>();

		for (int i = 0; i < groupList.size(); i++) {
			String str = groupList.get(i);

			List<Consult> child = new ArrayList<Consult>();
			for (int j = 0; j < list.size(); j++) {
				Consult consult = list.get(j);
				if (str.substring(0, 10).equals(consult.getDate().substring(0, 10))) {
					child.add(consult);
				}
			}
			// List.equals compares element by element, so this drops any stored list holding
			// exactly these consults before the fresh one is inserted at index i to line up with
			// groupList.
			childList.removeAll(child);
			childList.add(i, child);
		}
		// The adapter keeps references to groupList and childList, so later calls only need
		// notifyDataSetChanged; the first build scrolls to the last row.
		if (null == adapter) {
			adapter = new ReplyMessageAdapter(this, groupList, childList, typeface);
			listView.setAdapter(adapter);
			listView.setSelection(listView.getCount());
		} else {
			adapter.notifyDataSetChanged();
			if (isLoadingMore) {
				listView.setSelection(listView.getCount());
				listView.setRefreshEnable(true);
			}
		}
		// A page shorter than limit, or no page at all, turns load more off: with limit 10, a
		// reply of 6 consults disables it.
		if (consultResult.consult == null || consultResult.consult.size() < limit) {
			listView.setMoreEnable(false);
		}
		listView.onRefreshComplete();
		listView.onMoreComplete();
	}

    /**
     * 加载数据
     */
    final void requestData(int start, int limit) {
        // start is the offset and limit the page size; type 1 matches the consult list branch in
        // onSuccess.
        JSONObject object = new JSONObject();
        try {
            object.put("start", start);
            object.put("limit", limit);
            object.put(MEMBERUUID, memberUUID);

            post(R.string.AskDetailData, object, 1, isShowLoad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	private void requestLatestData() {
		// Same steps as the load-more listener: no loading flag, scroll to the end afterwards, and
		// a full reload from offset 0 because the data was cleared.
		isShowLoad = false;
		isLoadingMore = true;
		clearCollectionData();
        requestData(0, limit);
	}

	/**
	 * 刷新数据
	 */
	final void clearCollectionData() {
		// childList is left as is; notifyDataSetChanged replaces its entries index by index.
		list.clear();
		// set and groupList are only created in notifyDataSetChanged, so they may still be null
		// before the first page arrives.
		if (set != null)
			set.clear();
		if (groupList != null)
			groupList.clear();
	}

	private void setData(ConsultResult consultResult) {
		this.consultResult = consultResult;
		if (consultResult.consult != null) {
			// Reversing the page and inserting it at index 0 puts each later page ahead of the
			// items already held: list [c, d] plus page [b, a] becomes [a, b, c, d].
			Collections.reverse(consultResult.consult);
			list.addAll(0, consultResult.consult);
		}

		notifyDataSetChanged();
	}

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    public void setListener(View view) {
        send.setOnClickListener(this);
        listView.setOnMoreListener(new PullToRefreshListView.OnMoreListener() {
            @Override
            public void onMore() {
                Logger.i(TAG, "setOnMoreListener--->onMore");
				// Load more clears the collected data and reloads everything from offset 0 rather
				// than appending.
				isShowLoad = false;
				isLoadingMore = true;
                clearCollectionData();
                requestData(0, limit);
            }
        });
        listView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.i(TAG, "setOnMoreListener--->onRefresh");
                isShowLoad = false;
                // Refresh keeps the existing data and asks for the page at offset list.size(),
                // which setData then puts in front.
                isLoadingMore = false;
                request();
            }
        });
		listView.setMoreEnable(true);
		listView.setRefreshEnable(true);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onSuccess(String data, int type) {
        // Any exception while parsing or handling a reply is caught below and printed, leaving the
        // screen as it was.
        try {
            if (type == 1) {
                ConsultResult consultResult = GsonUtils.getBean(data, ConsultResult.class);

				if (consultResult != null && consultResult.isSuccess()) {
					// validate is true for a null or empty page; setData still runs afterwards so
					// both list indicators get closed.
					boolean validate = validate(consultResult.consult);
					if (isShow && validate) {
						noDataView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					isShow = false;
                    setData(consultResult);
                }
            }else if (type == 2){
                HttpJsonResult httpJsonResult = GsonUtils.getBean(data, HttpJsonResult.class);
                if (httpJsonResult.isSuccess()) {
                    showToast(R.string.unr_submited_feedback_hint);
                    Consult consult = new Consult();
                    consult.content = content.getText().toString().trim();
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    consult.createDate = format.format(date);
                    consult.type = 2;
                    // The input is cleared and the thread reloaded from offset 0, so the new reply
                    // appears from the server's data.
                    content.setText("");
                    requestLatestData();
                    // RESULT_OK makes WaitForReplyActivity drop the answered row and lower its
                    // count.
                    setResult(RESULT_OK);
                }else {
                    showToast(httpJsonResult.msg);
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 重新加载
     */
    @Override
    protected void reLoad() {
        request();
        // The flag is set after request(), so it affects the next request, not this one.
        isShowLoad = true;
    }

    @Override
    protected void request() {
        int start = 0;
        if (adapter != null) {
            // Once a page has been shown, the offset is the number of consults already held: with
            // 20 loaded, the next query starts at 20.
            start = list.size();
        }
        requestData(start, limit);
    }

    @Override
    protected boolean validate(Object data) {
        // 没有数据时返回 true
        boolean validate = true;
        // null fails instanceof and reaches the else branch; any non-null value that is not a list
        // counts as data and yields false.
        if (data instanceof List<?>) {
            List<?> list = (List<?>) data;
            if (list == null || list.size() == 0) {
                return validate;
            }
        } else if (data == null) {
            return validate;
        }
        return !validate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code onClick passes when starting login, so a successful login
        // resumes the pending send.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            submit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // A logged-out user goes to login first, and submit then runs from
                // onActivityResult.
                if (ServiceApplication.getInstance().isLogin()) {
                    submit();
                }else {
                    startLoginActivity(100);
                }
                break;
        }
    }

    /**
     * 提交反馈信息
     */
    private void submit() {
        try {
            String strFeedbackContent = content.getText().toString().trim();
            // The text is trimmed first, so input of only spaces is refused with a hint.
            if (StringUtils.isEmpty(strFeedbackContent)) {
                showToast(R.string.unr_input_feedback_content);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", strFeedbackContent);
                jsonObject.put(MEMBERUUID, memberUUID);
                setDialogMessage(R.string.unr_feedback_posting);
                // Type 2 routes the answer to the send branch of onSuccess.
                postDialog(R.string.replyConsult, jsonObject, 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
