/*
 * Feeds a two-column grid into a list, where each row shows two consecutive RichData entries as a
 * square image with a title. Row p shows items 2p and 2p+1. When the list length is odd, the last
 * row hides its second cell. Tapping a cell builds an ImageText through the hosting
 * ProductDisplayListActivity01 and opens ProductDisplayDetailActivity for that item.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_1;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.productdisplay.detail.ProductDisplayDetailActivity;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.bean.RichData;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FragmentAdapter extends MyBaseAdapter<RichData> {
    public FragmentAdapter(List<RichData> list, Context context) {
        super(list, context);
    }


    @Override
    public int getCount() {
        // The row count is the item count divided by two, rounded up. Five items give 3 rows, four
        // give 2, and a null list gives 0.
        return mList != null ? (mList != null && mList.size() % 2 != 0 ? mList.size() / 2 + 1 : mList.size() / 2) : 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Row p starts at item 2p. For row 2 of five items this is index 4, which has no partner.
        final RichData richDataOne = mList.get(position * 2);
        final RichData richDataTwo;
        // The second cell exists only while index 2p+1 is inside the list.
        if (mList.size() > position * 2 + 1) {
            richDataTwo = mList.get(position * 2 + 1);
        } else {
            richDataTwo = null;
        }
        // A FinalBitmap loader is created on each getView call and used to load both cell images
        // from their URLs.
        FinalBitmap fb = FinalBitmap.create(context);
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.fragment_tab_adatper, null);
            holder.image1 = (ImageView) convertView.findViewById(R.id.course_image1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.course_image2);
            holder.desicText1 = (TextView) convertView.findViewById(R.id.desic_text1);
            holder.desicText2 = ((TextView) convertView.findViewById(R.id.desic_text2));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A new listener is added on every getView call, including recycled views, and removes
        // itself after use. Each one squares both images once, on the first frame, using the
        // first image's width.
        holder.image1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            boolean first = true;

            @Override
            public boolean onPreDraw() {
                if (first) {
                    int width = holder.image1.getWidth();

                    ViewGroup.LayoutParams layoutParams = holder.image1.getLayoutParams();
                    layoutParams.height = width;
                    layoutParams.width = width;
                    holder.image1.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams layoutParams2 = holder.image2.getLayoutParams();
                    layoutParams2.height = width;
                    layoutParams2.width = width;
                    holder.image2.setLayoutParams(layoutParams2);

                    first = false;
                    holder.image1.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

        // The two cell containers are looked up again on every call instead of being cached when
        // the holder is created.
        holder.rl2 = (LinearLayout) convertView.findViewById(R.id.rl2);
        holder.rl1 = (LinearLayout) convertView.findViewById(R.id.rl1);
        if (richDataOne != null) {
            fb.display(holder.image1, richDataOne.url);
            holder.desicText1.setText(richDataOne.title);
        }
        if (richDataTwo != null) {
            holder.rl2.setVisibility(View.VISIBLE);
            fb.display(holder.image2, richDataTwo.url);
            holder.desicText2.setText(richDataTwo.title);
        } else {
            // INVISIBLE rather than GONE keeps the lone first cell at half width, so it lines up
            // with the cells in full rows.
            holder.rl2.setVisibility(View.INVISIBLE);
        }

        setOnClickListener(holder.rl1, holder.rl2, richDataOne, richDataTwo);
        return convertView;
    }

    /**
     * Listeners are set again on each bind, so a recycled row always opens the items of its
     * current position.
     */
    private void setOnClickListener(LinearLayout rl1, LinearLayout rl2, final RichData richDataOne, final RichData richDataTwo) {
        rl1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The cast requires that the adapter's context be ProductDisplayListActivity01.
                // Any other context throws ClassCastException on a tap.
                ImageText bean = ((ProductDisplayListActivity01) context).constructBean(richDataOne);
                Intent intent = new Intent(context, ProductDisplayDetailActivity.class);
                intent.putExtra("uuid", richDataOne.uuid);
                intent.putExtra(ProductDisplayDetailActivity.EXTRA_IMAGETEXT, bean);
                context.startActivity(intent);
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ImageText bean = ((ProductDisplayListActivity01) context).constructBean(richDataTwo);
                Intent intent = new Intent(context, ProductDisplayDetailActivity.class);
                intent.putExtra("uuid", richDataTwo.uuid);
                intent.putExtra(ProductDisplayDetailActivity.EXTRA_IMAGETEXT, bean);
                context.startActivity(intent);
            }
        });
    }

    class Holder {
        ImageView image1, image2;
        TextView desicText1, desicText2;
        LinearLayout rl1, rl2;
    }
}
