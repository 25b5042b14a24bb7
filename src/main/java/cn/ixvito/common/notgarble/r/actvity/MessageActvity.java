/*
 * Shows a paged history of consultation messages grouped by day in a pull-to-refresh list, and
 * lets a logged-in user post a new message. Requests go through the base class's post and
 * postDialog with a type tag, 1 for list pages and 2 for a new post, and onSuccess branches on
 * that tag. Each page is reversed and prepended to a flat list. notifyDataSetChanged then rebuilds
 * the day headings (groupList) and the per-day message lists (childList) that the adapter holds by
 * reference. After a successful post everything is cleared and reloaded from offset 0. Posting
 * while logged out first starts login with request code 100 and resubmits on RESULT_OK.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixvito.common.notgarble.r.adapter.onlineMessageAdapter;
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

public class MessageActvity extends BaseHttpTitleActivity {
    protected static final String TAG = MessageActvity.class.getSimpleName();
    private PullToRefreshListView listView;
    private onlineMessageAdapter adapter;
    /**
     * Flat list of every loaded message. It is the source from which set, groupList and childList
     * are rebuilt.
     */
    private List<Consult> list = new ArrayList<Consult>();
    private View emptyView;
    /**
     * True only until the first type-1 response, so the empty view can be shown only on first
     * load.
     */
    private boolean isShow = true;
    private boolean isSendConsult = false; // 是否发表一条消息
    /**
     * Parallel to groupList: entry i holds the messages whose first 10 characters match heading i.
     */
    private List<List<Consult>> childList;
    private List<String> groupList;
    private EditText content;

    private Button send;
    /**
     * True for reloads from offset 0; after the adapter exists it makes the list scroll to the
     * bottom and re-enables pull refresh.
     */
    boolean isLoadingMore;
    private Typeface typeface;
    /**
     * Passed to post as the show-loading flag; pull actions clear it and reLoad sets it back.
     */
    boolean isShowLoad = true;
    /**
     * Day headings ordered by the date comparator built in notifyDataSetChanged.
     */
    private Set<String> set;

    private void addMessage(Consult consult) {

        // Makes the first new day found in the grouping loop go to the end of groupList instead of
        // the front.
        isSendConsult = true;
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        list.add(consult);
        listView.setMoreEnable(true);

        notifyDataSetChanged(null);
    }

    final void clearCollectionData() {
        list.clear();
        // set and groupList are only created in notifyDataSetChanged.
        if (set != null) {
            set.clear();
        }
        if (groupList != null) {
            groupList.clear();
        }

    }

    /**
     * Rebuilds the day grouping from list and then refreshes the adapter or creates it, and also
     * sets the pull-refresh state from the page that was just received.
     */
    private void notifyDataSetChanged(ConsultResult consultResult) {
        // 排序
        set = new TreeSet<String>(new Comparator<String>() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public int compare(String arg0, String arg1) {
                // Both strings are parsed by their first 10 characters as yyyy-MM-dd and the
                // result is negated, so newer days sort first. Two timestamps on the same day
                // compare as 0, so the TreeSet keeps only the first string seen for each day. A
                // parse failure also returns 0. Strings shorter than 10 characters throw.
                int compare = 0;
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    compare = -format.parse(arg0.substring(0, 10)).compareTo(
                            format.parse(arg1.substring(0, 10)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return compare;
            }
        });

        for (int i = 0; i < list.size(); i++) {
            Consult consult = list.get(i);
            set.add(consult.getDate());
        }

        if (null == groupList) {
            groupList = new ArrayList<String>();
        }

        // The set yields the newest day first, and each unseen day is inserted at index 0. With
        // days D3, D2, D1 (newest first), groupList becomes [D3], then [D2, D3], then [D1, D2,
        // D3]: oldest first, newest at the bottom.
        for (String text : set) {
            if (groupList.contains(text)) {
                continue;
            }
            if (isSendConsult) {
                groupList.add(text);
                isSendConsult = false;
            } else {
                // 若未发表消息，此处为 加载更多以及刷新数据
                groupList.add(0, text);
            }

        }
        if (null == childList) {
            childList = new ArrayList<List<Consult>>();
        }

        // For each heading, every message whose first 10 characters match is collected. removeAll
        // drops any existing entry equal to the new list, meaning the same elements in the same
        // order, and the new list is then placed at index i.
        for (int i = 0; i < groupList.size(); i++) {// 遍历组名
            String text = groupList.get(i);
            List<Consult> lists = new ArrayList<Consult>();// 每个主键对应的子对象列表
            for (int j = 0; j < list.size(); j++) {// 遍历list
                Consult consult = list.get(j);
                String date = consult.getDate();
                if (text.substring(0, 10).equals(date.substring(0, 10))) {
                    lists.add(consult);
                }
            }
            childList.removeAll(lists);
            childList.add(i, lists);
        }

        // The first call hands the shared lists to a new adapter and scrolls to the last row;
        // later calls only notify it.
        if (adapter == null) {

            adapter = new onlineMessageAdapter(MessageActvity.this, groupList, childList,typeface);
            listView.setAdapter(adapter);
            listView.setSelection(listView.getCount());

        } else {
            adapter.notifyDataSetChanged();
            if (isLoadingMore) { // 此处判断加载更多
                listView.setSelection(listView.getCount());
                listView.setRefreshEnable(true);
            }
        }

        // A page shorter than limit means no older page is left, so pull refresh is switched off.
        if (consultResult.consult == null || consultResult.consult.size() < limit) {
            listView.setRefreshEnable(false);
        }
        // Both indicators are ended whichever gesture started the load.
        listView.onRefreshComplete();
        listView.onMoreComplete();

    }

    /**
     * Type tag 1 sends the response to the list branch of onSuccess.
     */
    final void requestData(int start, int limit) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start", start);
            jsonObject.put("limit", limit);
            post(R.string.action_message, jsonObject, 1,
                    isShowLoad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a successful post: the first page is reloaded quietly, and isLoadingMore scrolls
     * the list to the newest entry.
     */
    private void requestLatestData() {
        isShowLoad = false;
        isLoadingMore = true;
        clearCollectionData();
        requestData(0, limit);
    }

    /**
     * The page is reversed and inserted at the front. Page [a, b, c] added to existing [x, y]
     * gives [c, b, a, x, y]. A null page skips insertion but still regroups.
     */
    private void setData(ConsultResult result) {
        if (result.consult != null) {
            Collections.reverse(result.consult);
            list.addAll(0, result.consult);
        }

        notifyDataSetChanged(result);

    }

    /**
     * Text that is empty after trimming only shows a toast and sends nothing. Type tag 2 sends the
     * response to the post branch.
     */
    private void submit() {
        try {
            String s = content.getText().toString().trim();
            if (StringUtils.isEmpty(s)) {
                showToast(getString(R.string.content_empty));
            } else {
                JSONObject object = new JSONObject();
                object.put("content", s);
                setDialogMessage(getString(R.string.loading_dialog_message));
                postDialog(R.string.action_add_message, object, 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.layout_message_history;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.title_message);
    }

    @Override
    protected void initView(View container) {
        // Views are looked up on the activity, not on the passed container.
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        send = (Button) findViewById(R.id.send);
        content = (EditText) findViewById(R.id.content);
        emptyView = findViewById(R.id.empty);
        typeface = CommonUtil.getCustomTypeFace(this);
        content.setTypeface(typeface);
    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a successful login resubmits whatever text is still in the input.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            submit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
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

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onSuccess(String content, int type) {
        try {

            if (type == 1) {
                ConsultResult result = GsonUtils.getBean(content, ConsultResult.class);
                if (result != null && result.isSuccess()) {
                    // validate returns true when the page is null or empty. The empty view can
                    // appear only on the first response; any later non-empty page switches back to
                    // the list, and a later empty page changes nothing.
                    boolean validate = validate(result.consult);
                    if (isShow && validate) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else if (!isShow && !validate) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    isShow = false;

                    setData(result);
                }

            } else if (type == 2) {
                HttpJsonResult result = GsonUtils.getBean(content, HttpJsonResult.class);
                if (result.isSuccess()) {
                    Consult consult = new Consult();
                    consult.content = this.content.getText().toString()
                            .trim();
                    Date date = new Date(System.currentTimeMillis());
                    DateFormat format = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    consult.createDate = format.format(date);
                    consult.type = 1;
                    // The input is cleared only after the server accepts the post, so a failure
                    // leaves the text in place for a retry.
                    this.content.setText("");
                    requestLatestData();
                } else {
                    showToast(result.msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void reLoad() {
        // The retried request runs with the current flag; requests after it show loading again.
        request();
        isShowLoad = true;
    }

    @Override
    protected void request() {
        // Once the adapter exists, the offset is the number of messages already loaded, so with 20
        // loaded the next page starts at 20. Before that it is 0.
        requestData((adapter != null) ? list.size() : 0, limit);
    }

    @Override
    public void setListener(View container) {
        send.setOnClickListener(this);
        listView.setOnMoreListener(new PullToRefreshListView.OnMoreListener() {

            @Override
            public void onMore() {
                Logger.i(TAG, "setOnMoreListener--->onMore");
                // Same steps as requestLatestData: clear everything and reload from offset 0.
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
                // Fetches the next page after those already loaded, without clearing them.
                isShowLoad = false;
                isLoadingMore = false;
                request();

            }
        });
        listView.setMoreEnable(true);
        listView.setRefreshEnable(true);

    }

    /**
     * Returns true for "empty": a null object or a list with no elements. Any other non-null
     * object returns false.
     */
    @Override
    protected boolean validate(Object object) {
        boolean isEmpty = true;
        if (object instanceof List) {
            List list = (List) object;
            if (list == null || list.size() == 0) {

            } else {
                isEmpty = false;
            }
        } else if (object == null) {

        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

}
