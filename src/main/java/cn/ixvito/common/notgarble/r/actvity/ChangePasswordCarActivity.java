/*
 * Changes the user's password by checking three input fields locally and then posting the old and
 * new passwords with request code 1. checkData stops at the first field that fails, focuses that
 * field and shows a toast. onSuccess shows the server's message and closes the screen only when
 * the server reports success. Nothing is requested when the screen opens, and reLoad simply
 * resubmits the current field values.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：当前密码、新密码、确认新密码，服务器核对当前密码
 */
public class ChangePasswordCarActivity extends BaseHttpTitleActivity {

	private EditText oldPassword;
	private EditText newPassword;
	private EditText repeatPassword;

	@Override
	protected int getContentView() {
		return R.layout.chang_password_car_layout;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.account_title);
	}

	@Override
	protected void initView(View view) {
		oldPassword = (EditText) findViewById(R.id.oldPassword);
		newPassword = (EditText) findViewById(R.id.newPassword);
		repeatPassword = (EditText) findViewById(R.id.repeatPassword);

		// Pairs each clear icon with its own field through clearMethod, which this class inherits.
		clearMethod((ImageView) findViewById(R.id.account_oldpassword_clear), oldPassword);
		clearMethod((ImageView) findViewById(R.id.account_newpassword_clear), newPassword);
		clearMethod((ImageView) findViewById(R.id.account_repeatpassword_clear), repeatPassword);

		findViewById(R.id.account_edit).setOnClickListener(this);
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_edit:
			if (checkData()) {
				submit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 依次检查当前密码、新密码（6-11位字母或数字）、确认密码，第一个不通过的提示并停止
	 */
	private boolean checkData() {
		// Values are trimmed here and again in submit, so the checked text and the sent text
		// match, and a field of only spaces counts as empty.
		String oldText = oldPassword.getText().toString().trim();
		String newText = newPassword.getText().toString().trim();
		String repeatText = repeatPassword.getText().toString().trim();
		if (StringUtils.isEmpty(oldText)) {
			oldPassword.requestFocus();
			ToastUtil.show(getString(R.string.account_passnull));
		} else if (StringUtils.isEmpty(newText)) {
			newPassword.requestFocus();
			ToastUtil.show(getString(R.string.account_newpassnull));
		} else if (!StringUtils.isPw(newText)) {
			newPassword.requestFocus();
			ToastUtil.show(getString(R.string.account_passlessthansix));
		} else if (StringUtils.isEmpty(repeatText)) {
			repeatPassword.requestFocus();
			ToastUtil.show(getString(R.string.account_enterpassnull));
		} else if (!newText.equals(repeatText)) {
			repeatPassword.requestFocus();
			ToastUtil.show(getString(R.string.account_passnotsame));
		} else {
			return true;
		}
		return false;
	}

	private void submit() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("oldPassword", oldPassword.getText().toString().trim());
			jsonObject.put("newPassword", newPassword.getText().toString().trim());
			// The dialog message is set before postDialog, so the dialog shown for this request
			// uses it.
			setDialogMessage(R.string.account_suretomodify);
			postDialog(R.string.modifyPassword, jsonObject, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		try {
			HttpJsonResult httpJsonResult = GsonUtils.getBean(result, HttpJsonResult.class);
			// An unparsable response yields no toast and leaves the screen open.
			if (httpJsonResult != null) {
				showToast(httpJsonResult.msg);
				// On failure the screen stays open with the fields intact, so the user can correct
				// them and send again.
				if (httpJsonResult.isSuccess()) {
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		submit();
	}

	@Override
	protected void request() {
	}

}
