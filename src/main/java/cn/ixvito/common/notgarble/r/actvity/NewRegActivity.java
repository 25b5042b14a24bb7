/*
 * Runs the first step of phone registration: it checks the number, asks the server for a
 * verification code, then posts phone and code for checking before opening NewRegNickActivity.
 * postDialog is called with what 1 for sending a code and what 2 for checking it, and onSuccess
 * branches on that value. A successful send starts a background thread that counts down from 60,
 * posting to the handler each second so the button stays disabled and shows the remaining seconds.
 * A receiver for NewRegNickActivity.ACTION finishes this screen once the next step completes, and
 * is unregistered in onDestroy.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.r.widget.modebutton.CommonButton;
import cn.ixvito.common.notgarble.unr.util.CheckData;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号注册
 */
public class NewRegActivity extends BaseHttpTitleActivity {
    private EditText telephoneNum, // 手机号码
            verificationCode;// 验证码
    Button getVerificationCode;
    private CommonButton goNext;// 下一步
    /**
     * Set true on every code request and false once the server answers "200" to it. reLoad uses it
     * to choose which request to repeat.
     */
    private boolean isVerificationCode;// 判断是否请求验证码
    private boolean isFromHome;// 是否来自首页跳转
    Thread countdownThread;
    /**
     * Seconds left, shared between the countdown thread and its reset to 60.
     */
    int time = 60;// 设置验证码获得时长
    private NewRegBroadcast receiver;// 与下个activity交互数据
    private ImageView phone_num_clear;//清除手机号按钮
    private String phoneNum;

