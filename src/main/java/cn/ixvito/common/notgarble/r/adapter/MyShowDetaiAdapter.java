/*
 * Binds each ReplyInfo in the adapter's list to one reply row, reusing rows through a holder
 * stored as the view's tag. getView inflates the row and looks up its views only when no recycled
 * view is given, then setData fills the avatar, name, time and content and sets two click
 * handlers. The send icon passes the reply back to the hosting MyShowDetailActivity, and the
 * avatar opens PersonalHomepageActivity for the reply's author, so the adapter's context must be a
 * MyShowDetailActivity.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.MyShowDetailActivity;
import cn.ixvito.common.notgarble.r.actvity.PersonalHomepageActivity;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.ReplyInfo;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

/**
 * 回复列表适配器
 */
public class MyShowDetaiAdapter extends MyBaseAdapter<ReplyInfo>
{
    public MyShowDetaiAdapter(List<ReplyInfo> mList, Context context)
    {
        super(mList, context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        MyShowDetaiAdapterHolder holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // once per inflated row, not on every bind.
        if(view == null) {
            holder = new MyShowDetaiAdapterHolder(this);
            view = mInflater.inflate(R.layout.item_myshow_replyview, null);
            holder.image = (BImageView) view.findViewById(R.id.item_myshow_reply_img);
            holder.send = (ImageView) view.findViewById(R.id.item_myshow_reply_send);
            holder.name = (TextView) view.findViewById(R.id.item_myshow_reply_name);
            holder.time = (TextView) view.findViewById(R.id.item_myshow_reply_time);
            holder.content = (TextView) view.findViewById(R.id.item_myshow_reply_content);
            view.setTag(holder);
        } else {
            holder = (MyShowDetaiAdapterHolder) view.getTag();
        }
        // Binding runs for new and recycled rows alike, so every view must be set here each time
        // to overwrite whatever the previous position left in it.
        setData(holder, position);
        return view;
    }

    private void setData(MyShowDetaiAdapterHolder holder,int position){
        final ReplyInfo replyInfo = mList.get(position);
        holder.image.setPhoto(replyInfo.url);//头像
        holder.name.setText(replyInfo.name);//登录用户名
        holder.time.setText(replyInfo.getCreateDateLong());//回复时间

        //回复内容
        if(StringUtils.isEmpty(replyInfo.replyToName)){
            holder.content.setText(replyInfo.content);
        } else {//回复单个用户
            holder.content.setText(context.getString(R.string.title_reply)
                    + replyInfo.replyToName + "："+replyInfo.content);
        }


        //回复到当前用户，调用主界面方法并传值
        holder.send.setOnClickListener(new View.OnClickListener()
        {
            // The cast needs the adapter's context to be a MyShowDetailActivity; any other context
            // throws ClassCastException when the icon is tapped.
            @Override
            public void onClick(View view)
            {
                ((MyShowDetailActivity)MyShowDetaiAdapter.this.context).setReplyTo(replyInfo);
            }
        });
        //监听图片，跳入个人主界面
        holder.image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
               // The author's createBy value goes out as the "uuid" extra and the display name as
               // "useName"; these key strings are sent as written, so whatever reads them must use
               // the same spelling.
               Intent intent = new Intent(context,PersonalHomepageActivity.class);
                intent.putExtra("uuid",replyInfo.createBy);
                intent.putExtra("useName",replyInfo.name);
                context.startActivity(intent);
            }
        });
    }

}
