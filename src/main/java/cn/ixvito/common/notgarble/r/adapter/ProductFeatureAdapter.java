/*
 * Shows RichData items two per row, each with an image and a title, and opens
 * SpecialLookCarActivity with the item's uuid and the adapter's title when an image is tapped.
 * getCount halves the list size, rounding up, and getView takes items 2p and 2p+1 for row p. The
 * second half of the row is hidden when the list length is odd. A pre-draw listener gives both
 * images a 4:3 shape based on the measured width of the first image, and FinalBitmap loads the
 * pictures.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.SpecialLookCarActivity;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.unr.bean.RichData;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 产品特色 适配器
 */
public class ProductFeatureAdapter extends MyBaseAdapter<RichData>
{
    /**
     * This title is sent to every opened detail screen as its "title" extra.
     */
    String title;
    public ProductFeatureAdapter(List<RichData> mList, Context context,String title)
    {
        super(mList, context);
        this.title = title;
    }

    @Override
    public int getCount()
    {
        // Rounds the half up: 5 items give 5/2+1 = 3 rows, 4 items give 2, and a null list gives
        // 0.
        return mList != null ? (mList != null && ((mList.size() % 2) != 0) ?
                (mList.size() / 2 + 1) : (mList.size() / 2)) : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        // Row p starts at index 2p; with 5 items, row 2 reads index 4 and, since 5 > 5 is false,
        // has no second item.
        final RichData data1 = mList.get(position * 2);
        RichData data2 = mList.size() > (position * 2 + 1) ? mList.get(position * 2 + 1) : null;

        FinalBitmap fb = FinalBitmap.create(context);
        final ProductFeatureAdapterHolder holder;
        if(view == null)
        {
            holder = new ProductFeatureAdapterHolder(this);
            view = View.inflate(context, R.layout.product_features_item, null);
            holder.image1 = (ImageView)view.findViewById(R.id.product_features_img);
            holder.image2 = (ImageView)view.findViewById(R.id.product_features_img_2);
            holder.desicText1 = (TextView) view.findViewById(R.id.product_desic);
            holder.desicText2 = (TextView) view.findViewById(R.id.product_desic2);
            view.setTag(holder);
        } else {
            holder = (ProductFeatureAdapterHolder) view.getTag();
        }
        // The width is known only after layout, so the resize waits for a pre-draw call; a 400 px
        // wide image gets height 400*3/4 = 300, and the second image copies both values.
        holder.image1.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener()
                {
                    // Lets this listener resize only on its first pre-draw, so later draws pass
                    // through with no further layout changes.
                    boolean sizePending = true;

                    @Override
                    public boolean onPreDraw()
                    {
                        if(sizePending)
                        {
                            final int width = holder.image1.getWidth();
                            ViewGroup.LayoutParams lp = holder.image1.getLayoutParams();
                            lp.height = width * 3 / 4;
                            lp.width = width;
                            holder.image1.setLayoutParams(lp);
                            ViewGroup.LayoutParams lp2 = holder.image2.getLayoutParams();
                            lp2.height = width * 3 / 4;
                            lp2.width = width;
                            holder.image2.setLayoutParams(lp2);
                            sizePending = false;
                        }
                        // Returning true lets the current draw go ahead.
                        return true;
                    }
                }
        );
        // The second item's container is looked up on each bind rather than only when the row is
        // created.
        holder.rl2 = (LinearLayout) view.findViewById(R.id.rl2);

        // data1 comes straight from mList, so it is null only if the list holds a null element.
        if (data1 != null) {
            fb.display(holder.image1, data1.url);
            holder.desicText1.setText(data1.title);
        }
        if(data2 != null)
        {
            holder.rl2.setVisibility(View.VISIBLE);
            fb.display(holder.image2,data2.url);
            holder.desicText2.setText(data2.title);
        }else{
            // INVISIBLE rather than GONE keeps the empty slot's space, so the single item in the
            // last row of an odd-length list keeps its half-width position.
            holder.rl2.setVisibility(View.INVISIBLE);
        }
        // Listeners are reset on each bind so they capture this row's items and not those of the
        // row's previous position.
        setOnClickListener(holder.image1,holder.image2,data1,data2);


        return view;
    }

    /**
     * Both listeners open the same screen and differ only in which captured item's uuid they send.
     */
    private void setOnClickListener(ImageView image1, ImageView image2, final RichData data1, final RichData data2)
    {
        image1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context,SpecialLookCarActivity.class);
                intent.putExtra("uuid",data1.uuid);
                intent.putExtra("title",title);
                context.startActivity(intent);
            }
        });
        image2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context,SpecialLookCarActivity.class);
                intent.putExtra("uuid",data2.uuid);
                intent.putExtra("title",title);
                context.startActivity(intent);
            }
        });
    }
}
