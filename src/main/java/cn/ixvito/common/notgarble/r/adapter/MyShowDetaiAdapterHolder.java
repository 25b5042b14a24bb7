/*
 * Caches the five views of one reply row, so MyShowDetaiAdapter can rebind a recycled row without
 * repeating its findViewById lookups; it also keeps a reference to its adapter.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.BImageView;

class MyShowDetaiAdapterHolder {
    final MyShowDetaiAdapter adapter;
    MyShowDetaiAdapterHolder(MyShowDetaiAdapter adapter){
        this.adapter = adapter;
    }
    public BImageView image;// 头像
    public TextView name;// 登录用户名
    public TextView time;// 回复时间
    public TextView content;// 回复内容
    public ImageView send;//回复
}
