/*
 * Builds a home screen from the homepage entry list: a 16:9 image banner filled by a network
 * request, up to three fixed tiles, a grid of further entries and a three-button bottom bar.
 * setContentLayout caches the entry count in size, and initView then finds and fills the views.
 * The count decides the layout: entry 0 always fills the first tile, the second and third tiles
 * take later entries or are hidden, and the grid takes the rest, with a trailing "more" cell when
 * there are over twelve entries. Taps on tiles, grid cells and banner images each pass an index to
 * a launch helper of the base class.
 */
package cn.ixvito.common.notgarble.r.home.model_36;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseDecorateHomeActivity;
import cn.ixvito.common.notgarble.r.widget.CustomGridView;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.DotLocation;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * Also acts as the click listener for the bottom bar buttons registered in initBottom.
 */
public class HomeActivity_36 extends BaseDecorateHomeActivity implements OnMyClickListener {
    
    static final String TAG = HomeActivity_36.class.getSimpleName();
    
    private CustomGridView mGridView;
    private AdvertisingView2D carHomePicture;
    /**
     * The _1 views make up the first tile, _11 the second and _12 the third; each bg view gets the
     * entry's background color and click handler, and each containter view gets a fixed drawable.
     */
    private TextView home_36_title_1;
    private TextView home_36_title_11;
    private TextView home_36_title_12;
    private ImageView home_36_icon_1;
    private ImageView home_36_icon_11;
    private ImageView home_36_icon_12;
    private LinearLayout home_36_bg_1;
    private LinearLayout home_36_bg_11;
    private LinearLayout home_36_bg_12;
    private LinearLayout home_36_containter_1;
    private LinearLayout home_36_containter_11;
    private LinearLayout home_36_containter_12;
    
