/*
 * Shows a two-page message screen, keeping a ViewPager of fragments from NewMessagePagerAdapter in
 * step with a horizontal title strip in both directions. The "type" intent extra chooses the
 * opening page. With 2, the pager stays on page 0; any other value moves it to page 1, but first
 * opens the login screen if nobody is logged in. Later selections of page 1 can also open login
 * under request code 100. onActivityResult handles that return by asking the adapter's fragment to
 * request again, or by moving to page 1 when there is no fragment.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixvito.common.notgarble.r.adapter.MyOrderTitleAdapter;
import cn.ixvito.common.notgarble.r.adapter.NewMessagePagerAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.synsc.MyHorizontalScrollView;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;

import java.util.ArrayList;

/**
 * 我的消息
 */

public class NewMessageCenterActivity extends BaseHttpTitleActivity {

    /**
     * Title strip whose selected index mirrors the pager's current page.
     */
    MyHorizontalScrollView titleScrollView;  //滚动条
    ViewPager mViewPager;
    private NewMessagePagerAdapter adapter;
    /**
     * Mode taken from the "type" extra. 2 keeps page 0 at start, and 1 stops the login prompt on
     * page 1 until some other page has been selected.
     */
    int type;

    /*初始化pager页面*/
    private void setAdapter() {
        adapter = new NewMessagePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 2 covers both pages of this two-page pager, so once both fragments are
        // created they are kept.
        mViewPager.setOffscreenPageLimit(2);
        // 76 dp converted to pixels for this screen's density, used as the width of each title
        // item.
        int itemWidth = DensityUtil.dip2px(this, 76);
        if (type == 2) {
            // The strip is set up for 2 items. The last argument is 0 in this branch and 1 in the
            // other.
            titleScrollView.setData(2, R.color.slide_red, itemWidth, 0);
        } else {
            titleScrollView.setData(2, R.color.slide_red, itemWidth, 1);
            // When nobody is logged in, the pager stays on page 0 and login opens with request
            // code 100. onActivityResult moves on when it returns.
            if (!ServiceApplication.getInstance().isLogin()) {//未登录
                startLoginActivity(100);
            } else {
                mViewPager.setCurrentItem(1);//登录
            }
        }
        // Title order must match the page order, because strip index i is passed straight to
        // setCurrentItem.
        ArrayList<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.notgarble_message));
        titles.add(getString(R.string.messagecenter_mymsg));
        // This local adapter only serves the title strip. The field of the same name still holds
        // the pager adapter used in onActivityResult.
        MyOrderTitleAdapter adapter = new MyOrderTitleAdapter(this.getApplicationContext(), titles);
        titleScrollView.setAdapter(adapter);
        titleScrollView.setOnSelectedListener(new MyHorizontalScrollView.OnSelectedListener() {
            @Override
            public void onClick(int i) {
                mViewPager.setCurrentItem(i);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                titleScrollView.setSelected(arg0);
                // Example: with type 1, selecting page 1 skips the login check. Selecting page 0
                // then resets type to 0, so the next visit to page 1 prompts login when nobody is
                // logged in.
                if (arg0 == 1 && type != 1) {
                    if (!ServiceApplication.getInstance().isLogin()) {
                        startLoginActivity(100);
                    }
                } else {
                    type = 0;
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_message_center;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.my_message);
    }

    @Override
    protected void initView(View view) {
        // Defaults to 2 when the extra is absent. It must be read before setAdapter, which
        // branches on it.
        type = getIntent().getIntExtra("type", 2);
        titleScrollView = (MyHorizontalScrollView) findViewById(R.id.title_scrollview);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        setAdapter();
    }

    @Override
    protected boolean isReturn() {
        return false;
    }

    @Override
    protected void onSuccess(String response, int what) {

    }

    @Override
    protected void reLoad() {
    }

    @Override
    protected void request() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code of both login launches. It is handled whatever the result code
        // is.
        if (requestCode == 100) {
            refinalNew();// 再次请求
            // The pager adapter's fragment re-requests when it exists; otherwise the pager just
            // switches to page 1.
            if (adapter.fragment != null) {
                adapter.fragment.requestAgain();
            } else {
                mViewPager.setCurrentItem(1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
