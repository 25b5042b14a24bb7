/*
 * Shows a product category's second-level entries in a left list and, for an entry that has
 * third-level children, slides in a right-side panel that lists those children. getContentView
 * reads the title, uuid and second-level list from the launching Intent, and the code needs it to
 * run before initView, because setListMarginRight and setdata both read level2List. uuid2 and
 * title2 start as the first entry's values and change whenever an entry with children is tapped.
 * Tapping a leaf entry or any third-level entry opens ProductCenterCategoryListActivity with that
 * bean and a level marker extra. The two buttons open ProductCenterLevel2ListActivity, and
 * request, onSuccess and reLoad are empty, so no data is fetched here.
 */
package cn.ixvito.common.notgarble.r.productcenter2;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.productcenter2.adapter.SecondaryMenuAdapter;
import cn.ixvito.common.notgarble.r.productcenter2.adapter.ThirdMenuAdapter;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel2;
import cn.ixvito.common.notgarble.unr.bean.ChildrenLevel3;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.log.Logger;

/**
 * 功能描述：<br>
 * 商品中心二级目录
 *
 *
 */
public class ProductCenterSecondaryMenuActivity extends BaseHttpTitleActivity{
    /*Adapter数据源*/
    List<ChildrenLevel2> level2List;
    /**
     * Left list holding one row per second-level entry, filled by setdata.
     */
    private ListView lv_product_center_model2_secondarymenu;
    /**
     * Third-level list inside the right panel; showLevel3menu replaces its adapter each time it is
     * called.
     */
    private ListView lv_product_center_thirdmenu;
    /**
     * Right panel, sized in initView to three quarters of the window width and made visible by
     * showLevel3menu.
     */
    private LinearLayout ll_product_center_rightslidingmenu;
    /*上个activity传入的标题与uuid*/
    private String title;
    private String uuid;
    /**
     * uuid2 and title2 identify the second-level entry that btn_level3 opens. They start as entry
     * 0 and are reassigned only when a tapped entry has children.
     */
    String uuid2;
    String title2;
    //Intent中传递数据的标志
    public static String PRODUCTCENTERCATEGORYDETAIL = "productcentercategorydetail";
    public static String PRODUCTCENTERCATEGORYUUID = "productcentercategoryuuid";
    public static String PRODUCTCENTERCATEGORYLEVEL2 = "productcentercategorylevel2";
    public static String PRODUCTCENTERCATEGORYLEVEL3 = "productcentercategorylevel3";
    public static String PRODUCTCENTERCATEGORYTITLE = "productcentercategorytitle";
    @Override
    protected int getContentView() {
        //获得上一个界面的二级数据
        Intent intent = getIntent();
        title = intent.getStringExtra(PRODUCTCENTERCATEGORYTITLE);
        uuid = intent.getStringExtra(ProductCenterListActivity2.PRODUCTCENTEREXTRAUUID);
        // Unchecked cast of the Serializable extra; the launcher must supply this list, because
        // size() is called on it right away.
        level2List = (List<ChildrenLevel2>)intent.getSerializableExtra(ProductCenterListActivity2.PRODUCTCENTEREXTRABEANBUNDLE);
        //默认使用第一条二级数据的uuid与名字
        if(level2List.size() != 0){
            uuid2 = level2List.get(0).uuid;
            title2 = level2List.get(0).name;
        }
        return R.layout.activity_product_center_secondarymenu;
    }
    @Override
    protected String getTitleString() {
        return title;
    }
    @Override
    protected boolean isReturn() {
        return false;
    }
    @Override
    protected void request() {
    }
    @Override
    protected void onSuccess(String result, int requestCode) {

    }
    @Override
    protected void reLoad() {
        
    }
    @Override
    protected void leftBtnClick(View button) {
        super.leftBtnClick(button);
    }
    @Override
    protected void initView(View view) {
        lv_product_center_model2_secondarymenu = (ListView)findViewById(R.id.lv_product_center_model2_secondarymenu);
        lv_product_center_thirdmenu = (ListView)findViewById(R.id.lv_product_center_thirdmenu);
        //取消ListView条目点击时的背景图
        lv_product_center_thirdmenu.setSelector(new ColorDrawable(0));
        ll_product_center_rightslidingmenu = (LinearLayout)findViewById(R.id.ll_product_center_rightslidingmenu);
        //设置布局在右边
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(windowWidth*3/4,LinearLayout.LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_product_center_rightslidingmenu.setLayoutParams(params2);
        //设置ListView二级距离右边的距离
        setListMarginRight();
        //设置二级数据
        setdata();
    }
    /**
     * 设置ListView二级的右边距，防止右边的三级列表重叠到二级
     */
    private void setListMarginRight() {
        //判断第一条二级是否有三级，如果有的话则就推移，没有的就正常显示
        if(level2List.size() == 0 || level2List.get(0).children == null || level2List.get(0).children.size() == 0){
            //设置二级没有三级肯定不会出现三级
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW,R.id.rl_title);
            lv_product_center_model2_secondarymenu.setLayoutParams(params);
        }else{
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置二级的marginRight，让三级列表不会覆盖二级列表
            params.rightMargin = windowWidth*3/4;
            params.addRule(RelativeLayout.BELOW,R.id.rl_title);
            lv_product_center_model2_secondarymenu.setLayoutParams(params);
        }
    }
    /**
     * 功能：根据二级数据设置二级列表
     *
     */
    private void setdata() {
        final SecondaryMenuAdapter adapter = new SecondaryMenuAdapter(ProductCenterSecondaryMenuActivity.this, level2List);
        lv_product_center_model2_secondarymenu.setAdapter(adapter);
        lv_product_center_model2_secondarymenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
                // 如果二级条目有三级数据的话就显示，否则进入分类列表
                if (!(level2List.get(position).children == null || level2List.get(position).children.size() == 0)) {
                    /* 记录当前二级的uuid与name，供三级按钮使用 */
                    uuid2 = level2List.get(position).uuid;
                    title2 = level2List.get(position).name;
                    showLevel3menu(level2List.get(position).children);
                } else {
                    // 写入数据源与数据标志 startActivity
                    Intent intent = new Intent(ProductCenterSecondaryMenuActivity.this, ProductCenterCategoryListActivity.class);
                    Bundle bundle = new Bundle();
                    // The ChildrenLevel2 must be Serializable for this cast to succeed.
                    bundle.putSerializable(PRODUCTCENTERCATEGORYDETAIL, (Serializable)level2List.get(position));
                    intent.putExtras(bundle);
                    intent.putExtra(PRODUCTCENTERCATEGORYLEVEL2, "productcentercategorylevel2");
                    startActivity(intent);
                }
            }
        });
        //如果一页开始的时候，就有三级列表，则显示出来
        if(!(level2List.size() == 0 || level2List.get(0).children == null || level2List.get(0).children.size() == 0)){
            showLevel3menu(level2List.get(0).children);
        }
    }
    @Override
    protected void setListener(View parentView){
        // Both buttons report to onClick, which tells them apart by view id.
        parentView.findViewById(R.id.btn_level2).setOnClickListener(this);
        parentView.findViewById(R.id.btn_level3).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_level2:
                // Opens the level-2 list for the whole category, using the uuid and title from the
                // launching Intent.
                intent = new Intent(ProductCenterSecondaryMenuActivity.this,ProductCenterLevel2ListActivity.class);
                intent.putExtra(PRODUCTCENTERCATEGORYUUID, uuid);
                intent.putExtra(PRODUCTCENTERCATEGORYTITLE, title);
                startActivity(intent);

                break;
            case R.id.btn_level3:
                Logger.d("devuser", "Level3 uuid--->" + uuid2);
                // Falls back to the first entry's uuid when none is recorded; title2 is not
                // refilled here, so it may still be null.
                if(uuid2 == null || uuid2.equals("")){
                    uuid2 = level2List.get(0).uuid;
                }
                intent = new Intent(ProductCenterSecondaryMenuActivity.this,ProductCenterLevel2ListActivity.class);
                intent.putExtra(PRODUCTCENTERCATEGORYUUID, uuid2);
                intent.putExtra(PRODUCTCENTERCATEGORYTITLE, title2);
                startActivity(intent);
                break;
        }
    }
    /**
     * 显示三级列表
     */
    protected void showLevel3menu(final List<ChildrenLevel3> level3) {
        //设置三级列表数据并执行三级的动画
        ThirdMenuAdapter adapter = new ThirdMenuAdapter(ProductCenterSecondaryMenuActivity.this, level3);
        // A new adapter over the given children replaces whatever the panel showed before.
        lv_product_center_thirdmenu.setAdapter(adapter);
        //执行动画
        Animation slideOn = AnimationUtils.loadAnimation(ProductCenterSecondaryMenuActivity.this, R.anim.menu_open);
        // The slide-in animation runs on every call, even when the panel is already visible.
        ll_product_center_rightslidingmenu.startAnimation(slideOn);
        ll_product_center_rightslidingmenu.setVisibility(View.VISIBLE);
        //给三级列表设置点击事件，当点击了三级上面条目的时候则进入分类列表
        lv_product_center_thirdmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(ProductCenterSecondaryMenuActivity.this, ProductCenterCategoryListActivity.class);
                // level3 is the list captured for this adapter, so position indexes the children
                // that are currently shown.
                bundle.putSerializable(PRODUCTCENTERCATEGORYDETAIL, (Serializable)level3.get(position));
                intent.putExtras(bundle);
                intent.putExtra(PRODUCTCENTERCATEGORYLEVEL3, "productcentercategorylevel3");
                startActivity(intent);


            }

        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


}