    /**
     * Banner entries from the last successful response, in the same order as the banner images, so
     * a banner position indexes into this list; null until setADData receives a non-null list.
     */
    List<CarHomePage> carHomePages;
    /**
     * Entry count cached once; initGridView, initModelTwo/Three and the grid click handler all
     * branch on it, so it must be set before initView runs.
     */
    int size;
    
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.view_home_36);
        // Read only here, so entries added to homepage later do not change the layout.
        size = homepage.size();
    }
    
    @Override
    protected void initView() {
        
        // initModel must run before initGridView, because initGridView fills and hides the tile
        // views that initModel looks up.
        initTitle();
        initBottom();
        initAdvertisingView2D();
        initModel();
        initGridView();
    }
    
    private void initAdvertisingView2D() {
        carHomePicture = (AdvertisingView2D) findViewById(R.id.home_picture_app_36);
        // 16:9 banner scaled to the screen width
        int height = ServiceApplication.getInstance().width * 9 / 16;
        Logger.d(TAG, "height=" + height);
        // Example: a screen width of 1080 gives 1080 * 9 / 16 = 607 after integer division drops
        // the .5.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        carHomePicture.setLayoutParams(layoutParams);
        carHomePicture.setDotId(R.drawable.dot_night, R.drawable.dot_day);
        carHomePicture.setBackgroundResource(modelBiz.getAppBg());
        carHomePicture.setFocusable(true);
        carHomePicture.setFocusableInTouchMode(true);
        carHomePicture.requestFocus();
        carHomePicture.setDotLocation(2);
        carHomePicture.setDotBg(0);
        // Scrolling starts before any image URLs exist; setADData starts it again once the URLs
        // arrive.
        carHomePicture.startScroll();
        
        carHomePicture.setDotLayoutParams(DotLocation.BOTTOM);
        carHomePicture.setImageListener(new ImageListener() {
            @Override
            public void imageClick(int position, List<String> imageUrls) {
                // position is an index into carHomePages, which follows the banner image order set
                // in setADData.
                startModelActivity(carHomePages, position);
            }
        });
        
    }
    
    public void initModel() {
        home_36_title_1 = (TextView) findViewById(R.id.home_36_title_1);
        home_36_title_11 = (TextView) findViewById(R.id.home_36_title_11);
        home_36_title_12 = (TextView) findViewById(R.id.home_36_title_12);
        home_36_icon_1 = (ImageView) findViewById(R.id.home_36_icon_1);
        home_36_icon_11 = (ImageView) findViewById(R.id.home_36_icon_11);
        home_36_icon_12 = (ImageView) findViewById(R.id.home_36_icon_12);
        home_36_bg_1 = (LinearLayout) findViewById(R.id.home_36_bg_1);
        home_36_bg_11 = (LinearLayout) findViewById(R.id.home_36_bg_11);
        home_36_bg_12 = (LinearLayout) findViewById(R.id.home_36_bg_12);
        home_36_containter_1 = (LinearLayout) findViewById(R.id.home_36_containter_1);
        home_36_containter_11 = (LinearLayout) findViewById(R.id.home_36_containter_11);
        home_36_containter_12 = (LinearLayout) findViewById(R.id.home_36_containter_12);
        
    }
    
    private void initBottom() {
        HomeBottomLayout homeBottomLayout = (HomeBottomLayout) findViewById(R.id.view_bottom_layout);
        homeBottomLayout.setLineVisibility(View.VISIBLE);
        homeBottomLayout.setBottomIB_1(R.drawable.ic_bottom_one, HomeActivity_36.this);
        homeBottomLayout.setBottomIB_2(R.drawable.ic_bottom_two, HomeActivity_36.this);
        homeBottomLayout.setBottomIB_3(R.drawable.ic_bottom_three, HomeActivity_36.this);
        
    }
    
    private void initGridView() {
        
        mGridView = (CustomGridView) findViewById(R.id.view_home_36_grid_view);
        // Holds one bean per grid cell in display order; the adapter renders exactly this list.
        List<BaseHomeBean> baseHomeBeans = new ArrayList<BaseHomeBean>();
        
        // 第一种情况 导航栏超过12个//第二种情况 导航栏刚好12个//第三种情况 导航栏小于12个
        if (size > 12) {
            // Over twelve entries: tile two takes entry 9, tile three takes entry 10, and the grid
            // takes entries 1 to 8 plus a "more" cell, so entries past 10 appear in no view here.
            initModelOne();
            initModelTwo(size);
            initModelThree(size);
            // j = 0..7 adds entries 1..8; at j = 8 the "more" bean is added and the loop ends,
            // giving 9 cells.
            for (int j = 0; j < 9; j++) {
                if (j == 8) {
                    BaseHomeBean baseHomeBean = new BaseHomeBean();
                    // The "more" cell takes its colors and display flags from
                    // modelBiz.version.more rather than from a homepage entry.
                    baseHomeBean.title = getString(R.string.more);
                    baseHomeBean.fontcolor = modelBiz.version.more.fontcolor;
                    baseHomeBean.bgcolor = modelBiz.version.more.bgcolor;
                    baseHomeBean.micondisplay = modelBiz.version.more.micondisplay;
                    baseHomeBean.fontdisplay = modelBiz.version.more.fontdisplay;
                    baseHomeBeans.add(baseHomeBean);
                    break;
                }
                initGridViewContent(baseHomeBeans, j);
            }
        } else {
            initModelOne();
            // Ten or fewer entries: both side tiles are hidden and every entry after 0 goes to the
            // grid, e.g. size 5 adds i = 0..3, which is entries 1..4. Size 1 leaves the grid
            // empty; an empty list fails earlier, because initModelOne reads entry 0.
            if (size <= 10) {
                home_36_bg_11.setVisibility(View.GONE);
                home_36_bg_12.setVisibility(View.GONE);
                for (int i = 0; i < size - 1; i++) {
                    
                    initGridViewContent(baseHomeBeans, i);
                }
            } else if (size == 11) {
                // Exactly 11: tile three is hidden, tile two takes entry 10 and the grid takes
                // entries 1..9.
                home_36_bg_12.setVisibility(View.GONE);
                initModelTwo(size);
                for (int k = 0; k < 9; k++) {
                    initGridViewContent(baseHomeBeans, k);
                }
            } else if (size == 12) {
                // Exactly 12: tiles two and three take entries 10 and 11 and the grid takes
                // entries 1..9.
                initModelTwo(size);
                initModelThree(size);
                for (int l = 0; l < 9; l++) {
                    initGridViewContent(baseHomeBeans, l);
                }
            }
        }
        
        // The adapter gets size as well as the beans, so it can tell the over-twelve layout with
        // its "more" cell from the others.
        Home36GridAdapter gridAdapter = new Home36GridAdapter(baseHomeBeans, size, HomeActivity_36.this);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                // Up to twelve entries, cell p launches index p + 1 (the entry it shows), except p
                // = 3, which launches 44; e.g. p = 0 launches 1.
                if (size <= 12) {
                    if (position + 1 == 4) {
                        satrtAct(44);
                    } else {
                        satrtAct(position + 1);
                    }
                    
                } else {
                    if (size > 12) {
                        // Position 8 exists only in the over-twelve layout and is the "more" cell,
                        // which launches 4; the other cells follow the same p + 1 rule, with 44
                        // for p = 3.
                        if (position == 8) {
                            satrtAct(4);
                        } else {
                            if (position + 1 == 4) {
                                satrtAct(44);
                            } else {
                                satrtAct(position + 1);
                            }
                        }
                        
                    }
                }
                
            }
        });
        
    }
    
    /**
     * Fills the third tile; it is called only when size is 12 or more, so the entry it reads
     * always exists.
     */
    private void initModelThree(int size) {
        // 判断是否超过12个  取出第12个模块内容
        if (size > 12) {
            // Entry 10 is used here because, above twelve entries, the grid holds entries 1..8 and
            // tile two holds entry 9.
            String title = homepage.get(10).title;
            // Titles of up to 6 characters are shown as they are. Longer ones break after
            // character 6, and a title of 12 or more keeps only characters 6..11 on the second
            // line, e.g. "ABCDEFGHIJKLMN" shows as "ABCDEF" over "GHIJKL".
            if (title.length() <= 6) {
                home_36_title_12.setText(title);
            } else {
                if (title.length() >= 12) {
                    String title_1 = title.substring(0, 6) + "\n";
                    String title_2 = title.substring(6, 12);
                    home_36_title_12.setText(title_1 + title_2);
                } else {
                    String title_1 = title.substring(0, 6) + "\n";
                    String title_2 = title.substring(6);
                    home_36_title_12.setText(title_1 + title_2);
                }
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it, so fontcolor and bgcolor must hold valid color strings.
            home_36_title_12.setTextColor(Color.parseColor(homepage.get(10).fontcolor));
            home_36_icon_12.setBackgroundResource(R.drawable.ic_two8);
            home_36_bg_12.setBackgroundColor(Color.parseColor(homepage.get(10).bgcolor));
            home_36_containter_12.setBackgroundResource(R.drawable.bg_more_2);
            
            // Only the exact value "hide" hides the title; any other value, including null, leaves
            // it visible.
            if ("hide".equals(homepage.get(10).fontdisplay)) {
                home_36_title_12.setVisibility(View.GONE);
            }
            // With the icon gone, the title is centered so it does not sit off to one side of the
            // tile.
            if ("hide".equals(homepage.get(10).micondisplay)) {
                home_36_icon_12.setVisibility(View.GONE);
                home_36_title_12.setGravity(Gravity.CENTER);
            }
            
            home_36_bg_12.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    // The index passed to satrtAct is the homepage index of the entry shown on
                    // this tile.
                    satrtAct(10);
                }
            });
            
        } else {
            // Reached only when size is exactly 12, so entry 11 is the last entry.
            String title = homepage.get(11).title;
            if (title.length() <= 6) {
                home_36_title_12.setText(title);
            } else {
                if (title.length() >= 12) {
                    String title_1 = title.substring(0, 6) + "\n";
                    String title_2 = title.substring(6, 12);
                    home_36_title_12.setText(title_1 + title_2);
                } else {
                    String title_1 = title.substring(0, 6) + "\n";
                    String title_2 = title.substring(6);
                    home_36_title_12.setText(title_1 + title_2);
                }
            }
            home_36_title_12.setTextColor(Color.parseColor(homepage.get(11).fontcolor));
            home_36_icon_12.setBackgroundResource(R.drawable.ic_two9);
            home_36_bg_12.setBackgroundColor(Color.parseColor(homepage.get(11).bgcolor));
            home_36_containter_12.setBackgroundResource(R.drawable.bg_more_3);
            if ("hide".equals(homepage.get(11).fontdisplay)) {
                home_36_title_12.setVisibility(View.GONE);
            }
            if ("hide".equals(homepage.get(11).micondisplay)) {
                home_36_icon_12.setVisibility(View.GONE);
                home_36_title_12.setGravity(Gravity.CENTER);
            }
            
            home_36_bg_12.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    satrtAct(11);
                }
            });
        }
        
    }
    
    /**
     * Fills the second tile; initGridView calls it only when size is 11 or more.
     */
    private void initModelTwo(int size) {
        
        // 判断是否超过12个 取出第10个模块内容
        if (size > 12) {
            // Above twelve entries, tile two shows entry 9, directly after the eight grid entries
            // 1..8.
            String title = homepage.get(9).title;
            if (title.length() <= 6) {
                home_36_title_11.setText(title);
            } else {
                if (title.length() >= 12) {
                    String title_1 = title.substring(0, 6) + "\n";
                    String title_2 = title.substring(6, 12);
                    home_36_title_11.setText(title_1 + title_2);
                } else {
                    String title_1 = title.substring(0, 6) + "\n";
                    String title_2 = title.substring(6);
                    home_36_title_11.setText(title_1 + title_2);
                }
            }
            home_36_title_11.setTextColor(Color.parseColor(homepage.get(9).fontcolor));
            home_36_icon_11.setBackgroundResource(R.drawable.ic_two7);
            home_36_bg_11.setBackgroundColor(Color.parseColor(homepage.get(9).bgcolor));
            home_36_containter_11.setBackgroundResource(R.drawable.bg_more_1);
            if ("hide".equals(homepage.get(9).fontdisplay)) {
                home_36_title_11.setVisibility(View.GONE);
            }
            if ("hide".equals(homepage.get(9).micondisplay)) {
                home_36_icon_11.setVisibility(View.GONE);
                home_36_title_11.setGravity(Gravity.CENTER);
            }
            home_36_bg_11.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    satrtAct(9);
                }
            });
            
        } else {
            // For 11 or 12 entries, the grid ends at entry 9, so tile two shows entry 10.
            String title = homepage.get(10).title;
            if (title.length() <= 6) {
                home_36_title_11.setText(title);
            } else {
                if (title.length() >= 12) {
                    String title_1 = title.substring(0, 6) + "\n";
                    String title_2 = title.substring(6, 12);
                    home_36_title_11.setText(title_1 + title_2);
                } else {
                    String title_1 = title.substring(0, 6) + "\n";
                    String title_2 = title.substring(6);
                    home_36_title_11.setText(title_1 + title_2);
                }
            }
            home_36_title_11.setTextColor(Color.parseColor(homepage.get(10).fontcolor));
            home_36_icon_11.setBackgroundResource(R.drawable.ic_two8);
            home_36_bg_11.setBackgroundColor(Color.parseColor(homepage.get(10).bgcolor));
            home_36_containter_11.setBackgroundResource(R.drawable.bg_more_2);
            
            if ("hide".equals(homepage.get(10).fontdisplay)) {
                home_36_title_11.setVisibility(View.GONE);
            }
            if ("hide".equals(homepage.get(10).micondisplay)) {
                home_36_icon_11.setVisibility(View.GONE);
                home_36_title_11.setGravity(Gravity.CENTER);
            }
            home_36_bg_11.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    satrtAct(10);
                }
            });
        }
        
    }
    
    /**
     * Fills the first tile from entry 0 in every layout; it applies the same title wrapping, color
     * parsing and "hide" rules as the other tiles and launches index 0 on click.
     */
    private void initModelOne() {
        String title = homepage.get(0).title;
        if (title.length() <= 6) {
            home_36_title_1.setText(title);
        } else {
            if (title.length() >= 12) {
                String title_1 = title.substring(0, 6) + "\n";
                String title_2 = title.substring(6, 12);
                home_36_title_1.setText(title_1 + title_2);
            } else {
                String title_1 = title.substring(0, 6) + "\n";
                String title_2 = title.substring(6);
                home_36_title_1.setText(title_1 + title_2);
            }
        }
        home_36_title_1.setTextColor(Color.parseColor(homepage.get(0).fontcolor));
        home_36_icon_1.setBackgroundResource(R.drawable.ic_two6);
        home_36_bg_1.setBackgroundColor(Color.parseColor(homepage.get(0).bgcolor));
        home_36_containter_1.setBackgroundResource(R.drawable.bg_home_te_ka);
        if ("hide".equals(homepage.get(0).fontdisplay)) {
            home_36_title_1.setVisibility(View.GONE);
        }
        if ("hide".equals(homepage.get(0).micondisplay)) {
            home_36_icon_1.setVisibility(View.GONE);
            home_36_title_1.setGravity(Gravity.CENTER);
        }
        
        home_36_bg_1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                satrtAct(0);
            }
        });
    }
    
    /**
     * Copies the display fields of entry i + 1 into a new bean, since entry 0 belongs to the first
     * tile; grid position i therefore shows entry i + 1. An index past the end of homepage throws
     * IndexOutOfBoundsException.
     */
    public void initGridViewContent(List<BaseHomeBean> baseHomeBeans, int i) {
        
        BaseHomeBean baseHomeBean = new BaseHomeBean();
        baseHomeBean.title = homepage.get(i + 1).title;
        baseHomeBean.fontcolor = homepage.get(i + 1).fontcolor;
        baseHomeBean.bgcolor = homepage.get(i + 1).bgcolor;
        baseHomeBean.micondisplay = homepage.get(i + 1).micondisplay;
        baseHomeBean.fontdisplay = homepage.get(i + 1).fontdisplay;
        baseHomeBeans.add(baseHomeBean);
        
    }
    
    /**
     * Every click handler is attached while the views are built in initView, so nothing is
     * registered here.
     */
    @Override
    protected void setListener() {
        
    }
    
    @Override
    protected void request() {
        // The endpoint is the application host followed by a path from string resources.
        String url = ServiceApplication.getInstance().host + getString(R.string.get_scroll);
        Logger.d(TAG, url);
        // The result arrives through the callback; on failure it is only logged, and the banner
        // keeps its background and any earlier images.
        finalHttp.post(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Logger.e(TAG, "strMsg=" + strMsg);
            }
            
            @Override
            public void onSuccess(String json) {
                Logger.d(TAG, "json=" + json);
                // Any exception thrown while parsing or applying the response, including one from
                // a null parse result, is caught and printed, so a bad response leaves the banner
                // unchanged.
                try {
                    CarHomePageResult data = GsonUtils.getBean(json, CarHomePageResult.class);
                    // Only a response that reports success updates the banner.
                    if (data.isSuccess()) {
                        setADData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * A response with a null homePages list changes nothing, so carHomePages and the banner images
     * keep their previous state.
     */
    final void setADData(CarHomePageResult data) {
        if (data.homePages != null) {
            carHomePages = data.homePages;
            ArrayList<String> imageUrls = new ArrayList<String>();
            for (CarHomePage item : data.homePages) {
                // URLs are collected in list order, which keeps banner positions aligned with
                // carHomePages indexes for the image click handler.
                imageUrls.add(item.url);
            }
            carHomePicture.setImageUrls(imageUrls);
            carHomePicture.startScroll();
        }
    }
    
    @Override
    public void onMyClick(View v) {
        // The bottom bar reports clicks by view id: the first button opens the map screen, the
        // second starts a phone call and the third opens messages; any other id is ignored.
        switch (v.getId()) {
            case R.id.ib_home_bottom_1:
                startBaiduMapActivity();
                break;
            case R.id.ib_home_bottom_2:
                callTelPhone();
                break;
            case R.id.ib_home_bottom_3:
                startMessageActvity();
                break;
            default:
                break;
        }
        
    }
}
