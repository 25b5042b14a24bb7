/*
 * Caches the two images, two title texts and the second item's container for one
 * ProductFeatureAdapter row, plus a reference to the adapter.
 */
package cn.ixvito.common.notgarble.r.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProductFeatureAdapterHolder{
    final ProductFeatureAdapter adapter;
    ProductFeatureAdapterHolder(ProductFeatureAdapter adapter){
        this.adapter = adapter;
    }
    ImageView image1;//产品特色图一
    ImageView image2;//产品特色图二
    TextView desicText1;
    TextView desicText2;
    LinearLayout rl2;
}
