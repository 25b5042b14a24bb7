/*
 * Shows consult messages grouped by heading: row p takes groupList entry p as its heading and
 * childList entry p as its messages, so the two lists must line up. getView builds each row from
 * scratch by inflating a group view and appending one reply item per Consult to a vertical
 * LinearLayout. Each item gets the shared typeface, its text on a side chosen by the Consult's
 * type, the member photo or a default image, and a corner image. The default and corner images are
 * chosen by the center model read from ServiceApplication when the adapter is built.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.Consult;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

/**
 * 推送消息适配器
 */
public class ReplyMessageAdapter extends BaseAdapter {

    private Context context;
    private List<String> groupList;
    private List<List<Consult>> childList;
    private Typeface typeface;//字体样式
    private int centerModel;//模板

    public ReplyMessageAdapter(Context context, List<String> groupList, List<List<Consult>> childList,Typeface typeface) {
        this.context = context;
        this.childList = childList;
        this.groupList = groupList;
        this.typeface = typeface;

        // The model is read once per adapter, so a later change affects only adapters created
        // after it.
        centerModel = ServiceApplication.getInstance().getCenterModel();
    }

    @Override
    public int getCount() {
        // The row count follows groupList only; childList needs at least as many entries, or
        // getView throws IndexOutOfBoundsException.
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: a new group view and all its items are inflated on every call,
        // so the child container never holds items from another row.
        ReplyMessageAdapterChild child = new ReplyMessageAdapterChild(this);
        View inflate = View.inflate(context, R.layout.reply_listview_group, null);
        child.message_group_time = (TextView) inflate.findViewById(R.id.message_group_time);
        child.message_child = (LinearLayout) inflate.findViewById(R.id.message_child);
        child.message_child.setOrientation(LinearLayout.VERTICAL);
        // Dashes become dots in the heading, so "Y-M-D" shows as "Y.M.D".
        child.message_group_time.setText(groupList.get(position).replace("-","."));
        for(int i=0;i<childList.get(position).size();i++){
            Consult consult = childList.get(position).get(i);
            View replyItem = View.inflate(context,
                    R.layout.reply_listview_item, null);
            BImageView replyImg = (BImageView) replyItem.findViewById(R.id.replyItem_img);
            ImageView replyJiao = (ImageView) replyItem.findViewById(R.id.replyItem_jiao);
            final TextView leftTxt = (TextView) replyItem.findViewById(R.id.item_left_messagecontent);
            final TextView rightTxt = (TextView) replyItem.findViewById(R.id.item_right_messagecontent);
            View left = replyItem.findViewById(R.id.item_left_view);
            View right = replyItem.findViewById(R.id.item_right_view);

            //修改字体样式
            leftTxt.setTypeface(typeface);
            // Type 1 writes into the left text and hides item_left_view; any other type writes
            // into the right text and hides item_right_view.
            rightTxt.setTypeface(typeface);

            //判断左右内容
            if(consult.type == 1){
                leftTxt.setText(consult.content);
                left.setVisibility(View.GONE);
            } else {
                rightTxt.setText(consult.content);
                right.setVisibility(View.GONE);
            }
            // A member photo URL takes priority; without one, center model 1 or 2 picks its own
            // default image, and any other model leaves the image unset.
            if(!StringUtils.isEmpty(consult.memberPhotoUrl)){
                replyImg.setPhoto(consult.memberPhotoUrl);
            } else if(centerModel == 1){
                replyImg.setImageResource(R.drawable.my_information_img);
            } else if(centerModel == 2){
                replyImg.setImageResource(R.drawable.mine_img2);
            }
            //按模板设置角标图片
            if(centerModel == 1){
                // Models other than 1 and 2 leave the corner image as the layout defines it.
                replyJiao.setImageResource(R.drawable.jiao);
            } else if(centerModel == 2){
                replyJiao.setImageResource(R.drawable.jiao2);
            }
            // Each item is added at wrap-content size and stacks below the previous one because
            // the container was set to vertical.
            child.message_child.addView(replyItem,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return inflate;
    }
}
