/*
 * Shows the user's forum activity under three tabs picked from a horizontal title strip, all
 * sharing one RefreshListView. Tabs 0 and 2 go through request(), which posts to one of two URLs
 * depending on NotstartByMe and fills a MyForumStartOrLoveByMeAdapter. Tab 1 goes through
 * requestData(), which fills a MyForumReplyToMeAdapter. Paging takes its start offset from the
 * current adapter's row count. A tab switch sets start to 0 and drops the adapter, so the next
 * response builds a fresh one. Item taps open the detail screen, and the article it returns
 * updates favor and reply counts in place.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.adapter.MyForumReplyToMeAdapter;
import cn.ixvito.common.notgarble.r.adapter.MyForumStartOrLoveByMeAdapter;
import cn.ixvito.common.notgarble.r.adapter.MyOrderTitleAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.r.widget.synsc.MyHorizontalScrollView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.bean.BBSData;
import cn.ixvito.common.notgarble.unr.bean.BBsReplyMe;
import cn.ixvito.common.notgarble.unr.bean.BbsReplyMeData;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的论坛
 */
public class MyForumActivity extends BaseHttpTitleActivity {
    private LinearLayout emptyLayout;
    private TextView startByMeForum, replyByMeForum, loveByMeForum;
    private RefreshListView listview;
    private CenterIcon centerIcon;
    TextView not_data_message;
    /**
     * Passed as the last argument of post; tab switches and reLoad set it true, while pull and
     * load-more gestures set it false.
     */
    boolean isShowLoad = true;
    /**
     * Set by load-more; while it is true, setData and setReplyMeData leave the empty-view and list
     * visibility unchanged.
     */
    boolean isMore = false;
    // 界面标示符 true 表示非我发起的 false 表示我发起的 默认false
    boolean NotstartByMe = false;
    // 是否为回复我的列表
    boolean IsreplyByMeForum = false;

    @Override
    protected int getContentView() {
        centerIcon = (CenterIcon) getIntent().getSerializableExtra(
                "centerIcon");
        return R.layout.main_forum;
    }

    @Override
    protected String getTitleString() {
        return centerIcon.title;
    }

    @Override
    protected void initView(View view) {
        not_data_message = (TextView) findViewById(R.id.not_data_message);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        startByMeForum = (TextView) findViewById(R.id.start_by_me_forum);
        replyByMeForum = (TextView) findViewById(R.id.reply_by_me_forum);
        loveByMeForum = (TextView) findViewById(R.id.love_by_me_forum);
        listview = (RefreshListView) findViewById(R.id.listview);
        listview.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull only clears the loading flag here; no request is sent from this callback.
                isShowLoad = false;
            }

