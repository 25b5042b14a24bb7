/*
 * Shows a paged list of message items for the entry passed in the "homeIcon" extra, opens a detail
 * screen for a tapped item and applies the collect state that screen returns. request asks for the
 * next page, starting at the number of items already loaded. onSuccess builds the adapter from the
 * first page and appends later pages to it, and turns load-more off when a page is short. onClick
 * opens an image viewer with the showcase URLs from the most recent response.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode4;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseMessageActivity;
import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.r.detail.mode1.Detail_1_Activity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleInfoDataResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

public class Message_4_Activity extends BaseMessageActivity {

    /**
     * Offset sent with each request: zero until the adapter exists, then the adapter's item count.
     */
    private int start = 0;
    MessageModuleData serializable;
    RefreshListView message_listview;
    HomeIcon homeIcon;
    Message_4_Adapter adapter;
    /**
     * Passed as the last argument of requestData; true for the first load and after reLoad, false
     * once the user pulls to refresh or to load more.
     */
    boolean isShowLoad = true;
    /**
     * Last parsed response, kept so onClick can read its showCaseUrls.
     */
    private ModuleInfoDataResult bean;

    @Override
    protected int getContentView() {
        // homeIcon is read here, and getTitleString and request dereference it, so they depend on
        // this having run first.
        homeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
        return R.layout.util_next;
    }

    @Override
    protected String getTitleString() {
        return homeIcon.title;
    }

    @Override
    protected void initView(View mContentView) {
        message_listview = (RefreshListView) findViewById(R.id.message_listview);
        message_listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only clears the flag and sends no request, and in this class the
                // list is never cleared.
                isShowLoad = false;
            }

            @Override
            public void onLoadMoring() {
                isShowLoad = false;
                // Load-more goes through request, which takes the next offset from the adapter.
                request();
            }
        });
        message_listview.setMoreEnable(true);
    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    protected void request() {
        if (adapter != null) {
            // For example, after a first page of 10 items start becomes 10, so the next page
            // begins at item 10.
            start = adapter.getCount();
        }
        requestData(homeIcon.param, homeIcon.layout, "cUUID1", start, limit, isShowLoad);
    }

    @Override
    protected void onSuccess(String json, int id) {
        // Called before parsing, so the refresh indicator stops even when parsing throws or the
        // response reports failure.
        message_listview.onRefreshFinish();
        try {
            bean = GsonUtils.getBean(json, ModuleInfoDataResult.class);
            if (bean != null && bean.isSuccess()) {
                if (adapter == null) {
                    // Only the first page goes through validate; later pages are appended as they
                    // arrive.
                    validate(bean.moduleData);
                    adapter = new Message_4_Adapter(this, bean.moduleData);
                    message_listview.setAdapter(adapter);
                } else {
                    adapter.addToListBack(bean.moduleData);
                }
                // With limit 10, a page of 7 items or a null list turns load-more off; a full page
                // of 10 leaves it on, so the next request may return nothing.
                if (bean.moduleData == null || bean.moduleData.size() < limit) {
                    message_listview.setMoreEnable(false);
                }
                // A new listener replaces the old one on each success, and it reads the adapter's
                // list at click time, so appended items can be opened too.
                message_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(Message_4_Activity.this, Detail_1_Activity.class);
                        List<MessageModuleData> list = adapter.getList();
                        // position counts header rows, so the headers are subtracted to index the
                        // adapter list: with one header, position 3 is item 2.
                        serializable = list.get(position - message_listview.getHeaderViewsCount());
                        intent.putExtra("moduleInfoDataResult", serializable);
                        intent.putExtra("homeIcon", homeIcon);
                        startActivityForResult(intent, 1);
                    }
                });
            } else {
                showTip();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; any result that is OK and carries data is applied.
        if(resultCode == Activity.RESULT_OK && data != null){
            boolean isCollect = data.getBooleanExtra("isCollect", false);
            String uuid = data.getStringExtra("uuid");
            adapter.update(uuid, isCollect);
        }
    }

    @Override
    protected void reLoad() {
        // The retry request uses the flag as it stood before; setting it to true afterwards
        // affects the next call.
        request();
        isShowLoad = true;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a response has been parsed, because the images come from bean.
        if (bean != null) {
            Intent intent = new Intent(this, LookImageActivity.class);
            LookImage lookImage = new LookImage();
            lookImage.images = bean.showCaseUrls;
            ShareData data = new ShareData();
            data.setShareUrl(modelBiz.version.shareUrl);
            intent.putExtra("lookImage", lookImage);
            startActivity(intent);
        }

    }
}
