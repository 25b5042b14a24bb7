/*
 * Renders a list where each row is one group: a header built from the group's date-like string and
 * a vertical stack of message bubbles built from the matching list of Consult entries. groupList
 * and childList are parallel, so childList must hold an entry for every index of groupList. Avatar
 * and divider images come from ServiceApplication. The stored user URL or path is used when
 * present. Otherwise a default icon is chosen by the center model, which is read once at
 * construction.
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

public class onlineMessageAdapter extends BaseAdapter {
    private Context context;

    private List<List<Consult>> childList;

    private List<String> groupList;

    private Typeface typeface;

    private int centerModel;

    public onlineMessageAdapter(Context context, List<String> groupList,
                               List<List<Consult>> childList,Typeface typeface) {
        this.context = context;
        this.childList = childList;
        this.groupList = groupList;
        this.typeface = typeface;
        // Read once here, so a later change to the application's center model does not reach rows
        // built by this adapter.
        centerModel = ServiceApplication.getInstance().getCenterModel();
    }

    @Override
    public int getCount() {
        return groupList.size();//返回的是选项的条数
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

        // A new group layout is inflated on every call instead of reusing convertView, so the
        // child views appended below always start from an empty container.
        convertView = View.inflate(context,R.layout.item_online_list_group,null);

        TextView message_group_time = (TextView)convertView.findViewById(R.id.message_group_time);
        LinearLayout message_child = (LinearLayout)convertView.findViewById(R.id.message_child);

        message_child.setOrientation(LinearLayout.VERTICAL);

        // Dashes become dots and only the first ten characters are kept, so a string shaped
        // "yyyy-mm-dd hh:mm" shows as "yyyy.mm.dd"; a string shorter than ten characters makes
        // substring throw.
        message_group_time.setText(groupList.get(position).replace("-",".").substring(0,10));


        for(int i = 0;i<childList.get(position).size();i++){

            Consult consult = childList.get(position).get(i);

            View child = View.inflate(context,R.layout.item_online_list_child,null);

            BImageView iv_photo = (BImageView) child.findViewById(R.id.iv_photo);
            ImageView line_photo = (ImageView)child.findViewById(R.id.line_photo);
            TextView tv_msg_left = (TextView) child.findViewById(R.id.tv_msg_left);
            TextView tv_msg = (TextView) child.findViewById(R.id.tv_msg);
            tv_msg_left.setTypeface(typeface);
            tv_msg.setTypeface(typeface);

            View one = child.findViewById(R.id.message_child_1);
            View two = child.findViewById(R.id.message_child_2);

            // Type 1 puts the text in tv_msg_left and hides message_child_1; any other type fills
            // tv_msg and hides message_child_2.
            if(consult.type == 1){
                tv_msg_left.setText(consult.content);
                one.setVisibility(View.GONE);
            }else {
                tv_msg.setText(consult.content);
                two.setVisibility(View.GONE);
            }

            String temp1 = ServiceApplication.getInstance().getUserUrl();
            String temp2 = ServiceApplication.getInstance().getUserPath();
            // The URL wins over the local path; when both are empty a default icon is used, and
            // for a center model other than 1 or 2 the image from the layout is left as it is.
            if(StringUtils.isNotEmpty(temp1)){
                iv_photo.setPhoto(temp1);
            }else if(StringUtils.isNotEmpty(temp2)){
                iv_photo.setPhoto(temp2);
            }else{
                if(centerModel==1){
                    iv_photo.setImageResource(R.drawable.defaultusericon02);
                }else if(centerModel==2){
                    iv_photo.setImageResource(R.drawable.defaultuseroficonght);
                }
            }

            // The divider artwork follows the same center model values, and other values leave the
            // layout's image unchanged.
            if(centerModel==1){
                line_photo.setImageResource(R.drawable.dialogue_line);
            }else if(centerModel==2){
                line_photo.setImageResource(R.drawable.dialogue_line_ght);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            message_child.addView(child, params);
        }


        return convertView;
    }

    class Child {
        public TextView message_group_time;

        public LinearLayout message_child;

        private Child() {
        }

    }

}
