/*
 * Runs the first step of resetting a forgotten login password. The user enters a phone number,
 * asks for an SMS code, then submits the number together with the code. Both requests go through
 * postDialog with tags 1 and 2, and onSuccess branches on that tag. A successful code request
 * starts the MyCount timer, which locks the code button until reButton frees it again. A
 * successful check opens ForgetPassword_two with the phone number, and when that screen returns
 * RESULT_OK for request 100 this screen finishes too.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.r.widget.modebutton.CommonButton;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 忘记登录密码
 */
public class ForgetPassword extends BaseHttpTitleActivity {
	/**
	 * Package-private so that MyCount can change its enabled state, text and colour on every tick.
	 */
	Button getVerificationCode;
	private EditText telephoneNum;

	private EditText verificationCode;
	private ImageView phone_num_clear, phone_code_clear;
	/**
	 * Created once in getContentView, so start and cancel always act on the same timer that drives
	 * the button.
	 */
	private MyCount myCount;
	private CommonButton goNext;
	/**
	 * Holds the number last read from the field by either request method; goToNext forwards this
	 * value, not the field's current text.
	 */
	private String phoneNum;
	private final int time = 60000;

	private void goCountdown() {
		myCount.start();

	}

	private void goToNext() {
		// Stops the countdown first so onTick cannot disable the button again, then reButton
		// restores it for when the user comes back.
		myCount.cancel();
		Intent intent = new Intent(ForgetPassword.this,
				ForgetPassword_two.class);
		intent.putExtra("phone", phoneNum);
		// Request code 100 is the value onActivityResult checks before closing this screen.
		startActivityForResult(intent, 100);

		reButton();
	}

	/**
	 * 下一步
	 */
	private void goToNextActivity() {
		// Checks run in order and stop at the first failure, moving focus to that field. Only
		// numbers shorter than 11 characters are rejected, so 10 digits fail while 12 pass.
		phoneNum = telephoneNum.getText().toString();
		String captcha = verificationCode.getText().toString();

		if (StringUtils.isEmpty(phoneNum)) {
			telephoneNum.requestFocus();
			ToastUtil.show(getString(R.string.phone_none));
		} else if (phoneNum.length() < 11) {
			telephoneNum.requestFocus();
			ToastUtil.show(getString(R.string.phone_not_right));
		} else if (StringUtils.isEmpty(captcha)) {
			verificationCode.requestFocus();
			ToastUtil.show(getString(R.string.capt_none));
		} else {
			try {
				JSONObject jo = new JSONObject();
				jo.put("phone", phoneNum);
				jo.put("code", captcha);
				// Tag 2 sends the reply to the else branch of onSuccess.
				postDialog(R.string.mobile_btnCaptcha, jo, 2);
			} catch (JSONException e) {
				// On a JSONException nothing is sent and the user sees no message, only a printed
				// stack trace.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按钮可用
	 */
	final void reButton() {
		// Returns the button to its clickable red state with the original label; called when the
		// timer finishes and from goToNext.
		getVerificationCode.setEnabled(true);
		getVerificationCode.setText(getString(R.string.register_get_cv_code));
		getVerificationCode.setBackgroundColor(getResources().getColor(
				R.color.red));
	}

	/**
	 * 获取验证码
	 */
	private void requestVerificationCode() {
		phoneNum = telephoneNum.getText().toString();
		if (StringUtils.isEmpty(phoneNum)) {
			telephoneNum.requestFocus();
			ToastUtil.show(getString(R.string.phone_none));
		} else if (phoneNum.length() < 11) {
			telephoneNum.requestFocus();
			ToastUtil.show(getString(R.string.phone_not_right));
		} else {
			JSONObject jo = new JSONObject();
			try {
				jo.put("phone", phoneNum);
				// Tag 1 routes the reply to the countdown branch of onSuccess.
				postDialog(R.string.smsVerification, jo, 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected int getContentView() {
		// The timer lasts time milliseconds and ticks every 1000 ms.
		myCount = new MyCount(this, time, 1000);
		return R.layout.activity_forgetpw;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.reset_login_pw);
	}

	@Override
	protected void initView(View view) {
		telephoneNum = (EditText) findViewById(R.id.register_telephonenum_et);

		// A saved forget_phone_key number fills the field first, but a non-empty registration
		// number from ServiceApplication, set below, overwrites it.
		String phoneTemp = SharedPreferencesHelper.getStringValue(this,
				"forget_phone_key");
		if (StringUtils.isNotEmpty(phoneTemp)) {
			telephoneNum.setText(phoneTemp);
		}
		verificationCode = (EditText) findViewById(R.id.register_verification_et);
		phone_num_clear = (ImageView) findViewById(R.id.phone_num_clear);
		phone_code_clear = (ImageView) findViewById(R.id.phone_code_clear);

		clearMethod(phone_num_clear, telephoneNum);
		clearMethod(phone_code_clear, verificationCode);

		String number = ServiceApplication.getInstance().getRegPhoneNum();
		if (StringUtils.isNotEmpty(number)) {
			telephoneNum.setText(number);
		}

		getVerificationCode = (Button) findViewById(R.id.register_verification_bt);
		goNext = (CommonButton) findViewById(R.id.register_next_bt);

		getVerificationCode.setOnClickListener(this);
		goNext.setOnClickListener(this);

	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the second step closes this screen; backing out of it
		// leaves this screen open with the button already reset.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 获取验证码
			case R.id.register_verification_bt :
				requestVerificationCode();
				break;
			// 下一步
			case R.id.register_next_bt :
				goToNextActivity();
				break;
			default :
				break;
		}

	}

	@Override
	protected void onSuccess(String msg, int method) {
		// 获取验证码
		if (method == 1) {
			try {
				HttpJsonResult httpJsonResult = GsonUtils.getBean(msg,
						HttpJsonResult.class);
				if (httpJsonResult != null) {
					// A 605 reply shows the server message, and the countdown starts only when
					// isSuccess holds, so a failed send leaves the button usable.
					if (httpJsonResult.code == 605) {
						showToast(httpJsonResult.msg);
					}
					if (httpJsonResult.isSuccess()) {
						goCountdown();
					}
				}
			} catch (Exception e) {
				// Parse failures are swallowed, so the button stays enabled and no message
				// appears.
				e.printStackTrace();
			}
		} else {
			try {
				HttpJsonResult httpJsonResult = GsonUtils.getBean(msg,
						HttpJsonResult.class);
				if (httpJsonResult != null) {
					// The message of every parsed reply is shown, and only a successful reply
					// moves on to ForgetPassword_two.
					showToast(httpJsonResult.msg);
					if (httpJsonResult.code == 605) {
						showToast(httpJsonResult.msg);
					}
					if (httpJsonResult.isSuccess()) {
						goToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void request() {
	}

	@Override
	protected void reLoad() {
	}
}
