/*
 * Runs the second step of the forgotten-password flow. It sends the phone number passed in by
 * ForgetPassword together with a new password, once StringUtils.isPw accepts the typed text. A
 * reply with code 200 sets RESULT_OK and finishes, which makes ForgetPassword finish as well; any
 * other code only shows the server message.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记登录密码
 */
public class ForgetPassword_two extends BaseHttpTitleActivity {

	private EditText new_pw;

	/**
	 * Reads the field at call time, so reLoad resends whatever is typed now without the isPw check
	 * that onClick performs.
	 */
	private void enter() {
		try {
			String pw = new_pw.getText().toString();
			JSONObject jo = new JSONObject();
			jo.put("phone", phone);
			jo.put("newPassword", pw);
			postDialog(R.string.forgetPwConfirmUrl, jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private Object phone;

	@Override
	protected int getContentView() {
		// Taken from the phone extra that ForgetPassword.goToNext puts on the intent.
		phone = getIntent().getStringExtra("phone");
		return R.layout.activity_forgetpwtwo;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.set_pw);
	}

	@Override
	protected void initView(View view) {
		new_pw = (EditText) findViewById(R.id.et_new_pw);// 新密码

		ImageView iv_clear_pw = (ImageView) findViewById(R.id.iv_clear_pw);
		clearMethod(iv_clear_pw, new_pw);

		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_confirm:
			String pwTrim = new_pw.getText().toString();
			if (StringUtils.isPw(pwTrim)) {
				enter();
			} else {
				ToastUtil.show(getString(R.string.set_pw_style));
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onSuccess(String str, int method) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			// getInt and getString throw when a key is missing, and the catch below then drops the
			// reply without any toast.
			int code = jsonObject.getInt("code");
			String msg = jsonObject.getString("msg");
			showToast(msg);
			if (code == 200) {
				setResult(RESULT_OK);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void request() {

	}

	@Override
	protected void reLoad() {
		enter();

	}

}
