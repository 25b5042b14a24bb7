/*
 * Caches the single image view of a grid cell so PersonHomepagePicAdapter can reuse it.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.widget.ImageView;

/**
 * 个人主页九宫格适配器Holder
 */
class PersonHomepagePicAdapterHolder{
    final PersonHomepagePicAdapter adapter;
    PersonHomepagePicAdapterHolder(PersonHomepagePicAdapter adapter){
        this.adapter = adapter;
    }

    ImageView homepagePic;//九宫格图
}
