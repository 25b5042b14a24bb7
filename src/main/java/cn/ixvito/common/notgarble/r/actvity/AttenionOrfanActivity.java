/*
 * Shows a pageable list of friends for the flag passed in the launching intent; "follow" gives the
 * attention title and any other value gives the fans title. request() posts start, limit and flag,
 * and onSuccess hands each page to setData, which builds the adapter once and then appends.
 * Tapping a row opens PersonalHomepageActivity, and the follow state it returns is copied back
 * into matching rows. addOrRemoveAttention posts a follow change as request code 1 and keeps the
 * friend for onSuccess, and both paths broadcast the new value under ACTION.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.ixvito.common.notgarble.r.adapter.FriendAttentionOrFanAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.Friend;
import cn.ixvito.common.notgarble.unr.bean.FriendResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttenionOrfanActivity extends BaseHttpTitleActivity {
    private String flag;

    public static final String FLAG = "flag";
    public static final String ACTION = "please add times";

    RefreshListView listView;
    FriendAttentionOrFanAdapter adapter;

    @Override
    protected int getContentView() {
        // Read here, before the layout is returned, so flag is set before initView, the title and
        // the first request use it; callers must pass extras containing FLAG.
        flag = getIntent().getExtras().getString(FLAG);
        return R.layout.attention_or_fan_layout;
    }

    @Override
    protected void initView(View parentView) {
        listView = (RefreshListView) parentView.findViewById(R.id.pull_list_view);
        listView.setMoreEnable(true);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMoring() {
                // Stays false from the first load-more on, so every later request() posts without
                // the loading indicator.
                isShowLoading = false;
                request();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count header rows, so they are subtracted: with one header, a
                // click at position 3 reads list item 2.
                Friend bean = adapter.getList().get(position - listView.getHeaderViewsCount());
                Intent intent = new Intent(AttenionOrfanActivity.this, PersonalHomepageActivity.class);
                intent.putExtra("uuid", bean.createBy);
                startActivityForResult(intent, 10000);
            }
        });
    }

    public void onClick(View v) {

    }

    protected void reLoad() {
        request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data or for another request code leave the list untouched.
        if (requestCode == 10000 && data != null) {
            String uuid = data.getStringExtra("uuid");
            int isFollow = data.getIntExtra("isFollow", 0);
            for (Friend bean : adapter.getList()) {
                // Only rows by the returned uuid whose follow state differs are changed, and each
                // change sends its own broadcast; rows already in sync send nothing.
                if (uuid.equals(bean.createBy) && bean.isFollow != isFollow) {
                    bean.isFollow = isFollow;
                    Intent intent = new Intent(ACTION);
                    intent.putExtra("flag", "follow");
                    intent.putExtra("friend", bean.isFollow);
                    sendBroadcast(intent);
                }
            }
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSuccess(String t, int requestCode) {
        if (requestCode == 1) {
            // The follow call counts as successful only if the response text contains "200";
            // otherwise nothing is refreshed or broadcast.
            if (t.contains("200")) {
                adapter.refresh(friend);

                Intent intent = new Intent(ACTION);
                intent.putExtra("flag", "follow");
                intent.putExtra("friend", friend.isFollow);
                sendBroadcast(intent);
            }
        } else {
            // Any other request code is read as a list page; a parse error is only logged, so the
            // list stays as it was and onRefreshFinish is not reached.
            try {
                FriendResult bean = GsonUtils.getBean(t, FriendResult.class);
                if (bean.isSuccess()) {
                    setData(bean.friendList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(List<Friend> t) {
        validate(t);
        if (adapter == null) {
            adapter = new FriendAttentionOrFanAdapter(t, this, flag);
            listView.setAdapter(adapter);
        } else {
            adapter.addToListBack(t);
        }
        // A page of 10 or more rows keeps load-more on; a page of 7, or a null list, means the end
        // was reached and turns it off.
        if (t != null && t.size() >= 10){
            listView.setMoreEnable(true);
        }else{
            listView.setMoreEnable(false);
        }
        listView.onRefreshFinish();
    }

    /**
     * Written by addOrRemoveAttention and read by onSuccess for request code 1; a second tap
     * before the reply arrives replaces it.
     */
    private Friend friend;

    public void addOrRemoveAttention(Friend f) {
        JSONObject obj = null;
        Log.e("flag1",f.isFollow+"");
        try {
            friend = f;
            obj = new JSONObject();
            obj.put("uuid", f.createBy);
            // Sends the friend's current isFollow unchanged; the row is only refreshed after the
            // server replies.
            obj.put("flag", f.isFollow);
            postDialog(R.string.service_uri_follow, obj, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleString() {
        return "follow".equals(flag) ? getString(R.string.title_attention) : getString(R.string.title_fans);
    }

    @Override
    protected void request() {
        if (adapter != null) {
            // The next page starts after the rows already loaded, e.g. 20 loaded rows gives start
            // 20; before the first page start keeps its inherited value.
            start = adapter.getCount();
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("limit", limit);
            obj.put("start", start);
            obj.put("flag", flag);
            post(R.string.service_uri_followOrfan, obj, isShowLoading);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isReturn() {
        return false;
    }
}
