package cn.ixvito.common.notgarble.r.productdisplay.list.model_1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;
import cn.ixvito.common.notgarble.unr.bean.RichCategory;
import cn.ixvito.common.notgarble.unr.bean.RichData;

import java.io.Serializable;
import java.util.List;

/**
 * Makes one list page per category in a ProductDisplayResult. Every page gets its category and the
 * module's HomeIcon in its arguments. Only page 0 also receives the already-fetched richDatas, so
 * it can show them without a request. The other pages fetch their own items.
 */
public class ViewPagerAdapter01 extends FragmentPagerAdapter {

    private ProductDisplayResult result;
    private HomeIcon outHomeIcon;

    public ViewPagerAdapter01(FragmentManager fm) {
        super(fm);
    }

    public ViewPagerAdapter01(FragmentManager fm, ProductDisplayResult result, HomeIcon outHomeIcon) {
        super(fm);
        this.result = result;
        this.outHomeIcon = outHomeIcon;

    }

    @Override
    public int getCount() {
        // The page count equals the number of categories. The result comes from the three-argument
        // constructor.
        return result.richCategorys.size();
    }

    @Override
    public Fragment getItem(int position) {
        RichCategory richCategory = result.richCategorys.get(position);
        List<RichData> richDatas = result.richDatas;
        Fragment fragment = new ProductDisplayFragment01(outHomeIcon);
        Bundle bundle=new Bundle();
        bundle.putSerializable(ProductDisplayFragment01.EXTRA_CATEGORY, richCategory);
        // The home icon is also stored in the arguments so that a re-created fragment can recover
        // it.
        bundle.putSerializable(ProductDisplayFragment01.EXTRA_HOME_ICON, outHomeIcon);
        // The preloaded items belong to the first category only, so only page 0 gets them.
        if(position==0) {
            bundle.putSerializable(ProductDisplayFragment01.EXTRA_DATA,(Serializable) richDatas);
        }
        fragment.setArguments(bundle);
        return fragment;
    }



}
