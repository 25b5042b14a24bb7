/*
 * Shows a phone-and-password login form, checks both fields locally, and posts the credentials
 * plus the device notification ID through the base class's postDialog, whose response arrives in
 * onSuccess. On success the user is stored in the application singleton, the phone number is saved
 * to shared preferences, and the screen closes, first opening the center screen when launched with
 * the "isFromHome" extra. Registration is started for a result with request code 100. A receiver
 * registered in initView and unregistered in onDestroy also closes this screen when the nickname
 * step broadcasts its action.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.unr.bean.User;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseHttpTitleActivity {



    private String userName;
    private EditText name;
    private EditText password;
    private ImageView name_iv;
    private ImageView password_iv;
    private LonginBroadcast receiver;
    private String deviceId;
    private boolean isFromHome;

    /**
     * Checks run in order and stop at the first failure, focusing the offending field: phone
     * empty, phone shorter than 11 characters, password empty, then password length outside 6..11
     * inclusive. A 5- or 12-character password fails; an 11-character phone passes. These checks
     * use the untrimmed text, while submitLogin sends the trimmed text.
     */
    private void login() {
        String name = this.name.getText().toString();
        String password = this.password.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.show(getString(R.string.validate_phone_empty));
            this.name.requestFocus();

            return;
        }

        if (name.length() < 11) {
            showToast(R.string.phone_item_label);
            this.name.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.show(getString(R.string.validate_psw_empty));
            this.password.requestFocus();
            return;
        }
        if (password.length() < 6 || password.length() > 11) {
            showToast(R.string.password_verify);
            this.password.requestFocus();
            return;
        }
        submitLogin();

    }

    private void reg() {
        Intent intent = new Intent(this, NewRegActivity.class);
        intent.putExtra("isFromHome", isFromHome);
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(intent, 100);
    }

    private void submitLogin() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Kept in a field so onSuccess can save the same trimmed phone after the response
            // arrives.
            userName = this.name.getText().toString().trim();
            jsonObject.put("loginName", userName);
            jsonObject.put("password", this.password.getText().toString().trim());
            jsonObject.put("androidDeviceToken", deviceId);
            // reLoad calls submitLogin again, so a retry re-reads both fields.
            postDialog(R.string.action_login, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        Intent intent = getIntent();
        // The flag read here decides whether reg, onActivityResult and onSuccess open the center
        // screen.
        isFromHome = intent.getBooleanExtra("isFromHome", false);
        return R.layout.layout_login;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.title_login);
    }

    @Override
    protected void initView(View container) {
        name = (EditText) container.findViewById(R.id.name_edt);
        password = (EditText) container.findViewById(R.id.password);
        name_iv = (ImageView) container.findViewById(R.id.name_iv);
        password_iv = (ImageView) container.findViewById(R.id.password_iv);

        clearMethod(name_iv, name);
        clearMethod(password_iv, password);

        container.findViewById(R.id.btn_login).setOnClickListener(this);
        container.findViewById(R.id.reg).setOnClickListener(this);
        container.findViewById(R.id.tv_forget).setOnClickListener(this);
        // Read once here; every later login sends this same value.
        deviceId = ServiceApplication.getInstance().getNotificationID();
        receiver = new LonginBroadcast(this);

        IntentFilter intentFilter = new IntentFilter(NewRegNickActivity.ACTION);
        // Must stay paired with unregisterReceiver in onDestroy, or the receiver outlives the
        // activity.
        registerReceiver(receiver, intentFilter);
    }


    @Override
    protected boolean isReturn() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A completed registration ends this login screen too, opening the center screen only for
        // the home flow.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
            if (isFromHome) {
                Intent intent = new Intent(this, modelBiz.getCenterClass());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:

                login();
                break;

            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPassword.class));
                break;
            case R.id.reg:
                reg();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        receiver = null;
        super.onDestroy();
    }

    @Override
    protected void onSuccess(String content, int type) {
        try {
            User user = GsonUtils.getBean(content, User.class);
            if (user != null) {
                // Code 605 gets the local failure text; any other response, successful or not,
                // shows the server's own message.
                if (user.code == 605)
                    showToast(getString(R.string.login_failure));
                else
                    showToast(user.msg);
                if (user.isSuccess()) {
                    ServiceApplication.getInstance().setUser(user);

                    // Lets a caller that started this screen for a result see RESULT_OK.
                    setResult(RESULT_OK);
                    if (isFromHome) {
                        Intent intent = new Intent(this, modelBiz.getCenterClass());
                        startActivity(intent);

                    }
                    // Both keys hold the same trimmed phone number.
                    SharedPreferencesHelper.setString(this,"echophone",userName);
                    SharedPreferencesHelper.setString(this,"forget_phone_key",userName);
                    finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void reLoad() {
        submitLogin();
    }

    /**
     * Nothing loads on entry; the only request is the one the login button sends.
     */
    @Override
    protected void request() {

    }
}
