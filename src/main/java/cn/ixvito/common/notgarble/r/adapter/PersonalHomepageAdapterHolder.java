/*
 * Holds the month.day and year labels, the content text and the nested image grid of one post row,
 * plus a reference to its owning PersonalHomepageAdapter.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.CustomGridView;

/**
 * 个人主页适配器Holder
 */
class PersonalHomepageAdapterHolder{
    TextView monthAnddate;//月.日
    TextView publishYear;//年
    TextView picContant;//图片内容
    CustomGridView show_grid;//gridView
    final PersonalHomepageAdapter adapter;
    PersonalHomepageAdapterHolder(PersonalHomepageAdapter adapter){
        this.adapter = adapter;
    }
}
