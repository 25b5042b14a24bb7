/*
 * Fragment that shows one picture category as a three-column pull-to-refresh grid. getCreateView
 * reads the category, home icon and any preloaded pictures from the arguments, and initView shows
 * preloaded pictures without a network call. request posts a paged query only while pic is null.
 * onSuccess passes the reply to setrequestData, which builds or extends the adapter, picks the
 * pull mode from the page size and stores the page in pic. A pull-down drops the adapter and
 * reloads from offset zero. A pull-up keeps it, so the next offset is its count. Tapping a cell
 * opens LookImageActivity at that index.
 */
package cn.ixvito.common.notgarble.r.picdisplay;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.Mode;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshGridView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.PicCategories;
import cn.ixvito.common.notgarble.unr.bean.PicDisplayBean;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

/**
 * 本类是产品展示界面的图片相册标签的界面，由于是做成一个一个的标签所以在该类里面写上一下几点
 * 1.调用接口，以得到数据，这里面包括，进原本进入界面和下拉刷新。
 */

@SuppressLint("ValidFragment")
public class ProductDisplayFragment02 extends BaseHttpFragment {
    protected static final String TAG = ProductDisplayFragment02.class.getSimpleName();
    /**
     * Argument keys written by ViewPagerAdapter02.getItem and read in getCreateView.
     */
    public static final String EXTRA_CATEGORY = "extra_category";
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_HOME_ICON = "extra_home_icon";
    /**
     * Null means the next reply builds a fresh adapter. Non-null means the reply is appended and
     * its count becomes the next offset.
     */
    FragmentAdapter adapter;
    private PullToRefreshGridView pullToRefreshGridView;
    /**
     * Offset sent as "start". A pull-down resets it to 0, and request overwrites it with the
     * adapter's count whenever an adapter exists.
     */
    int start = 0;
    /**
     * Passed as the last argument of post. Both pull handlers set it to false.
     */
    boolean isShowLoading = true;
    /**
     * When false, setrequestData passes the reply to validate before showing it. A pull-up sets it
     * to true and a pull-down back to false.
     */
    boolean isMore = false;
    private HomeIcon homeIcon;
    LookImage image;
    /**
     * Holds the preloaded or last received pictures. request sends nothing while this is non-null,
     * so each pull handler clears it first.
     */
    List<String> pic;
    private PicCategories eachCategory;

    public ProductDisplayFragment02() {
    }

    public ProductDisplayFragment02(HomeIcon homeIcon) {
        this.homeIcon = homeIcon;
    }

    /**
     * Used for pictures taken from the arguments. It always builds a new adapter rather than
     * appending.
     */
    private void setData(List<String> list) {
        adapter = new FragmentAdapter(list, getActivity());
        pullToRefreshGridView.setAdapter(adapter);
        // A full page suggests more may exist. For example, with a limit of 20, a list of 20
        // enables pulling from the end to load more, while 19 leaves only pull-down refresh.
        if (list != null && list.size() >= limit) {
            pullToRefreshGridView.setMode(Mode.PULL_FROM_END);
        } else {
            pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
        }
        pullToRefreshGridView.onRefreshComplete();
    }

    @SuppressWarnings("unchecked")
    private void setPic(List<String> list) {
        // Storing the page here also blocks further requests until a pull clears the field.
        pic = list;
        adapter.notifyDataSetChanged();
    }