            @Override
            public void onLoadMoring() {
                // Load-more reissues the request for whichever tab is showing; the offset comes
                // from the current adapter's count.
                isMore = true;
                isShowLoad = false;
                if (IsreplyByMeForum) {
                    requestData();
                } else {
                    request();
                }

            }
        });
        listview.setMoreEnable(true);
        startByMeForum.setOnClickListener(this);
        replyByMeForum.setOnClickListener(this);
        loveByMeForum.setOnClickListener(this);
        MyHorizontalScrollView titleHor = (MyHorizontalScrollView) findViewById(R.id.title_scrollview);
        initTitle(titleHor);
    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    private void initTitle(MyHorizontalScrollView titleHor) {

        // Three tabs, each 76dp wide after conversion to pixels for this screen's density.
        titleHor
                .setData(
                        3,
                        R.color.slideTagColor,
                        DensityUtil.dip2px(MyForumActivity.this, 76), 0);
        ArrayList<String> arr = new ArrayList<String>();
        arr.add(getString(R.string.reply_by_me_forum));
        arr.add(getString(R.string.reply));
        arr.add(getString(R.string.start));
        titleHor.setAdapter(new MyOrderTitleAdapter(getApplicationContext(),
                arr));
        titleHor.setOnSelectedListener(new MyHorizontalScrollView.OnSelectedListener() {

            public void onClick(int arg0) {
                // Tab 0 resets state only when coming from another tab (NotstartByMe true), so
                // tapping it again does not reload.
                if (arg0 == 0) {
                    if (NotstartByMe) {
                        NotstartByMe = false;
                        adapter = null;
                        IsreplyByMeForum = false;
                        start = 0;
                        isShowLoad = true;
                        request();
                    }
                    not_data_message.setText(getString(R.string.send_request));
                } else if (arg0 == 1) {
                    // Tab 1 reloads only when the reply list is not already showing. It clears the
                    // reply adapter, not the start/love one.
                    if (!IsreplyByMeForum) {
                        myForumReplyToMeAdapter = null;
                        NotstartByMe = true;
                        isShowLoad = true;
                        IsreplyByMeForum = true;
                        start = 0;
                        requestData();
                        not_data_message.setText(R.string.no_data_debt);
                    }
                } else {
                    // Tab 2 always resets and reloads, even if it was already selected.
                    start = 0;
                    NotstartByMe = true;
                    adapter = null;
                    isShowLoad = true;
                    IsreplyByMeForum = false;
                    request();
                    not_data_message.setText(getString(R.string.reply_by_me));
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    // 回复我的请求
    final void requestData() {
        // The next page starts after the rows already loaded: with 20 replies shown, start becomes
        // 20. A null adapter keeps the current start, which tab switches set to 0.
        if (null != myForumReplyToMeAdapter) {
            start = myForumReplyToMeAdapter.getCount();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("start", start);
            json.put("limit", limit);
            // Request code 2 routes the response to setReplyMeData.
            post(R.string.my_forum_reply_to_me_url, json, 2, isShowLoad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestFirstData(int size) {
        JSONObject json = new JSONObject();
        try {
            json.put("start", 0);
            json.put("limit", size);
            // Request code 3 asks for the first size replies; onSuccess prepends them to the
            // existing reply adapter.
            post(R.string.my_forum_reply_to_me_url, json, 3,
                    isShowLoad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setData(List<BBSArticle> list) {
        // The first page creates and sets the adapter; later pages are appended to the end of it.
        if (null == adapter) {
            adapter = new MyForumStartOrLoveByMeAdapter(this, list);
            listview.setAdapter(adapter);
        } else {
            adapter.addToListBack(list);

        }
        // A full page (size at least limit) means more rows may exist, so load-more stays on; a
        // shorter or null page turns it off.
        if (null != list && list.size() >= limit) {
            listview.setMoreEnable(true);
        } else {
            listview.setMoreEnable(false);
        }
        // Only a first load decides between the empty layout and the list; appended pages never
        // hide the list.
        if (!isMore) {
            if (validate(list)) {
                emptyLayout.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setReplyMeData(ArrayList<BbsReplyMeData> list) {
        // Follows the same create-or-append, load-more and empty-view rules as setData, using the
        // reply adapter.
        if (null == myForumReplyToMeAdapter) {
            myForumReplyToMeAdapter = new MyForumReplyToMeAdapter(list,
                    this);
            listview.setAdapter(myForumReplyToMeAdapter);
        } else {
            myForumReplyToMeAdapter.addToListBack(list);
        }
        if (null != list && list.size() >= limit) {
            listview.setMoreEnable(true);
        } else {
            listview.setMoreEnable(false);
        }
        if (!isMore) {
            if (validate(list)) {
                emptyLayout.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        Log.e("JSON", result);
        // The refresh or load-more indicator is stopped for every response, whatever its request
        // code.
        listview.onRefreshFinish();
        BBSData bbsData;
        BBsReplyMe replyMe;
        if (requestCode == 1) {
            try {
                bbsData = GsonUtils.getBean(result, BBSData.class);
                // An unsuccessful result changes nothing. Parse errors are only printed.
                if (bbsData.isSuccess()) {
                    setData(bbsData.bbsArticle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 2) {
            try {
                replyMe = GsonUtils.getBean(result, BBsReplyMe.class);
                if (replyMe.isSuccess()) {
                    setReplyMeData(replyMe.bbsReply);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                replyMe = GsonUtils.getBean(result, BBsReplyMe.class);
                // Head inserts need an existing reply adapter; without one this response is
                // ignored.
                if (replyMe.isSuccess() && myForumReplyToMeAdapter != null) {
                    myForumReplyToMeAdapter.addToListHead(replyMe.bbsReply);
                    myForumReplyToMeAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void reLoad() {
        // Shows the loading dialog and repeats the request for the tab currently showing.
        isShowLoad = true;
        if (IsreplyByMeForum) {
            requestData();
        } else {
            request();
        }

    }

    @Override
    protected void request() {
        // Same offset rule as requestData, but counted on the start/love adapter.
        if (null != adapter) {
            start = adapter.getCount();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("start", start);
            json.put("limit", limit);
            // NotstartByMe false (tab 0) posts to my_forum_start; true (tab 2) posts to
            // my_forum_start_and_love_url. Both use code 1.
            if (!NotstartByMe) {
                post(R.string.my_forum_start, json, 1, isShowLoad);
            } else {
                post(R.string.my_forum_start_and_love_url, json, 1,
                        isShowLoad);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tab's data lives in its own adapter. A null adapter means the next response creates one
     * and rebinds it to the list.
     */
    MyForumReplyToMeAdapter myForumReplyToMeAdapter;
    MyForumStartOrLoveByMeAdapter adapter;

    @Override
    protected boolean validate(Object data) {
        if (data instanceof List<?>) {
            List<?> list = (List<?>) data;
            if (null == list || list.size() == 0) {
                return true;
            }
        } else {
            if (null == data) {
                return true;
            }
        }
        return false;
    }

    public void ListviewOnItemClick(int p) {
        if (!IsreplyByMeForum) {
            // List positions include header rows, so the header count is subtracted to get the
            // adapter index. With one header, position 3 maps to element 2.
            BBSArticle bbsArticle = adapter.getList().get(
                    p
                            - listview
                            .getHeaderViewsCount());
            Intent intent = new Intent(MyForumActivity.this,
                    ForumFragmentDetailActivity.class);
            intent.putExtra("bbsarticle", bbsArticle);
            // Code 101 marks a start/love item, and only that code triggers updateData on return.
            // Reply items use 102.
            startActivityForResult(intent, 101);
        } else {
            BbsReplyMeData replyMeData = myForumReplyToMeAdapter.getList().get(
                    p
                            - listview
                            .getHeaderViewsCount());
            Intent intent = new Intent(MyForumActivity.this,
                    ForumFragmentDetailActivity.class);
            intent.putExtra("bbsarticle", replyMeData.bbsArticle);
            startActivityForResult(intent, 102);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle b = data.getExtras(); // 获取Bundle对象

        // The detail screen returns the possibly changed article under the "article" extra.
        BBSArticle article = (BBSArticle) b
                .getSerializable("article");

        if (requestCode == 101) {
            updateData(article, 101);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void updateData(BBSArticle article, int data) {
        if (null == article) {
            return;
        }
        if (data == 101 && null != adapter) {
            // isFavor "0" means the user unfavored the article; that is used below to decide
            // whether it is dropped from the list.
            boolean unfavored = "0".equals(article.isFavor);
            List<BBSArticle> list = adapter.getList();
            for (BBSArticle b : list) {
                // Matching uses String.contains on uuid, not equality.
                if (b.uuid.contains(article.uuid)) {
                    int sd = Integer
                            .parseInt(article.isFavor);
                    // isFavor "0" lowers favorCount by one ("5" becomes "4") and "1" raises it by
                    // one; any other value leaves the count as it is.
                    if (sd == 0) {
                        b.favorCount = ""
                                + (Integer
                                .parseInt(b.favorCount) - 1);
                        b.favorCount = b.favorCount
                                .trim();
                    } else if (sd == 1) {
                        b.favorCount = ""
                                + (Integer
                                .parseInt(b.favorCount) + 1);
                        b.favorCount = b.favorCount
                                .trim();
                    }
                    b.replyCount = article.replyCount;// 更新回复数量

                    // The matched list element replaces article, so the later remove call removes
                    // the list's own object.
                    article = b;
                }
            }
            // On the non-"started by me" tabs an entry that the user has just unfavored is
            // dropped.
            if (NotstartByMe && unfavored) {
                list.remove(article);

                // Removing the last entry switches to the empty layout.
                if (null != list && list.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
            }

            // Redraws the list after the count changes and any removal.
            adapter.notifyDataSetChanged();
        }
    }
}
