/*
 * Shows one category's rich-data items as a paged two-column list with pull-to-refresh and
 * load-more. The first page can come from the arguments, and later pages are posted with start,
 * limit, module, layout and category ids. Because request() runs only while mOutRichDatas is null,
 * each refresh or load-more clears that list first, and the reset adapter and the isMore flag
 * decide whether a response replaces the list or is appended.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;
import cn.ixvito.common.notgarble.unr.bean.RichCategory;
import cn.ixvito.common.notgarble.unr.bean.RichData;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ProductDisplayFragment01 extends BaseHttpFragment {
    public static final String EXTRA_CATEGORY = "extra_category", EXTRA_DATA = "extra_data",
            EXTRA_HOME_ICON = "extra_home_icon";
    private RichCategory mOutRichCategory;
    /**
     * Holds the preloaded first page, and stays non-null only until the first refresh or
     * load-more. While it is non-null, request() sends nothing.
     */
    List<RichData> mOutRichDatas;
    private RefreshListView listView;
    FragmentAdapter adapter;
    /**
     * Offset sent with the next page request. It is reset to 0 on refresh and derived from the
     * adapter on load-more.
     */
    int start = 0;
    // 是否显示加载框，下拉刷新和加载更多时不显示
    boolean isShowLoading = true;
    /**
     * True for a load-more response. It skips validate so that an empty next page is not treated
     * as an empty category.
     */
    boolean isMore = false;

    // 模块父类的数据
    private HomeIcon outHomeIcon;

    /**
     * The system needs a no-argument constructor when it re-creates the fragment.
     */
    public ProductDisplayFragment01() {
    }

    @SuppressLint("ValidFragment")
    public ProductDisplayFragment01(HomeIcon outHomeIcon) {
        this.outHomeIcon = outHomeIcon;
    }

    @Override
    protected int getCreateView() {
        Bundle bundle = getArguments();
        mOutRichCategory = (RichCategory) bundle.getSerializable(EXTRA_CATEGORY);
        mOutRichDatas = (List<RichData>) bundle.getSerializable(EXTRA_DATA);
        // A fragment that the system re-creates through the no-argument constructor takes the
        // home icon from the arguments.
        if (outHomeIcon == null) {
            outHomeIcon = (HomeIcon) bundle.getSerializable(EXTRA_HOME_ICON);
        }
        return R.layout.product_display_fragment01;
    }

    @Override
    protected void initView(View v) {
        listView = (RefreshListView) v.findViewById(R.id.listview);
        listView.setRefreshEnable(true);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter and the offset makes the next response build a new adapter
                // instead of appending to the old one.
                adapter = null;
                start = 0;
                isMore = false;
                isShowLoading = false;
                mOutRichDatas = null;
                request();
            }

            @Override
            public void onLoadMoring() {
                /** 加载下一页数据 */
                mOutRichDatas = null;
                isShowLoading = false;
                isMore = true;
                request();
            }
        });

        listView.setMoreEnable(true);
        // Preloaded data is shown only once, while no adapter exists yet.
        if (mOutRichDatas != null && mOutRichDatas.size() > 0 && adapter == null) {
            setData(mOutRichDatas);
        }
    }

    private void setData(List<RichData> mOutRichDatas) {
        adapter = new FragmentAdapter(mOutRichDatas, getActivity());
        listView.setAdapter(adapter);
        // A full page, with at least limit items, suggests more may follow. A shorter page turns
        // load-more off.
        if (mOutRichDatas != null && mOutRichDatas.size() >= limit) {
            listView.setMoreEnable(true);
        } else {
            listView.setMoreEnable(false);
        }
        listView.onRefreshFinish();
    }

    @Override
    protected void onFailure(int requestCode, String result) {
        super.onFailure(requestCode, result);
        listView.onRefreshFinish();
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        try {
            ProductDisplayResult resultBean = GsonUtils.getBean(result, ProductDisplayResult.class);
            setrequestData(resultBean.richDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setrequestData(List<RichData> mOutRichDatas) {
        if (!isMore) {
            validate(mOutRichDatas);
        }
        // The first non-empty response creates the adapter. Later non-empty responses append
        // through addToListBack. An empty response leaves the list as it is.
        if (mOutRichDatas != null && mOutRichDatas.size() > 0 && adapter == null) {
            adapter = new FragmentAdapter(mOutRichDatas, getActivity());
            listView.setAdapter(adapter);
        } else if (mOutRichDatas != null && mOutRichDatas.size() > 0 && adapter != null) {
            adapter.addToListBack(mOutRichDatas);
        }
        if (mOutRichDatas != null && mOutRichDatas.size() >= limit) {
            listView.setMoreEnable(true);
        } else {
            listView.setMoreEnable(false);
        }
        listView.onRefreshFinish();

    }

    @Override
    protected void reLoad() {
        request();
    }

    @Override
    protected void request() {
        if (mOutRichDatas == null) {
            if (adapter != null) {
                // The adapter counts rows, so twice the row count is the number of items already
                // shown. For example, 10 loaded items give 5 rows, and the start becomes 10.
                start = adapter.getCount() * 2;
            }
            JSONObject jo = new JSONObject();
            try {
                jo.put("start", start);
                jo.put("limit", limit);
                // outHomeIcon comes from the constructor or, for a fragment that the system
                // re-creates, from the arguments.
                jo.put("moduleUUID", outHomeIcon.param);
                jo.put("layoutCode", outHomeIcon.layout);
                jo.put("categoryUUID", mOutRichCategory.uuid);
                post(R.string.url_showModuleDataRichList, jo, isShowLoading);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
