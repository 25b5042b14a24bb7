/*
 * Builds a home screen with a scrolling image banner at the top, four colored tiles and a "more"
 * tile below it, and three bottom buttons. onCreate reads the page entries and the configured
 * maximum count, and initView styles the tiles from the first four homepage entries and the "more"
 * settings. request then fetches banner data over HTTP. A successful response goes to setData,
 * which loads the image urls into the banner and sends image taps to startModelActivity; a failure
 * goes to setNoData, whose image tap calls request again. Tile taps and handler messages end in
 * satrtAct, while the four icon areas open user-defined entries through onclick and
 * startActivityByHomeIcon.
 */
package cn.ixvito.common.notgarble.r.home.model_30;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity_30 extends BaseHomeActivity implements View.OnClickListener,
        OnMyClickListener {
    private AdvertisingView2D home_layout30_adv2d;
    /**
     * Pages from the last successful response; the banner click listener indexes into this list
     * with the tapped position.
     */
    List<CarHomePage> carHomePages;
    /**
     * Banner image urls, created in onCreate before request runs because setData appends to it.
     */
    private List<String> mList;

    /**
     * Number of homepage entries, read in onCreate before initView, which depends on it.
     */
    private int size;
    /**
     * Configured maximum tile count; when size exceeds it, initView keeps mMaxCount - 1 real
     * entries and fills the last slot with "more".
     */
    private int mMaxCount;
    private boolean hasMore;
    private int totalHeight;
    private List<BaseHomeBean> list;
    /**
     * Row height for every tile, computed once when the class is initialized, so a later change to
     * the application width does not update it. For a width of 1280, 1280 * 9 / 32 = 360, giving
     * 361.
     */
    public static int ItemHeight = (int) Math.ceil(ServiceApplication.getInstance().width * 9 / 32) + 1;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * satrtAct runs on that thread. Message codes 0 to 3 map to the same satrtAct index, 10 maps
     * to 4, 4 maps to 44, and any other code is ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
                satrtAct(0);
                break;
            case 1:
                satrtAct(1);
                break;
            case 2:
                satrtAct(2);
                break;
            case 3:
                satrtAct(3);
                break;
            case 10:
                satrtAct(4);
                break;
            case 4:
                satrtAct(44);
                break;

            default:
                break;
            }
        }

    };

    /**
     * 当字数少于8个时，返回原来的title；当字数不少于8，并且小于16时，第一行是原来的title的前8个
     * 字，第二行是原来的title的8个字以后的字儿；当字数不少于16时，第一行是原来的title的前8个字，第二行是原来
     * 的title的第8到16个字，其他字不显示
     */
    private String getTitle(String title) {
        // A null title throws here. A title of exactly 16 characters takes the else branch, where
        // substring(8, 16) is the whole remainder, so nothing is dropped.
        if (title.length() >= 8)
            if (title.length() < 16)
                title = title.substring(0, 8) + "\n"
                        + title.substring(8, title.length());
            else
                title = title.substring(0, 8) + "\n"
                        + title.substring(8, 16);
        return title;
    }

    /**
     * Each of the three bottom icons registers this activity as its listener, so their taps arrive
     * in onMyClick.
     */
    private void initBottom() {
        HomeBottomLayout home_bottom_layout = (HomeBottomLayout) findViewById(R.id.home_bottom_layout);
        home_bottom_layout.setLineVisibility(View.VISIBLE);
        home_bottom_layout.setBottomIB_1(R.drawable.home_bottom_msg_incar, this);
        home_bottom_layout
                .setBottomIB_2(R.drawable.home_bottom_telephone_service, this);
        home_bottom_layout.setBottomIB_3(R.drawable.home_bottom_service_site,
                this);
    }

    /**
     * Needs at least four homepage entries, because the tiles read indexes 0 to 3 directly.
     * Color.parseColor throws IllegalArgumentException on any color string it cannot parse.
     */
    private void initView() {
        initTitle();
        initBottom();
        list = new ArrayList<BaseHomeBean>();
        home_layout30_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout30_adv2d);
        home_layout30_adv2d.setFocusable(true);
        home_layout30_adv2d.setFocusableInTouchMode(true);
        home_layout30_adv2d.requestFocus();
        // The id 1 assigned here is the anchor that the RelativeLayout.BELOW rule below refers to,
        // so the content area is placed under the banner. Changing one value without the other
        // breaks that placement.
        home_layout30_adv2d.setId(1);

        // With mMaxCount 5 and size 8, indexes 0 to 3 are copied, index 4 becomes the "more" bean,
        // and the loop stops, leaving five beans.
        if (size > mMaxCount) {
            hasMore = true;
            for (int i = 0; i < size; i++) {
                if (i != (mMaxCount - 1)) {
                    BaseHomeBean bean = new BaseHomeBean();
                    bean.title = homepage.get(i).title;
                    bean.fontcolor = homepage.get(i).fontcolor;
                    bean.bgcolor = homepage.get(i).bgcolor;
                    bean.micondisplay = homepage.get(i).micondisplay;
                    bean.fontdisplay = homepage.get(i).fontdisplay;

                    list.add(bean);
                } else {
                    BaseHomeBean bean = new BaseHomeBean();
                    bean.title = getString(R.string.more);
                    bean.fontcolor = modelBiz.version.more.fontcolor;
                    bean.bgcolor = modelBiz.version.more.bgcolor;
                    bean.micondisplay = modelBiz.version.more.micondisplay;
                    bean.fontdisplay = modelBiz.version.more.fontdisplay;
                    list.add(bean);
                    break;
                }
            }
            // Reduces to mMaxCount * ItemHeight; with mMaxCount 5 and ItemHeight 361 this is 1805.
            totalHeight = (mMaxCount - 1) * ItemHeight + ItemHeight;
        } else {
            hasMore = false;
            for (int i = 0; i < size; i++) {
                BaseHomeBean bean = new BaseHomeBean();
                bean.title = homepage.get(i).title;
                bean.fontcolor = homepage.get(i).fontcolor;
                bean.bgcolor = homepage.get(i).bgcolor;
                bean.micondisplay = homepage.get(i).micondisplay;
                bean.fontdisplay = homepage.get(i).fontdisplay;
                list.add(bean);
            }
            // With size 4 this is 5 * ItemHeight; the count is one row more than the number of
            // entries.
            totalHeight = (size + 1) * ItemHeight;
        }

        LinearLayout lv_content_bg = (LinearLayout) findViewById(R.id.lv_content_bg);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // 1 is the id given to the banner above.
        layoutParam.addRule(RelativeLayout.BELOW, 1);

        lv_content_bg.setLayoutParams(layoutParam);

        LinearLayout ll_item_layout30_1 = (LinearLayout) findViewById(R.id.ll_item_layout30_1);
        LinearLayout ll_item_layout30_2 = (LinearLayout) findViewById(R.id.ll_item_layout30_2);
        LinearLayout ll_item_layout30_3 = (LinearLayout) findViewById(R.id.ll_item_layout30_3);
        LinearLayout ll_item_layout30_4 = (LinearLayout) findViewById(R.id.ll_item_layout30_4);
        LinearLayout ll_item_layout30_5 = (LinearLayout) findViewById(R.id.ll_item_layout30_5);
        ll_item_layout30_5.setOnClickListener(this);

        // One shared params object gives all five tile rows the same ItemHeight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ItemHeight);
        ll_item_layout30_1.setLayoutParams(params);
        ll_item_layout30_2.setLayoutParams(params);
        ll_item_layout30_3.setLayoutParams(params);
        ll_item_layout30_4.setLayoutParams(params);
        ll_item_layout30_5.setLayoutParams(params);

        ImageView iv_font30_1 = (ImageView) findViewById(R.id.iv_font30_1);
        ImageView iv_font30_2 = (ImageView) findViewById(R.id.iv_font30_2);
        ImageView iv_font30_3 = (ImageView) findViewById(R.id.iv_font30_3);
        ImageView iv_font30_4 = (ImageView) findViewById(R.id.iv_font30_4);

        LinearLayout ll_iv_item_layout30_1 = (LinearLayout) findViewById(R.id.ll_iv_item_layout30_1);
        LinearLayout ll_iv_item_layout30_7 = (LinearLayout) findViewById(R.id.ll_iv_item_layout30_7);
        ll_iv_item_layout30_7.setOnClickListener(this);
        LinearLayout ll_iv_item_layout30_3 = (LinearLayout) findViewById(R.id.ll_iv_item_layout30_3);
        ll_iv_item_layout30_3.setOnClickListener(this);
        LinearLayout ll_iv_item_layout30_9 = (LinearLayout) findViewById(R.id.ll_iv_item_layout30_9);
        ll_iv_item_layout30_9.setOnClickListener(this);
        LinearLayout ll_iv_item_layout30_6 = (LinearLayout) findViewById(R.id.ll_iv_item_layout30_6);
        ll_iv_item_layout30_6.setOnClickListener(this);
        LinearLayout ll_iv_item_layout30_2 = (LinearLayout) findViewById(R.id.ll_iv_item_layout30_2);
        ll_iv_item_layout30_2.setOnClickListener(this);
        LinearLayout ll_iv_item_layout30_8 = (LinearLayout) findViewById(R.id.ll_iv_item_layout30_8);
        ll_iv_item_layout30_8.setOnClickListener(this);
        LinearLayout ll_iv_item_layout30_4 = (LinearLayout) findViewById(R.id.ll_iv_item_layout30_4);
        ll_iv_item_layout30_4.setOnClickListener(this);

        ImageView iv_item_layout30_1 = (ImageView) findViewById(R.id.iv_item_layout30_1);
        TextView tv_item_layout30_1 = (TextView) findViewById(R.id.tv_item_layout30_1);

        ll_item_layout30_1.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
        tv_item_layout30_1.setText(getTitle(homepage.get(0).title));
        tv_item_layout30_1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
        // Tile icons take drawables user_defined1 to user_defined4, and a tap on each icon area
        // calls onclick with the same index, so picture and action stay paired.
        ll_iv_item_layout30_6.setBackgroundResource(getResIdForUserDefined(0));

        ll_item_layout30_2.setBackgroundColor(Color.parseColor(homepage.get(1).bgcolor));
        ll_iv_item_layout30_7.setBackgroundResource(getResIdForUserDefined(1));
        TextView tv_item_layout30_2 = (TextView) findViewById(R.id.tv_item_layout30_2);
        tv_item_layout30_2.setText(getTitle(homepage.get(1).title));
        tv_item_layout30_2.setTextColor(Color.parseColor(homepage.get(1).fontcolor));

        ll_item_layout30_3.setBackgroundColor(Color.parseColor(homepage.get(2).bgcolor));
        TextView tv_item_layout30_3 = (TextView) findViewById(R.id.tv_item_layout30_3);
        tv_item_layout30_3
                .setText(getTitle(homepage.get(2).title));
        tv_item_layout30_3.setTextColor(Color.parseColor(homepage.get(2).fontcolor));
        ll_iv_item_layout30_8.setBackgroundResource(getResIdForUserDefined(2));

        ll_item_layout30_4.setBackgroundColor(Color.parseColor(homepage.get(3).bgcolor));
        ll_iv_item_layout30_9.setBackgroundResource(getResIdForUserDefined(3));
        TextView tv_item_layout30_4 = (TextView) findViewById(R.id.tv_item_layout30_4);
        tv_item_layout30_4.setText(getTitle(homepage.get(3).title));
        tv_item_layout30_4.setTextColor(Color.parseColor(homepage.get(3).fontcolor));

        // The fifth tile takes its colors from the "more" settings rather than from a homepage
        // entry, and its tap goes to satrtAct(4).
        ll_item_layout30_5.setBackgroundColor(Color.parseColor(modelBiz.version.more.bgcolor));
        TextView tv_item_layout30_5 = (TextView) findViewById(R.id.tv_item_layout30_5);
        tv_item_layout30_5.setTextColor(Color.parseColor(modelBiz.version.more.fontcolor));
        ll_iv_item_layout30_1.setOnClickListener(this);

        // Only the exact value "hide" hides a view; null or any other value leaves it visible.
        if ("hide".equals(homepage.get(0).fontdisplay))
            tv_item_layout30_1.setVisibility(View.GONE);
        else
            tv_item_layout30_1.setVisibility(View.VISIBLE);

        if ("hide".equals(homepage.get(0).micondisplay))
            iv_item_layout30_1.setVisibility(View.GONE);
        else
            iv_item_layout30_1.setVisibility(View.VISIBLE);

        if ("hide".equals(homepage.get(1).fontdisplay))
            tv_item_layout30_2.setVisibility(View.GONE);
        else
            tv_item_layout30_2.setVisibility(View.VISIBLE);

        // Icons are offset from their entries: entry 1 controls iv_font30_1, entry 2 controls
        // iv_font30_2, entry 3 controls iv_font30_3, and the "more" settings control iv_font30_4.
        if ("hide".equals(homepage.get(1).micondisplay))
            iv_font30_1.setVisibility(View.GONE);
        else
            iv_font30_1.setVisibility(View.VISIBLE);

        if ("hide".equals(homepage.get(2).fontdisplay))
            tv_item_layout30_3.setVisibility(View.GONE);
        else
            tv_item_layout30_3.setVisibility(View.VISIBLE);

        if ("hide".equals(homepage.get(2).micondisplay))
            iv_font30_2.setVisibility(View.GONE);
        else
            iv_font30_2.setVisibility(View.VISIBLE);

        if ("hide".equals(homepage.get(3).fontdisplay))
            tv_item_layout30_4.setVisibility(View.GONE);
        else
            tv_item_layout30_4.setVisibility(View.VISIBLE);

        if ("hide".equals(homepage.get(3).micondisplay))
            iv_font30_3.setVisibility(View.GONE);
        else
            iv_font30_3.setVisibility(View.VISIBLE);

        if ("hide".equals(modelBiz.version.more.fontdisplay))
            tv_item_layout30_5.setVisibility(View.GONE);
        else
            tv_item_layout30_5.setVisibility(View.VISIBLE);

        if ("hide".equals(modelBiz.version.more.micondisplay))
            iv_font30_4.setVisibility(View.GONE);
        else
            iv_font30_4.setVisibility(View.VISIBLE);
    }

    /**
     * Copies title, layout, param, className and code from the user-defined entry into a new
     * HomeIcon and hands it to startActivityByHomeIcon. A position at or past the end of
     * userDefineds does nothing.
     */
    private void onclick(int position) throws ClassNotFoundException {

        if (position < userDefineds.size()) {
            HomeIcon dev = new HomeIcon();

            dev.title = userDefineds.get(position).title;
            dev.layout = userDefineds.get(position).layout;
            dev.param = userDefineds.get(position).param;
            dev.className = userDefineds.get(position).className;
            dev.code = userDefineds.get(position).code;

            startActivityByHomeIcon(dev);
        }

    }

    final void request() {
        // Request path is the host joined with the ad_url string resource.
        String url = host + getString(R.string.ad_url);
        finalHttp.post(url, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Logger.d("homelog", "errorNo---->" + errorNo);
                // On failure the banner is switched to the retry state, so tapping it sends the
                // request again.
                setNoData();
                super.onFailure(t, errorNo, strMsg);

            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Any exception thrown while parsing the response or filling the banner is caught
                // and ignored here, and a response whose isSuccess is false also leaves the banner
                // unchanged.
                try {
                    Logger.d("homelog", "---->t " + t);
                    CarHomePageResult result = GsonUtils
                            .getBean(t, CarHomePageResult.class);
                    if (result.isSuccess()) {
                        setData(result);

                    }
                } catch (Exception e) {
                }
            }

        });
    }

    /**
     * Builds the drawable name from the one-based position, so position 0 looks up
     * "user_defined1". getIdentifier returns 0 when no drawable has that name, and
     * setBackgroundResource(0) then clears the background.
     */
    public int getResIdForUserDefined(int position) {
        String name = "user_defined" + (position + 1);
        return mContext.getResources().getIdentifier(name, "drawable",
                mContext.getPackageName());
    }

    @Override
    public void onClick(View v) {
        // Tile areas 1 to 4 and tile 5 go to satrtAct(0) through satrtAct(4). Icon areas 6 to 9 go
        // to onclick(0) through onclick(3), whose ClassNotFoundException is printed and not
        // rethrown.
        switch (v.getId()) {
        case R.id.ll_iv_item_layout30_1:
            satrtAct(0);
            break;
        case R.id.ll_iv_item_layout30_2:
            satrtAct(1);
            break;
        case R.id.ll_iv_item_layout30_3:
            satrtAct(2);
            break;
        case R.id.ll_iv_item_layout30_4:
            satrtAct(3);
            break;
        case R.id.ll_item_layout30_5:
            satrtAct(4);
            break;
        case R.id.ll_iv_item_layout30_6:
            try {
                onclick(0);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            break;
        case R.id.ll_iv_item_layout30_7:
            try {
                onclick(1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            break;
        case R.id.ll_iv_item_layout30_8:
            try {
                onclick(2);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            break;
        case R.id.ll_iv_item_layout30_9:
            try {
                onclick(3);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            break;

        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, whose findViewById calls need the inflated
        // layout, and request must follow initView because its callbacks use the banner view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout30);
        mList = new ArrayList<String>();
        size = homepage.size();
        mMaxCount = modelBiz.version.homePage.maxCount;
        initView();
        request();
    }

    @Override
    public void onMyClick(View v) {
        // Bottom buttons 1 to 3 open messages, place a phone call and open the map of the service
        // sites, as their icons show.
        switch (v.getId()) {
        case R.id.ib_home_bottom_1:
            startMessageActvity();
            break;
        case R.id.ib_home_bottom_2:
            callTelPhone();
            break;
        case R.id.ib_home_bottom_3:
            startBaiduMapActivity();
            break;

        default:
            break;
        }

    }

    protected void setData(CarHomePageResult result) {
        // mList is not cleared here, so the urls from each successful response are added after
        // those from earlier ones.
        carHomePages = result.homePages;
        for (int i = 0; i < carHomePages.size(); i++) {
            mList.add(carHomePages.get(i).url);
        }

        if (mList != null) {
            home_layout30_adv2d.setImageUrls(mList);
            // Sets the dot background and the unselected and selected dot drawables, then the dot
            // location, before scrolling starts.
            home_layout30_adv2d.setDotBg(0);
            home_layout30_adv2d.setDotId(R.drawable.dot_whit,
                    R.drawable.dot_blue);
            home_layout30_adv2d.setDotLocation(2);
            home_layout30_adv2d.startScroll();
            home_layout30_adv2d.setImageListener(new AdvertisingView2D.ImageListener() {
                @Override
                public void imageClick(int position, List<String> mList) {
                    // The tapped position indexes into carHomePages, which holds the pages from
                    // the response handled here.
                    startModelActivity(carHomePages, position);
                }
            });
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            home_layout30_adv2d.setLayoutParams(params);
        }
    };

    /**
     * Gives the banner a one-entry list with a fixed URL and starts scrolling. Tapping the image
     * calls request again; if that also fails, onFailure returns here, so each tap is one more
     * attempt.
     */
    protected void setNoData() {
        List<String> list = new ArrayList<String>();
        list.add("http://www.hsuafihdsafk.com");
        home_layout30_adv2d.setImageUrls(list);
        home_layout30_adv2d.startScroll();
        home_layout30_adv2d.setImageListener(new AdvertisingView2D.ImageListener() {
            @Override
            public void imageClick(int position, List<String> mList) {
                request();
            }
        });
    };
}
