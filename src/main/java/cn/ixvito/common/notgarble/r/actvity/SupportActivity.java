/*
 * Shows a support and contact page whose rows each start an action when tapped. The rows can open
 * a map with the shown address, dial the phone or fax number, write an email, follow a Sina or
 * Tencent Weibo account, or open a web address. The page title comes from the HomeIcon passed in
 * the "homeIcon" extra. request(), reLoad() and onSuccess() are empty, so this class itself loads
 * nothing over the network. Weibo follows first need authorization, and the result of that step
 * comes back through onActivityResult().
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.garble.map.baidu.BaiduMapActivity;
import cn.ixvito.common.garble.share.SinaShare;
import cn.ixvito.common.garble.share.TencentShare;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.PhoneInfoUtils;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.unr.bean.BaseMapBean;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import net.tsz.afinal.log.Logger;

public class SupportActivity extends BaseHttpTitleActivity {

    protected static final String TAG = SupportActivity.class.getSimpleName();

    protected TextView mDescTV;
    private TextView mAddressTV;
    protected TextView mZipcodeTV;
    private TextView mPhoneTV;
    private TextView mFaxTV;
    private TextView mEmailTV;
    private TextView mSinaWBTV;
    private TextView mTencentWBTV;
    private TextView mNetTV;

    private SinaShare mSinaShare;
    private TencentShare mTencentShare;

    private HomeIcon outHomeIcon;
    /**
     * Outcome of the most recent authorization result handled in onActivityResult; it only decides
     * which toast is shown.
     */
    private boolean result;
    @Override
    protected int getContentView() {
        // The HomeIcon extra is read here; getTitleString later dereferences it, so the activity
        // expects to be started with one.
        outHomeIcon = (HomeIcon)getIntent().getSerializableExtra("homeIcon");
        return R.layout.support;
    }

    @Override
    protected void initView(View rootView) {
        mDescTV = (TextView) rootView.findViewById(R.id.desc);
        mAddressTV = (TextView) rootView.findViewById(R.id.address);
        mZipcodeTV = (TextView) rootView.findViewById(R.id.zipcode);
        mPhoneTV = (TextView) rootView.findViewById(R.id.phone);
        mFaxTV = (TextView) rootView.findViewById(R.id.fax);
        mEmailTV = (TextView) rootView.findViewById(R.id.email);
        mSinaWBTV = (TextView) rootView.findViewById(R.id.sina_wb);
        mTencentWBTV = (TextView) rootView.findViewById(R.id.tencent_wb);
        mNetTV = (TextView) rootView.findViewById(R.id.net);
    }

    @Override
    protected void setListener(View rootView) {
        rootView.findViewById(R.id.layout_address).setOnClickListener(this);
        rootView.findViewById(R.id.layout_zipcode).setOnClickListener(this);
        rootView.findViewById(R.id.layout_phone).setOnClickListener(this);
        rootView.findViewById(R.id.layout_fax).setOnClickListener(this);
        rootView.findViewById(R.id.layout_email).setOnClickListener(this);
        rootView.findViewById(R.id.layout_sinaweibo).setOnClickListener(this);
        rootView.findViewById(R.id.layout_tencentweibo).setOnClickListener(this);
        rootView.findViewById(R.id.layout_net).setOnClickListener(this);
    }

    @Override
    protected void request() {

    }

    @Override
    protected String getTitleString() {
        return outHomeIcon.title;
    }

    @Override
    protected void reLoad() {

    }

    @Override
    protected void onSuccess(String response, int method) {

    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 goes to the Tencent handler and every other code goes to the Sina
        // handler. The handler's boolean picks the success or failure toast.
        if(requestCode == 10){
        	result = mTencentShare.handleActivityResult(requestCode, resultCode, data);
        }else {
        	result = mSinaShare.handleActivityResult(requestCode, resultCode, data);
		}
        if(result){
        	ToastUtil.show(R.string.auth_success);
        }else{
        	ToastUtil.show(R.string.auth_fail);
        }
    }

    /**
     * The share object is created on first use and then reused. An empty account text only shows a
     * toast. Without authorization, authorize() is started, and its result returns through
     * onActivityResult. Once authorized, the account named in the text view is followed. A follow
     * therefore needs a second tap after authorizing.
     */
    private void bindTencentWB(){
        if (mTencentShare == null){
            mTencentShare = new TencentShare(this);
        }
        if (StringUtils.isEmpty(mTencentWBTV.getText().toString()))
            showToast(R.string.weibo_empty);
        else{
            if (!mTencentShare.isAvailable()){
                mTencentShare.authorize();
            } else {
                mTencentShare.follow(mTencentWBTV.getText().toString());
            }
        }
    }

    /**
     * Same flow as bindTencentWB, but for Sina: create the share object once, toast on empty text,
     * authorize if needed, otherwise follow the shown account.
     */
    private void bindSinaWB(){
        if (mSinaShare == null)
            mSinaShare = new SinaShare(this);
        if (StringUtils.isEmpty(mSinaWBTV.getText().toString()))
            showToast(R.string.weibo_empty);
        else
        {
            if (!mSinaShare.isAvailable())
            {
                mSinaShare.authorize();
            }
            else
            {
                mSinaShare.follow(mSinaWBTV.getText().toString());
            }
        }
    }

  private void openNet() {
        String url = mNetTV.getText().toString().trim();
        if(url.contains("http://")){
            url=url.replace("http://", "").trim();
        }
        if(!url.startsWith("https://")){
            url= "http://" + url;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void sendSMS(){
        // Opens the SMS composer with the fax field's text as recipient. If no app can handle the
        // intent, the exception is only printed.
        Intent sendIntent = new Intent(
                Intent.ACTION_VIEW);
        sendIntent
                .putExtra("address", mFaxTV.getText().toString());
        sendIntent.setType("vnd.android-dir/mms-sms");
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // message_bt is not registered in setListener, so this case runs only if that view
            // gets this listener some other way.
            case R.id.message_bt:
                sendSMS();
                break;
            case R.id.layout_address:
                startBaiduMapActivity();
                break;
            // The zipcode and weixin rows only write a debug log.
            case R.id.layout_zipcode:
                Logger.d(TAG, "click zipcode");
                break;
            case R.id.layout_phone:
                // The phone number is trimmed before dialing, but the fax number is passed as
                // shown.
                PhoneInfoUtils.callTel(mPhoneTV.getText().toString().trim(), this);
                break;
            case R.id.layout_fax:
                PhoneInfoUtils.callTel(mFaxTV.getText().toString(), this);
                break;
            case R.id.layout_email:
                PhoneInfoUtils.sendEmail(mEmailTV.getText().toString(),this);
                break;
            case R.id.layout_sinaweibo:
                bindSinaWB();
                break;
            case R.id.layout_tencentweibo:
                bindTencentWB();
                break;
            case R.id.layout_weixin:
                Logger.d(TAG, "click weixin");
                break;
            case R.id.layout_net:
                openNet();
                break;
        }
    }

    @Override
    protected void startBaiduMapActivity(){
        Intent intent = new Intent(this, BaiduMapActivity.class);
        // The map screen receives a BaseMapBean under the "about" extra. It holds a fixed
        // coordinate string plus the address and phone currently shown, so the coordinate does not
        // depend on the address text.
        BaseMapBean baseMapBean = new  BaseMapBean();
        baseMapBean.coordinate = "39.900000,116.400000" ;
        baseMapBean.address = mAddressTV.getText().toString();
        baseMapBean.phone = mPhoneTV.getText().toString();
        intent.putExtra("about", baseMapBean);
        startActivity(intent);
    }
}
