/*
 * Shows one forum article's replies in a pull-to-refresh list and lets the user reply, favorite,
 * share and report. Every network call goes through the inherited post helpers, and its result
 * comes back to onSuccess with a numeric flag: 100 for a sent reply, 200 for a favorite toggle,
 * 888 for the newest single reply, 400 for a report, and anything else for a page of replies. The
 * shared jsonObject carries a pending "replyTo" from the reply handler until a reply succeeds.
 * When leaving, goBack returns the article with its favorite state so the caller can update its
 * own row.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.adapter.ForumFragmentDetailAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.CommonDialog.CommonDialogEnterListener;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.r.widget.popupwindow.CustomPopupWindow;
import cn.ixvito.common.notgarble.r.widget.popupwindow.MorePopupWindow;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.bean.BbsReply;
import cn.ixvito.common.notgarble.unr.bean.PublishReply;
import cn.ixvito.common.notgarble.unr.bean.ResultBean;
import cn.ixvito.common.notgarble.unr.bean.bbsReplyData;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.ArrayList;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"HandlerLeak", "NewApi"})
public class ForumFragmentDetailActivity extends BaseHttpTitleActivity {
    public static final String BBSARTICLE = "bbsarticle";
    static final String TAG = ForumFragmentDetailActivity.class.getSimpleName();

    private BBSArticle article;

    // Last page response; its isFavor decides whether collect() favors directly or asks before
    // unfavoring.
    private bbsReplyData bbsReplyData;

    RefreshListView listview;
    // True only for the first load and reLoad; refresh and load-more turn it off.
    boolean isShowLoad = true;
    ForumFragmentDetailAdapter adapter;
    private String contant;
    // Body of the next reply. The reply handler may add "replyTo", and it is replaced with an
    // empty object after a successful send.
    JSONObject jsonObject;

    private CustomPopupWindow mReportPopupWindow;
    private View mRightTitleView;
    // Counts successful favorite toggles; goBack reads its parity.
    private int count;
    // Error number of the last failure; reLoad matches it against the request flags to retry the
    // same call.
    private int failCode;
    CommonDialog commonDialog;

    @Override
    protected int getContentView() {
        article = (BBSArticle) getIntent().getSerializableExtra(BBSARTICLE);
        // "-1" means the favorite state was not changed here; goBack resets it to this unless the
        // toggles leave a net change.
        article.isFavor = "-1";
        return R.layout.forum_fragment_detail_activity;
    }

    public void goBack() {
        // An even count means the toggles cancel out, e.g. favor then unfavor gives count 2, and
        // "-1" is sent back; one toggle gives count 1 and keeps "1" or "0".
        if (count % 2 == 0) {
            article.isFavor = "-1";
        }
        Intent intent = new Intent();
        intent.putExtra("article", article);
        // Sets result code 100 with the article before the screen closes, so both the title back
        // button and the back key return it.
        setResult(100, intent);
    }

    @Override
    protected void initView(View savedInstanceState) {
        jsonObject = new JSONObject();
        listview = (RefreshListView) findViewById(R.id.lv_pacakge);
        replyContent = (EditText) findViewById(R.id.send_comment_context);
        findViewById(R.id.send_comment).setOnClickListener(this);
        /**右边弹出*/
        initRightTitleView();
        setData();
        initMorePopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:// 右边弹出menu
                showMorePop();
                break;
            case R.id.send_comment:
                reply();
                break;
            case R.id.report_ok:
                confirmReport();
                // The popup is dismissed whether the report is sent now or after login.
                mReportPopupWindow.dismiss();
                break;
        }
    }

    private void confirmReport() {
        // A logged-in user reports at once; otherwise onActivityResult sends the report when
        // request 8888 returns RESULT_OK.
        if (!ServiceApplication.getInstance().isLogin()) {
            loginActivity();
        } else {
            submitReport();
        }
    }

    // Pull-to-refresh reloads from the first page. Both it and load-more fetch without the
    // blocking loader.
    private void setData() {
        listview.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                isShowLoad = false;
                // Dropping the adapter makes setListViewData build a new one instead of appending,
                // and start 0 makes request() fetch the first page.
                adapter = null;
                start = 0;
                request();
            }

            @Override
            public void onLoadMoring() {
                // The adapter is kept, so request() starts after the replies already loaded.
                isShowLoad = false;
                request();
            }

        });
        listview.setMoreEnable(true);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Subtracts the list headers plus one more row, e.g. with one header view the row
                // at position 2 is reply 0. Out-of-range presses still return true so the long
                // click is consumed.
                int index = position - listview.getHeaderViewsCount() - 1;
                Logger.d(TAG, "index=" + index);
                if (adapter == null || index < 0 || index >= adapter.getCount()) {
                    return true;
                }
                BbsReply reply = adapter.getItem(index);

                int width = view.getWidth();
                int height = view.getHeight();
                int frameWidth = getResources().getDimensionPixelSize(R.dimen.report_frame_width);
                int frameHeight = getResources().getDimensionPixelSize(R.dimen.report_frame_height);
                // Centers the popup over the row horizontally and lifts it above the drop-down
                // anchor. For example, a 600×100 row with a 200×80 frame gives xOffset 200 and
                // yOffset -50 + -40 = -90.
                int xOffset = width / 2 - frameWidth / 2;
                int yOffset = -height / 2 + (-frameHeight / 2);
                showReportPop(view, reply, xOffset, yOffset);

                return true;
            }
        });
    }

    private void setListViewData(ArrayList<BbsReply> list) {
        if (adapter == null) {
            adapter = new ForumFragmentDetailAdapter(list, ForumFragmentDetailActivity.this, article, handler);
            listview.setAdapter(adapter);
        } else {
            adapter.addToListBack(list);
        }
        // Load-more stays on only when a full page came back; a short page or a null list means
        // the end was reached.
        if (list != null && list.size() >= limit) {
            listview.setMoreEnable(true);
        } else {
            listview.setMoreEnable(false);
        }
        // Ends the refresh or load-more animation in both cases.
        listview.onRefreshFinish();
    }

    // When the reply-to prefix set by the handler is present, everything up to and including its
    // colon is dropped. Otherwise j is -1 and the whole text is kept.
    private void reply() {
        String text = replyContent.getText().toString();
        // For example, a text of the reply prefix plus "Alice:hello" gives j at the colon and a
        // body of "hello". Typing the prefix by hand is not enough, because "replyTo" must also
        // have been set.
        int j = (jsonObject.has("replyTo") && text.startsWith(getString(R.string.forum_detail_re))) ? text.indexOf(":") : -1;
        contant = text.substring(j + 1);
        if (StringUtils.isNotEmpty(contant)) {// 判断回复的二次回复
            if (!ServiceApplication.getInstance().isLogin()) {
                // Request code 200 makes onActivityResult call refinalNew; the reply itself is not
                // sent after login.
                startActivityForResult(new Intent(ForumFragmentDetailActivity.this,
                        LoginActivity.class), 200);
            } else {
                SendReply();
            }
        } else {
            ToastUtil.show(getString(R.string.forum_reply_null));
        }

    }

    @Override
    protected boolean isReturn() {
        goBack();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        // goBack only sets the result, so super still handles the key and closes the screen.
        return super.onKeyDown(keyCode, event);
    }

    EditText replyContent;

    @Override
    protected String getTitleString() {
        return getString(R.string.forum_news);
    }

    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onSuccess(String strMsg, int flag) {
        if (flag == 100) {
            try {
                // Reply sent. The keyboard is hidden and the reply target dropped, then the newest
                // reply is fetched (flag 888) and the counter is increased. A non-numeric
                // replyCount throws after the earlier steps have run, and the catch block swallows
                // it.
                PublishReply ptBean = GsonUtils.getBean(strMsg, PublishReply.class);
                if (ptBean.isSuccess()) {
                    ToastUtil.show(ptBean.msg);
                    KeyBoardCancle();
                    jsonObject = new JSONObject();

                    requestNewData();
                    replyContent.setText("");
                    article.replyCount = ((Integer.parseInt(article.replyCount) + 1) + "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == 200) {
            try {
                PublishReply ptBean = GsonUtils.getBean(strMsg, PublishReply.class);

                if (ptBean.isSuccess()) {
                    // The old state decides the new one: 0 becomes 1 (favored) and anything else
                    // becomes 0. Each success counts toward the goBack parity.
                    if (Integer.parseInt(bbsReplyData.isFavor) == 0) {
                        ToastUtil.show(R.string.collect_succeed);
                        bbsReplyData.isFavor = "1";
                        article.isFavor = "1";
                        count = ++count;
                        mMorePopupWindow.setFavorDrawableLeft(R.drawable.more_collected);
                    } else {
                        ToastUtil.show(R.string.collect_cancel);
                        bbsReplyData.isFavor = "0";
                        article.isFavor = "0";
                        count = ++count;
                        mMorePopupWindow.setFavorDrawableLeft(R.drawable.more_normal);
                    }
                } else {
                    // On a failed toggle the article goes back to "-1", so goBack reports no
                    // change, and the menu shows the favored icon.
                    article.isFavor = "-1";
                    bbsReplyData.isFavor = "1";
                    mMorePopupWindow.setFavorDrawableLeft(R.drawable.more_collected);
                    ToastUtil.show(ptBean.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == 888) {
            try {
                bbsReplyData rBean = GsonUtils.getBean(strMsg, bbsReplyData.class);
                if (rBean.isSuccess()) {
                    // Puts the single reply returned by requestNewData at the top of the list. If
                    // the adapter is null, the exception is caught and printed.
                    adapter.getList().add(0, rBean.bbsReply.get(0));
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == 400) {
            // The report result is only logged and nothing is shown to the user.
            ResultBean rBean = GsonUtils.getResult(strMsg, false);
            if (rBean.isSuccess()) {
                Logger.d(TAG, rBean.getMsg());
            } else {
                Logger.e(TAG, rBean.getMsg());
            }
        } else {
            try {
                bbsReplyData rBean = GsonUtils.getBean(strMsg, bbsReplyData.class);
                if (rBean.isSuccess()) {
                    // A page of replies. It also refreshes bbsReplyData, so the favorite icon and
                    // the next collect() use the server's latest isFavor.
                    bbsReplyData = rBean;
                    if (Integer.parseInt(rBean.isFavor) == 0) {
                        mMorePopupWindow.setFavorDrawableLeft(R.drawable.more_normal);
                    } else {
                        mMorePopupWindow.setFavorDrawableLeft(R.drawable.more_collected);
                    }
                    setListViewData(rBean.bbsReply);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // Nothing is shown here; the stored code is used by reLoad.
        failCode = errorNo;
        Log.e("321", "strMsg:" + strMsg);

    }

    public void KeyBoardCancle() {
        // peekDecorView returns null before the window's view exists, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*
     * 回复论坛內容
     */
    protected void SendReply() {
        try {
            // Writes into the shared object, so a "replyTo" set by the handler is sent with the
            // body.
            jsonObject.put("replyContent", contant);
            jsonObject.put("articleUUID", article.uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(R.string.sendBbsReply, jsonObject, 100, true);
    }

    @Override
    protected void request() {
        if (adapter != null) {
            // Continues after the replies already shown, e.g. 20 loaded rows give start 20. After
            // a refresh the adapter is null and start keeps the 0 set by onRefresh.
            start = adapter.getList().size();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("start", start);
            json.put("limit", limit);
            json.put("articleUUID", article.uuid);
            post(R.string.searchBbsReply, json, isShowLoad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void requestNewData() {
        JSONObject json = new JSONObject();
        try {
            // Fetches only the first reply of the article (start 0, limit 1), which the 888 branch
            // adds above the existing rows.
            json.put("start", 0);
            json.put("limit", 1);
            json.put("articleUUID", article.uuid);
            post(R.string.searchBbsReply, json, 888, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void addFavo() {
        // Final so the dialog listener can add "isFavor" to it later.
        final JSONObject object = new JSONObject();
        try {
            object.put("articleUUID", article.uuid);
            // Unfavoring needs confirmation through a lazily created dialog that is reused;
            // favoring posts at once. Both post with flag 200.
            if (Integer.parseInt(bbsReplyData.isFavor) == 1) {

                if (commonDialog == null)
                    commonDialog = new CommonDialog(ForumFragmentDetailActivity.this);
                commonDialog.setEnterButton(getString(R.string.str_enter), new CommonDialogEnterListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            object.put("isFavor", "0");
                            post(R.string.addFavorArticle, object, 200, true);
                            commonDialog.cancel();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                commonDialog.setCancelButton(getString(R.string.str_cancel), null);
                commonDialog.setMessage(getString(R.string.cancel_collect));
                commonDialog.show();
            } else {
                object.put("isFavor", "1");
                post(R.string.addFavorArticle, object, 200, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void collect() {
        if (!ServiceApplication.getInstance().isLogin()) {
            startActivityForResult(new Intent(ForumFragmentDetailActivity.this, LoginActivity.class), 200);
        } else {
            addFavo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both login prompts, from reply() and collect(), use request code 200 and end in
        // refinalNew whatever the result.
        if (requestCode == 200) {
            refinalNew();
        }
        if (requestCode == 8888 && resultCode == RESULT_OK) { //登录
            submitReport();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void reLoad() {
        // Retries the call matching the failed flag. Any other code reloads the current page with
        // the loader shown.
        if (failCode == 888) {
            requestNewData();
        } else if (failCode == 100) {
            SendReply();
        } else if (failCode == 200) {
            addFavo();
        } else {
            isShowLoad = true;
            this.request();
        }
    }

    /*
   * 二次回复
   */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The row index sent with the message is one higher than the list index, hence the i -
            // 1.
            int i = msg.arg1;
            // a pull-to-refresh drops the adapter until the first page is back
            if (adapter == null) {
                return;
            }
            BbsReply bbsbean = adapter.getList().get(i - 1);
            try {
                // Puts the prefix, the author's name and a colon in the input and sets "replyTo";
                // reply() later removes this prefix before sending.
                String npp = getString(R.string.forum_detail_re) + bbsbean.createByName + ":";
                jsonObject.put("replyTo", bbsbean.createBy);
                replyContent.setText(npp);
                // Places the cursor after the prefix so the user types the reply body there.
                replyContent.setSelection(npp.length());
                replyContent.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(replyContent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    private MorePopupWindow mMorePopupWindow;

    /**
     * 初始化右边的弹出菜单
     */
    private void initMorePopupWindow() {
        mMorePopupWindow = new MorePopupWindow(this);
        mMorePopupWindow.setShareButton(R.drawable.more_share,
                new MorePopupWindow.OnMyClickListener() {

                    @Override
                    public void onClick() {
                        Logger.d(TAG, "share");
                        share();
                    }
                });

        // Starts with the normal icon; each page load and favorite result changes it to match
        // isFavor.
        mMorePopupWindow.setFavorButton(R.drawable.more_normal,
                new MorePopupWindow.OnMyClickListener() {

                    @Override
                    public void onClick() {
                        Logger.d(TAG, "collect");
                        collect();
                    }
                });

        mMorePopupWindow.setReportButton(R.drawable.more_report,
                new MorePopupWindow.OnMyClickListener() {

                    @Override
                    public void onClick() {
                        Logger.d(TAG, "report");
                        startReportActivity();
                    }
                });

    }

    private void initReportPopupWindow(BbsReply reply) {
        View contentView = inflater.inflate(R.layout.popupmenu_report, null);
        // Clicks reach onClick, where the report_ok id sends the report.
        contentView.setOnClickListener(this);
        mReportPopupWindow = new CustomPopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // submitReport reads the long-pressed reply back from this tag.
        mReportPopupWindow.getContentView().setTag(reply);
    }

    private void initRightTitleView() {
        mRightTitleView = inflater.inflate(R.layout.view_right_title, null);
        mRightTitleView.findViewById(R.id.title_right).setOnClickListener(this);
        setRightView(mRightTitleView);
    }

    final void share() {
        ShareData shareData = new ShareData();
        if (article.urls != null && article.urls.size() > 0) {
            shareData.setImagePath(article.urls.get(0));
        }
        // The article's first image is used when it has one, and the title is passed as the extra
        // URL.
        shareData.setShareUrl(modelBiz.version.shareUrl);
        shareData.setExtraUrl(article.title);
        MyShareDialog myShareDialog = new MyShareDialog(this, shareData);
        myShareDialog.show();
    }

    private void showMorePop() {
        // Each click on the title button toggles the menu; it is built here only if initView has
        // not built it already.
        if (mMorePopupWindow == null) {
            initMorePopupWindow();
            mMorePopupWindow.showAsDropDown(rightView);
        } else if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            mMorePopupWindow.showAsDropDown(rightView);
        }
    }

    /**
     * 显示popupwindow
     *
     * @param view
     */
    final void showReportPop(View view, BbsReply reply, int xOffset, int yOffset) {
        if (mReportPopupWindow == null) {
            initReportPopupWindow(reply);
            mReportPopupWindow.showAsDropDown(view, xOffset, yOffset);
        } else if (mReportPopupWindow.isShowing()) {
            mReportPopupWindow.dismiss();
        } else {
            // the popup is reused, so it has to carry the reply that was long-pressed now
            mReportPopupWindow.getContentView().setTag(reply);
            mReportPopupWindow.showAsDropDown(view, xOffset, yOffset);
        }
    }

    final void startReportActivity() {
        Intent intent = new Intent(this, ReportActivity.class);
        // Type "1" reports the whole article; submitReport uses type "3" plus a replyUUID for a
        // single reply.
        intent.putExtra("reportType", "1");
        intent.putExtra("inforUUID", article.uuid);
        startActivity(intent);
    }

    private void submitReport() {
        // Relies on the popup having been created by a long press, because the reply comes from
        // its tag.
        View popupView = mReportPopupWindow.getContentView();
        BbsReply report = (BbsReply) popupView.getTag();
        try {
            JSONObject observer = new JSONObject();
            observer.put("reportType", "3");
            observer.put("inforUUID", article.uuid);
            observer.put("replyUUID", report.uuid);
            // Flag 400 sends the result to the log branch of onSuccess without the blocking
            // loader.
            post(R.string.url_addReport, observer, 400, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
