/*
 * Lists a user's posts, turning each HomepagePicInfo into one row with its date, optional text and
 * a nested image grid. getView reuses rows through a holder tag and then calls setData. setData
 * splits the creation date into a month.day label and a year label, hides the text view when the
 * content is empty, and gives the row's CustomGridView a new PersonHomepagePicAdapter over the
 * post's URL list.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.CustomGridView;
import cn.ixvito.common.notgarble.unr.bean.HomepagePicInfo;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

/**
 * 个人主页适配器
 */
public class PersonalHomepageAdapter extends MyBaseAdapter<HomepagePicInfo> {

    public PersonalHomepageAdapter(List<HomepagePicInfo> mList, Context context) {
        super(mList, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomepagePicInfo homepagePicInfo = mList.get(position);
        PersonalHomepageAdapterHolder holder = null;
        if (convertView == null) {
            holder = new PersonalHomepageAdapterHolder(this);
            convertView = View.inflate(context, R.layout.personal_homepage_items, null);
            holder.monthAnddate = (TextView) convertView.findViewById(R.id.personal_homepage_month);
            holder.publishYear = (TextView) convertView.findViewById(R.id.personal_homepage_year);
            holder.picContant = (TextView) convertView.findViewById(R.id.image_contant);
            holder.show_grid = (CustomGridView) convertView.findViewById(R.id.show_grid);
            convertView.setTag(holder);
        } else {
            holder = (PersonalHomepageAdapterHolder) convertView.getTag();
        }

        // Binding always replaces the grid's adapter, so a recycled row never shows the previous
        // post's images.
        setData(homepagePicInfo, holder);

        return convertView;
}
    private void setData(HomepagePicInfo homepagePicInfo,PersonalHomepageAdapterHolder holder){
            // urls must be non-null, because its size is read before anything is bound.
            Log.e("SIZE",homepagePicInfo.urls.size()+"");
            // createDate must have the form "Y-M-D time": it is split first on the space and then
            // the date part on dashes into Y, M and D, which show as "M.D" and "Y". A date part
            // with fewer than three dash-separated pieces throws ArrayIndexOutOfBoundsException.
            String[] timeString = homepagePicInfo.createDate.split(" ");
            String[] time = timeString[0].split("-");
            holder.monthAnddate.setText(time[1]+"."+time[2]);
            holder.publishYear.setText(time[0]);

            // Visibility is set in both branches because a recycled row may still carry the state
            // left by its previous post.
            if (StringUtils.isEmpty(homepagePicInfo.content)){
                holder.picContant.setVisibility(View.GONE);
            }else {
                holder.picContant.setVisibility(View.VISIBLE);
                holder.picContant.setText(homepagePicInfo.content);
            }

            PersonHomepagePicAdapter adapter = new PersonHomepagePicAdapter(homepagePicInfo.urls,context);
            holder.show_grid.setAdapter(adapter);
    }

}
