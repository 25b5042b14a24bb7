/*
 * Builds the album screen from one request. request posts the module id taken from the home icon.
 * When categories come back, onSuccess hands the whole bean to setData. setData links a ViewPager
 * of category pages with a horizontal tab strip, so a swipe moves the tab highlight and a tab tap
 * moves the pager.
 */
package cn.ixvito.common.notgarble.r.picdisplay;

import cn.norbelor.service.xhzm.R;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.synsc.BaseHorizontalAdapter;
import cn.ixvito.common.notgarble.r.widget.synsc.MyHorizontalScrollView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.PicDisplayBean;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片流(相册)模块：取得图片分类，每个分类一个标签页(ProductDisplayFragment02)，第一页的图片随分类一起返回
 */
public class PicDisplayActivity extends BaseHttpTitleActivity {
    private HomeIcon mOutHomeIcon;
    private MyHorizontalScrollView mScrollView;
    private ViewPager mViewPager;

    @Override
    protected int getContentView() {
        // Read in getContentView so that getTitleString can use it when the title bar is built.
        mOutHomeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
        return R.layout.activity_pic_display;
    }

    @Override
    protected String getTitleString() {
        return mOutHomeIcon.title;
    }

    @Override
    protected boolean isReturn() {
        return false;
    }

    @Override
    protected void initView(View view) {
        mScrollView = (MyHorizontalScrollView) view.findViewById(R.id.hsv_scrollView);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void request() {
        try {
            JSONObject object = new JSONObject();
            object.put("start", start);
            object.put("limit", limit);
            // The home icon's param is sent as the module id.
            object.put("moduleUUID", mOutHomeIcon.param);
            object.put("categoryUUID", "");
            post(R.string.bookpic_list, object, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(String t, int requestCode) {
        try {
            PicDisplayBean bean = GsonUtils.getBean(t, PicDisplayBean.class);
            // setData runs only when validate returns false for the category list; otherwise the
            // screen stays empty.
            if (!validate(bean.categorys)) {
                setData(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(final PicDisplayBean bean) {
        mViewPager.setAdapter(new ViewPagerAdapter02(getSupportFragmentManager(), bean, mOutHomeIcon));
        // Every category page is kept alive, so switching tabs never rebuilds a page, and all
        // pages stay in memory together.
        mViewPager.setOffscreenPageLimit(bean.categorys.size());
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Handles the pager-to-tab direction; the listener at the end of setData handles
                // tab to pager.
                mScrollView.setSelected(position);
            }
        });
        // Visible tab count, capped at four: 2 categories give 2, 4 give 4, and 6 give 4.
        int count = bean.categorys.size() > 3 ? 4 : bean.categorys.size();
        mScrollView.setData(count, R.drawable.product_center_topshap, DensityUtil.dip2px(this, 76), 0);
        mScrollView.setAdapter(new BaseHorizontalAdapter() {
            @Override
            public int getCount() {
                return bean.categorys.size();
            }

            @Override
            public Object getItem(int position) {
                return bean.categorys.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public RadioButton getView(int position, ViewGroup parent) {
                RadioButton rb = (RadioButton) View.inflate(PicDisplayActivity.this, R.layout.productcenter_title, null);
                rb.setText(bean.categorys.get(position).name);
                return rb;
            }
        });
        mScrollView.setOnSelectedListener(new MyHorizontalScrollView.OnSelectedListener() {
            @Override
            public void onClick(int index) {
                // A tab tap moves the pager, whose onPageSelected then highlights the same tab.
                mViewPager.setCurrentItem(index);
            }
        });
    }

    @Override
    protected void reLoad() {
        // A retry repeats the same first-page request.
        request();
    }
}