    @Override
    protected int getContentView() {
        // Read here and passed on to NewRegNickActivity, which uses it to decide whether to open
        // the center screen after registering.
        isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        return R.layout.activity_new_reg;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.sign_up);
    }



    @Override
    protected void initView(View view) {

        telephoneNum = (EditText) findViewById(R.id.new_reg_phone);// 电话
        verificationCode = (EditText) findViewById(R.id.new_reg_code);// 验证码
        getVerificationCode = (Button) findViewById(R.id.get_verification_code);// 获取验证码
        goNext = (CommonButton) findViewById(R.id.go_next);// 下一步
        getVerificationCode.setOnClickListener(this);

        phone_num_clear = (ImageView) findViewById(R.id.phone_num_clear);
        clearMethod(phone_num_clear, telephoneNum);

        goNext.setOnClickListener(this);

        // 关闭当前activity
        receiver = new NewRegBroadcast();// 实例化广播
        IntentFilter actionFilter = new IntentFilter(
                NewRegNickActivity.ACTION);// 实例化广播过滤器
        // Registered for the screen's lifetime; onDestroy unregisters it.
        registerReceiver(receiver, actionFilter);// 注册广播

    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    protected void onSuccess(String response, int what) {
        // what 1 is the reply to the code request, parsed as raw JSON with a string "code". Every
        // other value is the code-check reply, parsed into HttpJsonResult.
        if (what == 1) {
            try {
                JSONObject result = new JSONObject(response);
                String code = result.getString("code");
                String message = result.getString("msg");

                // "605" only shows the server message. "200" clears isVerificationCode and starts
                // the countdown.
                if ("605".equals(code)) {// 已注册
                    showToast(message);
                }

                if ("200".equals(code)) {
                    isVerificationCode = false;
                    goCountdown();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                HttpJsonResult result = GsonUtils.getBean(response,
                        HttpJsonResult.class);
                if (result != null) {
                    // The message is shown for every non-null result, and shown again for code
                    // 605.
                    showToast(result.msg);
                    if (result.code == 605) {// 已注册
                        showToast(result.msg);
                    }
                    // Only a successful check moves on, using the phoneNum saved when the check
                    // was posted.
                    if (result.isSuccess()) {
                        goToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void reLoad() {
        // Repeats the code request if that was the last request attempted; otherwise it
        // re-validates the fields and posts the check again.
        if (isVerificationCode) {
            requestVerificationCode();
        } else {
            goToNextActivity();
        }
    }

    @Override
    protected void request() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 下一步
            case R.id.go_next:
                goToNextActivity();
                break;
            // Any click on the get-code button sends a request, including while the countdown
            // runs, though the handler disables the button meanwhile.
            case R.id.get_verification_code:
                requestVerificationCode();
            default:
                break;
        }
    }


    /**
     * 下一步
     */
    private void goToNext() {
        // 提交数据完成,进入下一页面
        Intent intent = new Intent(NewRegActivity.this, NewRegNickActivity.class);
        // phoneNum holds the text read in goToNextActivity, not the field's current text.
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("isFromHome", isFromHome);
        startActivity(intent);
    }

    /**
     * 下一步判断用户输入信息
     */
    private void goToNextActivity() {
        // Checks run in order: empty number, fewer than 11 characters, CheckData.isMobileNO, then
        // empty code. The first failure focuses its field and shows a toast. Example: a 10-digit
        // number stops at the length check, and nothing is posted.
        phoneNum = telephoneNum.getText().toString();
        String mCode = verificationCode.getText().toString();
        // 判断手机是否输入
        if (StringUtils.isEmpty(phoneNum)) {
            ToastUtil.show(getString(R.string.reg_phone_telephone_not_null));
            telephoneNum.requestFocus();
        } else if (phoneNum.length() < 11) {
            // 手机号验证位数是否正确
            ToastUtil.show(getString(R.string.reg_phone_telephone_error));
            telephoneNum.requestFocus();
        } else if (!(CheckData.isMobileNO(phoneNum))) {
            telephoneNum.requestFocus();
            ToastUtil.show(getString(R.string.regist_phone_not_fitness));

        } else if (StringUtils.isEmpty(mCode)) {
            verificationCode.requestFocus();
            ToastUtil.show(getString(R.string.reg_phone_code_not_null));
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("phone", phoneNum);
                obj.put("code", mCode);
                // what 2 sends the reply to the HttpJsonResult branch of onSuccess.
                postDialog(R.string.checkVerification, obj, 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        // Set before validation, so even a rejected number makes reLoad retry the code request.
        isVerificationCode = true;
        String reg_code_telephone = telephoneNum.getText().toString();
        // 验证手机号码正确性
        if (StringUtils.isEmpty(reg_code_telephone)) {
            ToastUtil.show(getString(R.string.reg_phone_telephone_not_null));
            telephoneNum.requestFocus();
        } else if (reg_code_telephone.length() < 11) {
            telephoneNum.requestFocus();
            ToastUtil.show(getString(R.string.input_telephone_limit));
        } else if (!(CheckData.isMobileNO(reg_code_telephone))) {
            telephoneNum.requestFocus();
            ToastUtil.show(getString(R.string.regist_phone_not_fitness));
        }// 获取验证码
        else {// 调用网络获取验证码
            JSONObject obj = new JSONObject();
            try {
                obj.put("phone", reg_code_telephone);
                // what 1 sends the reply to the raw JSON branch of onSuccess.
                postDialog(R.string.getVerification_code, obj, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取验证码后计时器
     */
    private void goCountdown() {
        // The loop posts 60, 59, … 0, which is 61 messages one second apart. It ends with time at
        // -1, and the reset puts it back to 60 so a later countdown starts full.
        countdownThread = new Thread() {
            public void run() {
                while (time >= 0) {
                    // The message has what 2 and the boxed remaining seconds as obj.
                    handler.obtainMessage(2, time).sendToTarget();
                    time--;
                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (time < 0) {
                    countdownThread.interrupt();
                    time = 60;
                }
            }
        };
        countdownThread.start();
    }

    /**
     * handler
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj is unboxed as Integer; the countdown thread is the only sender here, always with
            // what 2.
            int t = (Integer) msg.obj;
            if (msg.what == 2) {
                // While t is above 0, the button is disabled with the seconds shown. At 0 the
                // enabled colour, the state and the original text come back.
                if (t > 0) {
                    getVerificationCode.setEnabled(false);
                    getVerificationCode.setText(msg.obj
                            + getString(R.string.verification_code_time));
                    getVerificationCode.setBackgroundColor(getResources()
                            .getColor(R.color.sign_verification_code_bg));
                } else {
                    getVerificationCode.setBackgroundColor(getResources()
                            .getColor(R.color.sign_get_verification_code));
                    getVerificationCode.setEnabled(true);
                    getVerificationCode.setText(getString(R.string.reg_phone_code_not_null));
                }
            }

        }
    };

    // 关闭activity
    class NewRegBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Matches when the received action is a substring of ACTION, which includes the exact
            // action NewRegNickActivity broadcasts.
            if (NewRegNickActivity.ACTION.contains(action)) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView.
        unregisterReceiver(receiver);// 注销广播
        receiver = null;
        super.onDestroy();
    }

}
