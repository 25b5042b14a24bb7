/*
 * Drives the SMS-code countdown on ForgetPassword's code button: each tick disables it and shows
 * the seconds left, and on finish control passes back to reButton.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.os.CountDownTimer;

class MyCount extends CountDownTimer {
	final ForgetPassword forgetPassword;
	public MyCount(ForgetPassword forgetPassword, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.forgetPassword = forgetPassword;
	}

	@Override
	public void onFinish() {
		forgetPassword.reButton();

	}

	@Override
	public void onTick(long millisUntilFinished) {

		forgetPassword.getVerificationCode.setEnabled(false);
		// Integer division drops the remainder, so 45800 ms left shows 45 followed by the interval
		// text.
		forgetPassword.getVerificationCode.setText(millisUntilFinished / 1000
				+ forgetPassword.getString(R.string.register_get_cv_code_interval));

		forgetPassword.getVerificationCode.setBackgroundColor(forgetPassword.getResources()
				.getColor(R.color.red_ash));
	}

}
