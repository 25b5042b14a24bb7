/*
 * Fills each list row with an item's title, a collect count capped at "999+", a publish date
 * rewritten with dots and the item's first image. Row views are reused through a Holder stored as
 * the view's tag. update applies a collect change returned by the detail screen to the matching
 * items and then redraws the list.
 */
package cn.ixvito.common.notgarble.r.showmessage.mode4;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

public class Message_4_Adapter extends MyBaseAdapter<MessageModuleData> {

    private Context context;
    /**
     * getView reads rows from this constructor list, while update walks mList.
     */
    private List<MessageModuleData> moduleData;
    private MessageModuleData module;
    /**
     * Scratch value that each getView call overwrites.
     */
    private int count;

    public Message_4_Adapter(Context context, List<MessageModuleData> moduleData) {
        super(moduleData, context);
        this.context = context;
        this.moduleData = moduleData;
    }

    /**
     * Splits on "-" and joins the first three parts with dots: "a-b-c" gives "a.b.c" and "1-2-3-4"
     * gives "1.2.3", fewer than three parts give "", and a null timer throws NullPointerException.
     */
    public String getData(String timer) {
        String content = "";
        String[] datas = timer.split("-");
        if (datas.length >= 3) {
            content = datas[0] + "." + datas[1] + "." + datas[2];
        }
        return content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h = null;
        // A new row is inflated and its views are looked up once; a recycled row takes its Holder
        // from the tag instead.
        if (convertView == null) {
            h = new Holder();
            convertView = View.inflate(context, R.layout.util_home_item, null);
            h.itemtitle = (TextView) convertView.findViewById(R.id.item_title);
            h.count = (TextView) convertView.findViewById(R.id.item_collect_count);
            h.message_time = (TextView) convertView.findViewById(R.id.item_time);
            h.viewpage = (BImageView) convertView.findViewById(R.id.viewpage);
            h.collect = (ImageView) convertView.findViewById(R.id.message_collect_img);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        module = moduleData.get(position);
        h.itemtitle.setText(module.title);
        count = module.collectCount;
        // 999 is shown as "999" and 1000 is shown as "999+".
        if (count <= 999) {
            h.count.setText(("" + count).trim());
        } else {
            h.count.setText("999+");
        }
        String time = getData(module.publishDate);
        h.message_time.setText(time);
        // Visibility is set in both branches so that a recycled row never keeps the image state of
        // its previous item.
        if (module.urls != null && module.urls.size() > 0) {
            h.viewpage.setVisibility(View.VISIBLE);
            h.viewpage.setURL_S(module.urls.get(0));
        } else {
            h.viewpage.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class Holder {
        TextView itemtitle;
        TextView count;
        TextView message_time;
        BImageView viewpage;
        ImageView collect;
    }
    /**
     * Every item whose uuid equals the given one is updated. For example, an uncollected item with
     * count 5 and isCollect true ends with count 6 and the flag set. If the flag already matches,
     * nothing changes. An empty uuid matches nothing, but the list is still redrawn.
     */
    public void update(String uuid, boolean isCollect){
        for(int i = 0 ; i < mList.size() ; i++){
            MessageModuleData mi = mList.get(i);
            if(StringUtils.isNotEmpty(uuid) && uuid.equals(mi.uuid)){
                if(mi.isCollected != isCollect){
                    if(mi.isCollected){
                        mi.collectCount--;
                    }else{
                        mi.collectCount++;
                    }
                    mi.isCollected = isCollect;
                }
            }
        }
        notifyDataSetChanged();
    }
}
