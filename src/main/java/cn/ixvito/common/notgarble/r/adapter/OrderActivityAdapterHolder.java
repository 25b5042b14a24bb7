/*
 * Holds the product image, the detail icon and the name, product, time and address text views of
 * one order row, plus its owning OrderActivityAdapter, so each row's views are looked up only
 * once.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.widget.BImageView;

/**
 * 我的订单Holder
 */
class OrderActivityAdapterHolder{
    final OrderActivityAdapter adapter;
    BImageView orderImage;//产品图片
    ImageView showDetail;//查看详情
    TextView name;//门店名
    TextView data;//产品名称
    TextView time;//时间
    TextView address;//地址

    OrderActivityAdapterHolder(OrderActivityAdapter adapter){
        this.adapter = adapter;
    }


}
