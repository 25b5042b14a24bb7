/*
 * Builds a category-tab screen for the module in the intent's HomeIcon. request posts a first-page
 * query with an empty category to getListUrl. A reply that succeeds and passes validate replaces
 * the tabs and installs the page adapter from newPagerAdapter, and subclasses override only those
 * two methods. Tabs and pages follow each other both ways, through tab clicks and page changes.
 * constructBean packs one item into an ImageText together with its share data.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_1;

import cn.norbelor.service.xhzm.R;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;
import cn.ixvito.common.notgarble.unr.bean.RichCategory;
import cn.ixvito.common.notgarble.unr.bean.RichData;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 店展列表模式一：分类标签，每个分类一页（ProductDisplayFragment01，每行两个）。
 * 第一次请求不带分类，返回全部分类和第一个分类的第一页。
 * 模式二到四只换请求地址和每页的适配器（getListUrl、newPagerAdapter）。
 */
public class ProductDisplayListActivity01 extends BaseHttpTitleActivity {

    /**
     * Comes from the "homeIcon" extra and is read by the title, the request and constructBean, so
     * a missing extra makes them throw; it is protected for the mode subclasses.
     */
    protected HomeIcon mOutHomeIcon;
    private LinearLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getContentView() {
        mOutHomeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
        return R.layout.activity_category_pager;
    }

    @Override
    protected String getTitleString() {
        return mOutHomeIcon.title;
    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    protected void initView(View view) {
        mTabLayout = (LinearLayout) findViewById(R.id.category_tabs);
        mViewPager = (ViewPager) findViewById(R.id.category_pager);
        // Keeps the marked tab in step when the user swipes between pages.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void request() {
        try {
            JSONObject jo = new JSONObject();
            // Always the first page here; an empty categoryUUID names no particular category.
            jo.put("start", 0);
            jo.put("limit", limit);
            jo.put("moduleUUID", mOutHomeIcon.param);
            jo.put("layoutCode", mOutHomeIcon.layout);
            jo.put("categoryUUID", "");
            post(getListUrl(), jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void reLoad() {
        request();
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        try {
            ProductDisplayResult bean = GsonUtils.getBean(result, ProductDisplayResult.class);
            // The screen is rebuilt only when the reply succeeds and validate returns false for
            // the category list; otherwise the current tabs and pages stay. Parse errors are
            // caught and printed.
            if (bean.isSuccess() && !validate(bean.richCategorys)) {
                setTabs(bean.richCategorys);
                // Tabs come first, and setTabs has already marked tab 0 to match page 0 of the new
                // adapter.
                mViewPager.setAdapter(newPagerAdapter(bean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getListUrl() {
        return R.string.url_showModuleDataRichList;
    }

    protected PagerAdapter newPagerAdapter(ProductDisplayResult bean) {
        return new ViewPagerAdapter01(getSupportFragmentManager(), bean, mOutHomeIcon);
    }

    /**
     * 详情和分享用的数据
     */
    public ImageText constructBean(RichData data) {
        ShareData message = new ShareData();
        message.setExtraUrl(data.title);
        message.setUuid(data.uuid);
        message.setShareUrl(modelBiz.version.shareUrl);
        message.setDataType(mOutHomeIcon.param);
        ImageText imageText = new ImageText();
        imageText.title = data.title;
        imageText.uuid = data.uuid;
        imageText.isCollected = data.isCollected;
        imageText.dataType = mOutHomeIcon.param;
        imageText.infoFrom = mOutHomeIcon.title;
        imageText.moduleCode = mOutHomeIcon.code;
        imageText.message = message;
        return imageText;
    }

    /**
     * 每个分类一个标签，点击切换到对应的页
     */
    private void setTabs(List<RichCategory> categorys) {
        // Clears old tabs so that a second successful reply doesn't add another set.
        mTabLayout.removeAllViews();
        for (int i = 0; i < categorys.size(); i++) {
            TextView tab = (TextView) inflater.inflate(R.layout.item_category_tab, mTabLayout, false);
            tab.setText(categorys.get(i).name);
            // A final copy of i for the listener, so tab i opens pager page i.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab);
        }
        selectTab(0);
    }

    /**
     * Marks exactly the tab at index; an index with no tab, such as -1, unmarks all of them.
     */
    private void selectTab(int index) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(i == index);
        }
    }
}
