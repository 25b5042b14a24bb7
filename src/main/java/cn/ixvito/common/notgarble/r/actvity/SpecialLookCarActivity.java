/*
 * Shows one car model's photo gallery, grouped by category, in a ViewPager, with a horizontal
 * category strip and a page counter. request() posts the uuid read in getContentView(), and
 * onSuccess() parses the reply into a CarLook. setData() then builds the pager for category 0 and
 * fills the category strip. Later category choices arrive through updateView(), which rebuilds the
 * pager through initcarViewPage(). The bottom bar (linearLayout1) and the category strip
 * (titleSort) take turns being visible: onClick() shows the strip and updateView() shows the bar
 * again.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.adapter.SpecialLookCarAdapter;
import cn.ixvito.common.notgarble.r.adapter.SpecialSortAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.fragment.LookByCarFragment;
import cn.ixvito.common.notgarble.r.widget.MyPopupWindow;
import cn.ixvito.common.notgarble.r.widget.synsc.MyHorizontalScrollView;
import cn.ixvito.common.notgarble.unr.bean.CarLook;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.Rotate3dAnimation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型 Active
 */
public class SpecialLookCarActivity extends BaseHttpTitleActivity {

    public static final String UUID = "uuid";
    public static final String TITLE = "title";
    private ViewPager carViewPage;
    TextView pageTV;// 当前图片页数

    private RelativeLayout linearLayout1;

    private MyHorizontalScrollView titleSort;// 车型标题

    private String uuid;// 车型对应的 uuid
    private String title;// 标题
    private LinearLayout emptyLayout;
    private TextView showTitleSort;
    private CarLook info;
    private SpecialLookCarAdapter adapter;

    /**
     * Every position passed to initcarViewPage is appended here, repeats included, so checkIsFirst
     * can tell a first visit from a return visit by counting entries.
     */
    public ArrayList<Integer> postionList = new ArrayList<Integer>();
    /**
     * Index of the category whose pictures the pager currently shows; updateView compares a new
     * choice against it.
     */
    private int posi;

    @Override
    protected int getContentView() {
        // The uuid is stored here so that request() can send it; getExtras() is dereferenced
        // directly, so this activity expects to be started with extras.
        uuid = getIntent().getExtras().getString(UUID);
        title = getIntent().getStringExtra(TITLE);
        return R.layout.activity_special_car_look;
    }