    private void setrequestData(List<String> pics) {
        if (!isMore)
            validate(pics);
        // After a pull-down the adapter is null, so the first non-empty page replaces the grid's
        // adapter. Later pages are appended instead. A null or empty reply leaves the grid as it
        // was.
        if (pics != null && pics.size() > 0 && adapter == null) {
            adapter = new FragmentAdapter(pics, getActivity());
            pullToRefreshGridView.setAdapter(adapter);
        } else if (pics != null && pics.size() > 0 && adapter != null) {
            adapter.addToListBack(pics);
        }
        // The mode depends only on this page's size, so a short page stops further loading from
        // the end.
        if (pics != null && pics.size() >= limit) {
            pullToRefreshGridView.setMode(Mode.PULL_FROM_END);
        } else {
            pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
        }
        pullToRefreshGridView.onRefreshComplete();
        // Runs after the mode is set, and marks the data as loaded so request stays idle.
        setPic(pics);
    }
    /**
     * 从参数中取出当前分类和已加载的图片数据。
     */
    @Override
    protected int getCreateView() {
        // Arguments must be set before the view is created, as ViewPagerAdapter02.getItem does.
        Bundle args = getArguments();
        eachCategory = (PicCategories) args.getSerializable(EXTRA_CATEGORY);
        // A fragment that the system re-creates through the no-argument constructor takes its
        // home icon from the arguments.
        if (homeIcon == null)
            homeIcon = (HomeIcon) args.getSerializable(EXTRA_HOME_ICON);
        // Only the first pager tab receives this list. Other tabs get null here and therefore make
        // their own request.
        pic = (List<String>) args.getSerializable(EXTRA_DATA);
        return R.layout.activity_productpic_display2;
    }
    /**
     * 初始化控件，包括上拉、下拉刷新，网格图片，点击查大图
     */
    @Override
    protected void initView(View rootView) {
        pullToRefreshGridView = (PullToRefreshGridView) rootView.findViewById(R.id.pullToRefreshGridView);
        // This starting mode is replaced by setData or setrequestData once data arrives.
        pullToRefreshGridView.setMode(Mode.BOTH);
        // The label is the current date's default text at view creation.
        pullToRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(new Date() + "");
        pullToRefreshGridView.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                Logger.d(TAG, "onPullDownToRefresh");
                // Clearing the adapter makes request keep start at 0 and makes the reply replace
                // the grid instead of appending to it.
                adapter = null;
                start = 0;
                isMore = false;
                isShowLoading = false;
                pic = null;
                request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                Logger.d(TAG, "onPullUpToRefresh");
                // The adapter is kept, so request sets start to its count. For example, with 40
                // pictures shown, the next page starts at 40.
                pic = null;
                isShowLoading = false;
                isMore = true;
                request();
            }
        });
        // Preloaded pictures from the arguments are shown without a network call.
        if (pic != null && pic.size() > 0 && adapter == null) {
            setData(pic);
        }
        // 设置为3列
        pullToRefreshGridView.getRefreshableView().setNumColumns(3);
        // 设置两列的间距像素
        pullToRefreshGridView.getRefreshableView().setHorizontalSpacing(10);
        pullToRefreshGridView.getRefreshableView().setVerticalSpacing(10);
        // 可以设置数据填充的模式
        pullToRefreshGridView.getRefreshableView().setStretchMode(2);
        // A transparent selector hides the default pressed highlight on cells.
        pullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        pullToRefreshGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.d(TAG, "position=" + position);

                image = new LookImage();
                image.index = position;
                // Passes the full list of the adapter that the grid shows (a pull-down clears the
                // field until its reply), so the viewer can page through every loaded picture
                // from the tapped index.
                image.images = ((FragmentAdapter) parent.getAdapter()).getList();

                Intent intent = new Intent(getActivity(), LookImageActivity.class);
                intent.putExtra("lookImage", image);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        // Ends the pull animation so the user can pull again after an error.
        pullToRefreshGridView.onRefreshComplete();
    }

    @Override
    protected void onSuccess(String content, int id) {
        try {
            // Parse errors are printed and otherwise ignored.
            PicDisplayBean bean = GsonUtils.getBean(content, PicDisplayBean.class);

            setrequestData(bean.pics);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void reLoad() {
        // Like any call to request, this sends nothing while pic is non-null.
        request();
    }

    @Override
    protected void request() {
        // Both pull handlers clear pic, and so does the start of a fragment that got no preloaded
        // list. That is when a request goes out.
        if (pic == null) {
            if (adapter != null) {
                // 从上拉、下拉加载的时候request，开始应该是当前的数量
                start = adapter.getCount();
            }
            JSONObject params = new JSONObject();
            try {
                // For example, after a pull-up with 40 pictures shown and a limit of 20, this
                // sends start 40 and limit 20.
                params.put("start", start);
                params.put("limit", limit);
                params.put("moduleUUID", homeIcon.param);
                params.put("categoryUUID", eachCategory.uuid);
                // The endpoint path comes from a string resource, and isShowLoading is false for
                // every pull-triggered request.
                post(R.string.bookpic_list, params,
                        isShowLoading);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
