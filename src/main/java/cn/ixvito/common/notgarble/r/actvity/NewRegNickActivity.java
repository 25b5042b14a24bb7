/*
 * Runs the second registration step. It takes a nickname and password, checks them, and posts them
 * with the phone number passed from NewRegActivity. On success it stores the returned user and
 * sets RESULT_OK. It then broadcasts ACTION so NewRegActivity finishes, and opens the center
 * screen when the flow began from home. Finally it saves the phone in the application and in
 * SharedPreferences under "echophone", and finishes.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.r.widget.modebutton.CommonButton;
import cn.ixvito.common.notgarble.unr.bean.User;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 昵称设置密码
 */
public class NewRegNickActivity extends BaseHttpTitleActivity {
    private EditText nick, password;// 昵称 密码
    private String phoneNum;
    private CommonButton reg_edit;// 立即注册
    private String nickText;// 获取昵称
    private String passwordText;// 获取密码
    private boolean isFromHome;// 是否来自首页登陆
    public static final String PHONENUM = "phoneNum";
    /**
     * Broadcast action that NewRegActivity's receiver filters on.
     */
    public static String ACTION = "finish";
    private ImageView account_oldpassword_clear;//清除昵称按钮
    private ImageView account_newpassword_clear;//清除密码按钮

    @Override
    protected int getContentView() {
        // PHONENUM equals the "phoneNum" key NewRegActivity puts into the intent.
        phoneNum = getIntent().getStringExtra(PHONENUM);
        isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        return R.layout.activity_new_nick;
    }



    @Override
    protected String getTitleString() {
        return getString(R.string.sign_up);
    }

    @Override
    protected boolean isReturn() {
        return false;
    }

    @Override
    protected void initView(View view) {
        nick = (EditText) findViewById(R.id.new_repeat_nick);
        password = (EditText) findViewById(R.id.new_repeat_password);
        reg_edit = (CommonButton) findViewById(R.id.reg_edit);
        reg_edit.setOnClickListener(this);


        /**添加清除图标**/
        account_oldpassword_clear = (ImageView) findViewById(R.id.account_oldpassword_clear);
        account_newpassword_clear = (ImageView) findViewById(R.id.account_newpassword_clear);

        clearMethod(account_oldpassword_clear,nick) ;
        clearMethod(account_newpassword_clear,password);
    }

    @Override
    protected void onSuccess(String response, int what) {
        // Any parse failure, or a null bean, is caught here and only printed.
        try {
            User user = GsonUtils.getBean(response, User.class);
            // Both branches show the server message, so code 605 gets no different handling.
            if (user.code == 605) {
                showToast(user.msg);
            } else {
                showToast(user.msg);
            }

            // Only a successful response registers the user. Otherwise the screen stays open with
            // the values entered.
            if (user != null && user.isSuccess()) {
                ServiceApplication.getInstance().setUser(user);
                showToast(user.msg);
                setResult(RESULT_OK);
                // Sent before finish so NewRegActivity also closes.
                sendBroadcast(new Intent(ACTION));
                if (isFromHome) {
                    // Opens the class returned by modelBiz.getCenterClass(), only when isFromHome
                    // came in true.
                    startActivity(new Intent(NewRegNickActivity.this,
                            modelBiz.getCenterClass()));
                }
                ServiceApplication.getInstance().setRegPhoneNum(phoneNum);
                SharedPreferencesHelper.setString(this, "echophone", phoneNum);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void reLoad() {
        // Resends the nickText and passwordText saved by the last checkData, without re-reading
        // the fields.
        requestData();
    }

    @Override
    protected void request() {
    }

    @Override
    public void onClick(View v) {
        // Reacts to any click delivered here; reg_edit is the only view registered in this class.
        if (checkData()) {
            requestData();
        }
    }

    /**
     * Stores the trimmed inputs that requestData sends. It rejects an empty nickname, a nickname
     * under 2 characters, an empty password, then a password under 6 characters. Example: nickname
     * "ab" with password "12345" fails only the password length.
     */
    private boolean checkData() {
        passwordText = password.getText().toString().trim();
        nickText = nick.getText().toString().trim();
        boolean rs = true;
        // 判断用户名是否为空
        if (StringUtils.isEmpty(nickText)) {
            nick.requestFocus();
            ToastUtil.show(getString(R.string.not_nick));
            rs = false;
        } // 判断用户名长度是否合适
        else if (nickText.length() < 2) {
            nick.requestFocus();
            ToastUtil.show(getString(R.string.nick_limit));
            rs = false;
        }// 判断密码是否为空
        else if (StringUtils.isEmpty(passwordText)) {
            password.requestFocus();
            ToastUtil.show(getString(R.string.password_not_null));
            rs = false;
        } else if (passwordText.length() < 6) {
            password.requestFocus();
            ToastUtil.show(getString(R.string.password_limit));
            rs = false;
        }
        return rs;
    }

    private void requestData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("password", passwordText);
            obj.put("loginName", nickText);
            obj.put("phone", phoneNum);
            // what is 1, but onSuccess here handles every reply the same way.
            postDialog(R.string.regist, obj, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