    @Override
    protected void initView(View rootView) {
        pageTV = (TextView) findViewById(R.id.shows);
        carViewPage = (ViewPager) findViewById(R.id.special_car_viewpage);
        linearLayout1 = (RelativeLayout) findViewById(R.id.special_car_bottom);
        titleSort = (MyHorizontalScrollView) findViewById(R.id.special_car_title_sort);
        linearLayout1.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.show_progress_linearlayout);
        showTitleSort = (TextView) findViewById(R.id.special_car_look_tiem_sort);
    }

    @Override
    protected void request() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("uuid", uuid);
            // Sends {"uuid": uuid} to the endpoint named by the CarLookByCar string resource; a
            // JSONException is only printed and no request is made.
            post(R.string.CarLookByCar, json, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String getTitleString() {
        return title;
    }

    @Override
    protected void reLoad() {
        request();
    }

    @Override
    protected void onSuccess(String response, int method) {
        try {
            // Any parse failure, or a null bean, is caught below and only printed; a code other
            // than 200 is ignored, so in both cases the screen stays as it was.
            CarLook beans = GsonUtils.getBean(response, CarLook.class);
            if (beans.code == 200) {
                setData(beans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isReturn() {
        return false;
    }

    /**
     * 模拟手机端调试图片变换时的效果（这个只适合viewpage上的视图翻转）
     * 
     * @param fromDegrees
     *            开始时角度
     * @param toDegrees
     *            结束时角度
     * @param view
     *            对应的视图
     * @param text
     *            对应的字段显示
     */
    final void applyRotation(float fromDegrees, float toDegrees, final TextView view, final String text) {
        // 在容器的中心点进行旋转
        final float centerX = view.getWidth() / 2.0f;
        // The pivot is the middle of the view, e.g. a 120×40 counter turns about (60, 20).
        final float centerY = view.getHeight() / 2.0f;

        // First half of the flip: turns from fromDegrees to toDegrees over 500 ms; callers pass 0
        // to 90, which leaves the view edge-on.
        Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 0,
                true);

        rotation.setDuration(500);
        rotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 通过post方式，在队列中添加任务
                view.post(new Runnable() {
                    public void run() {
                        // Second half starts from -90 so the view comes back from the opposite
                        // edge; the text is swapped at this moment, while the view is edge-on, and
                        // the whole flip takes 1000 ms.
                        Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 0f,
                                false);
                        rotation.setDuration(500);
                        rotation.setInterpolator(new DecelerateInterpolator());
                         view.startAnimation(rotation);
                         view.setText(text);
                       
                    }
                });
            }
        });
        view.startAnimation(rotation);
    }

    /**
     * 判断该位置是否第一次访问
     */
    private boolean checkIsFirst(ArrayList<Integer> lists, int posi) {
        // Counts how often posi appears; true only when the count is exactly one. Because
        // initcarViewPage appends posi before calling this, [0, 2, 0] with posi 0 gives 2 and so
        // false (a return visit), while [0, 2] with posi 2 gives 1 and so true.
        boolean is = false;
        int index = 0;
        for (Integer i : lists) {
            if (i == posi) {
                index += 1;
            }
        }
        if (index == 1) {
            is = true;
        }
        return is;
    }

    /*
     * 初始化数据
     */
    private void initTitle(CarLook beans) {
        // The strip shows at most four items: 7 categories give 4, and 3 categories give 3.
        int count = 4;
        if (beans.productLook != null && beans.productLook.size() < 4) {
            count = beans.productLook.size();
        }
        showTitleSort.setText(beans.productLook.get(0).name);
        titleSort.setData(count, R.drawable.special_right, 150, 0);
        titleSort.hideLine(true);
        SpecialSortAdapter adapter = new SpecialSortAdapter(SpecialLookCarActivity.this, beans.productLook);
        titleSort.setAdapter(adapter);
    }

    /**
     * 设置内容
     */
    private void setData(CarLook beans) {
        // info is kept so that updateView can rebuild the pager for another category without a new
        // request. The order matters: the pager for category 0 is built before the title strip.
        info = beans;
        validate(beans.productLook);
        initcarViewPage(beans, 0);
        initTitle(beans);
    }

    public void updateView(int posi) { // 更新信息
        Log.e("asda", posi + "");
        // Choosing the category already shown only collapses the strip back to the bottom bar; any
        // other index rebuilds the pager.
        if (this.posi == posi) {
            linearLayout1.setVisibility(View.VISIBLE);
            titleSort.setVisibility(View.GONE);
        } else {
            initcarViewPage(info, posi);
        }
    }

    final private void initcarViewPage(CarLook beans, int posi) {

        // Appended before the check, so a first visit yields a count of exactly one.
        postionList.add(posi);
        boolean is = checkIsFirst(postionList, posi);
        final ArrayList plist = beans.productLook.get(posi).pic;

        showTitleSort.setText(beans.productLook.get(posi).name);
        this.posi = posi;
        if (plist != null && plist.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            pageTV.setVisibility(View.VISIBLE);
            carViewPage.setVisibility(View.VISIBLE);
            // The limit equals the picture count, so the pager keeps every page of this category
            // loaded instead of only its neighbours.
            carViewPage.setOffscreenPageLimit(beans.productLook.get(posi).pic.size());
            // The flag from checkIsFirst is passed on, so the adapter knows whether this category
            // is being shown for the first time.
            adapter = new SpecialLookCarAdapter(getSupportFragmentManager(), beans.productLook.get(posi),
                    this, is);

            carViewPage.setAdapter(adapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            carViewPage.setVisibility(View.GONE);
            pageTV.setVisibility(View.GONE);
        }
        // Right after a new adapter is set, this is usually 0, so 5 pictures show "1/5"; an empty
        // category shows the item number over 0.
        int index = carViewPage.getCurrentItem();
        pageTV.setText((index + 1) + "/" + (plist == null ? 0 : plist.size()));
        carViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // For position 2 of 5 pictures the flip ends showing "3/5". The listener captures
                // plist, so it counts the pictures of the category that installed it.
                final String text = (position + 1) + "/" + plist.size();
                applyRotation(0, 90, pageTV, text);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the bottom bar swaps it for the category strip; updateView does the reverse.
        titleSort.setVisibility(View.VISIBLE);
        linearLayout1.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
             // When Back is pressed, an open popup in a fragment is dismissed and the key is
             // consumed instead of leaving the screen. The loop returns on its first element
             // either way, so only the first fragment's popup is checked.
             if(adapter!=null){
            List<LookByCarFragment> fragmentList=adapter.getFragmentList();
            if(fragmentList!=null&&fragmentList.size()>0){
                Log.e("fragmentList",""+fragmentList.size());
                for(LookByCarFragment f:fragmentList){
                    MyPopupWindow popupWindow=f.getPopupWindow();
                    if(popupWindow!=null&&popupWindow.getIsShowing()){
                        popupWindow.dismiss();
                        return false;
                    }else{
                        return super.onKeyDown(keyCode, event);
                    }
                }
            }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
