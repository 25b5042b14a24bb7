/*
 * Share dialog whose buttons each map to a target number: 3 WeChat friend, 4 QQ, 5 SMS, 6 friend
 * circle. A click stores the number and dismisses the dialog. If a ShareDialogInterface was given,
 * the number goes to that callback. Otherwise shareProduct shares the ShareData itself, by an SMS
 * intent for 5 or by starting ShareInterfaceActivity. Which constructor is used decides the path:
 * the ShareData constructors leave the callback null, and the callback constructor stores no
 * context or ShareData.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.ixvito.common.garble.share.ShareInterfaceActivity;
import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

public class MyShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ShareData message;//分享的对象
    private ShareDialogInterface shareDialogInterface;
    /**
     * Starts at -1 and is never reset, so a click on an unlisted view id keeps the previous value.
     */
    private int shareTarget = -1;
    /**
     * 分享对话框
     */
    public MyShareDialog(Context context, int theme, ShareData message) {
        super(context, theme);
        this.context = context;
        this.message = message;
    }
    public MyShareDialog(Context context, ShareData message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    /**
     * 分享商品
     *
     * @param type 3微信;4QQ;5短信;6朋友圈（与ShareManager.createTarget的编号一致）
     */
    private void shareProduct(int type) {
        if (message == null) {
            Toast.makeText(context, context.getString(R.string.common_notgarble_ShareError), Toast.LENGTH_SHORT).show();
            return;
        }
        if (type == 5) {//短信分享
            String shareMessage;
            if (StringUtils.isNotEmpty(message.getContent())) {
                shareMessage = message.getContent() + "    " + message.getShareUrl();
            } else {
                shareMessage = message.getShareUrl();
            }

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:"));
            intent.putExtra("sms_body", shareMessage);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Only target 6 marks the data as checked. setStatus then carries the target number to
            // ShareInterfaceActivity inside the same extra.
            if (type == 6) {
                message.setChecked(true);
            } else {
                message.setChecked(false);
            }
            message.setStatus(type);
            Intent intent = new Intent(context, ShareInterfaceActivity.class);
            // putExtra with an object only compiles if ShareData is Serializable or Parcelable,
            // and the activity receives a copy.
            intent.putExtra("message", message);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.wxHy_btn://微信好友
                shareTarget = 3;
                break;

            case R.id.wxPyq_btn://微信朋友圈
                shareTarget = 6;
                break;

            case R.id.qq_btn://QQ好友
                shareTarget = 4;
                break;

            case R.id.duanxin_btn://短信
                shareTarget = 5;
                break;
            case R.id.pyq_btn://朋友圈
                shareTarget = 6;
                break;
            default:
                break;
        }

        // Dismissing first closes the dialog before either the callback or the activity launch
        // runs.
        dismiss();
        if (shareDialogInterface != null) {
            shareDialogInterface.share(shareTarget);
        } else {
            shareProduct(shareTarget);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除对话框title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        setContentView(R.layout.share_dialog);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.wxHy_btn).setOnClickListener(this);
        findViewById(R.id.wxPyq_btn).setOnClickListener(this);
        findViewById(R.id.qq_btn).setOnClickListener(this);
        findViewById(R.id.pyq_btn).setOnClickListener(this);
        findViewById(R.id.duanxin_btn).setOnClickListener(this);
    }

    /**
     * This constructor leaves message and context null, so clicks are meant to be handled by the
     * callback.
     */
    public MyShareDialog(Context context, ShareDialogInterface shareDialogInterface) {
        super(context);
        this.shareDialogInterface = shareDialogInterface;

    }

    public interface ShareDialogInterface {
        void share(int which);
    }


}
