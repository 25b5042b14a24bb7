/*
 * Lets a logged-in user write a message about one product and send it to the server.
 * getContentView reads the product uuid and display name from the launching intent, and initView
 * binds the views and wires the submit button. A click checks login and non-empty text, then
 * passes the JSON fields to postDialog. onSuccess treats a code-200 reply as accepted. It then
 * builds a MessageLeaveList from the typed content, the application's user name and today's date,
 * returns it under MSGBEAN with result code 800, and closes. submit is a second sending path that
 * posts through FinalHttp itself and applies the same result handling.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.modebutton.CommonButton;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveList;
import cn.ixvito.common.notgarble.unr.util.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/** 产品留言板页面 */
public class ProductLeaveMsgActivity extends BaseHttpTitleActivity {

	/**
	 * Label that shows the nickname prefix string followed by username.
	 */
	private TextView niciknametv;
	private CommonButton bt_productcenter_leavemsgsubmit;
	EditText et_productcenter_leavemsgcontent;
	/**
	 * Taken from the "Productuuid" extra and sent to the server as productUUID.
	 */
	String productuuid;
	private FinalHttp finalHttp;
	/**
	 * Captured at click time and read again by onSuccess to fill the returned bean, so it must
	 * hold the sent text before the reply arrives.
	 */
	String content;
	/**
	 * From the "Username" extra and used only in the label; the returned bean takes its name from
	 * ServiceApplication instead.
	 */
	private String username;
	/**
	 * Extra key under which the newly posted message is put in the result intent.
	 */
	public static String MSGBEAN="msgbean";

	private void setListener() {
		bt_productcenter_leavemsgsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login only a toast is shown, and nothing is read or sent.
				if(ServiceApplication.getInstance().isLogin()){
					content = et_productcenter_leavemsgcontent.getText().toString();
					// TextUtils.isEmpty rejects null and "", but whitespace-only text still passes
					// and is sent.
					if(TextUtils.isEmpty(content)){
						showToast(R.string.notice_msg);
					}else{
						JSONObject params = new JSONObject();
						// If put fails, the stack trace is printed and postDialog still runs with
						// whatever fields were added.
						try {
							params.put("productUUID",productuuid);
							params.put("content",content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						postDialog(R.string.addLeaveMsg, params);
					}
				}else{
					ToastUtils.showToast(getResources().getString(R.string.please_login));
				}
			}
		});
	}

	@Override
	protected int getContentView() {
		// Extras are read here, not in initView, and initView builds the label from username, so
		// it relies on this method having run first.
		productuuid = getIntent().getStringExtra("Productuuid");
		username = getIntent().getStringExtra("Username");
		return R.layout.productcenter_leavemsg_activity;
	}


	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void request() {
	}


	@Override
	protected void initView(View view) {
		et_productcenter_leavemsgcontent = (EditText) view.findViewById(R.id.et_productcenter_leavemsgcontent);
		bt_productcenter_leavemsgsubmit = (CommonButton) view.findViewById(R.id.bt_productcenter_leavemsgsubmit);
		
		niciknametv = (TextView) view.findViewById(R.id.tv_productcenter_leavemsgniciknametv);
		// If the "Username" extra is absent, username is null and the label ends with the text
		// "null".
		niciknametv.setText(getString(R.string.productcenter_niciknameleavemsg)+username);

		setListener();
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.productcenter_leavemsg);
	}

	@Override
	protected void reLoad() {
	}

	@Override
	protected void onSuccess(String result, int tag) {
		Logger.d("leavemsg", "result ------> " + result.toString());
		// Only a reply with code 200 is an accepted message.
		if (result.toString().contains("\"code\":\"200\"")) {
			// The check is a plain substring match on the exact text "code":"200", so a numeric
			// 200 or a space after the colon does not match, and the screen then stays open with
			// no toast.
			showToast(R.string.productcenter_msgsuccess);
			Logger.d("leavemsg", "---------------->");
			String userName = ServiceApplication.getInstance().getUserName();
			// Formats as four-digit year, two-digit month and two-digit day joined by dots, in the
			// device's default time zone.
			DateFormat df=new SimpleDateFormat("yyyy.MM.dd");
			String time = df.format(new Date());
			MessageLeaveList messageLeaveList=new MessageLeaveList();
			messageLeaveList.content = content;
			messageLeaveList.createByName = userName;
			messageLeaveList.createDate = time;

			Intent intent = new Intent();
			intent.putExtra(MSGBEAN, messageLeaveList);
			// Uses result code 800 rather than RESULT_OK, so the calling screen must test for 800
			// to pick up MSGBEAN.
			setResult(800, intent);
			finish();
		}
	}

	/**
	 * Posts to host plus the addLeaveMsg path, sending the JSON as a string in the single form
	 * field requestParams.
	 */
	protected void submit(String content) {
		finalHttp = new FinalHttp();
		String url = host + getString(R.string.addLeaveMsg);
		JSONObject jsonObject = new JSONObject();
		AjaxParams params = new AjaxParams();
		try {
			jsonObject.put("productUUID",productuuid);
			jsonObject.put("content",content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("requestParams",jsonObject.toString());
		finalHttp.post(url, params,new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object t) {
				// This toast comes before the reply is checked, so it shows even when the reply
				// does not count as success.
				showToast(R.string.productcenter_msgsuccess);
				Logger.d("leavemsg", "result ------> " + t.toString());
				// Looser than onSuccess above: any "200" anywhere in the reply counts.
				if (t.toString().contains("200")) {
					Logger.d("leavemsg", "---------------->");
					String userName = ServiceApplication.getInstance().getUserName();
					DateFormat df=new SimpleDateFormat("yyyy.MM.dd");
					String time = df.format(new Date());
					MessageLeaveList messageLeaveList=new MessageLeaveList();
					messageLeaveList.content = content;
					messageLeaveList.createByName = userName;
					messageLeaveList.createDate = time;

					Intent intent = new Intent();
					intent.putExtra(MSGBEAN, messageLeaveList);
					setResult(800, intent);
					finish();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure only a toast is shown, and the activity stays open with the typed
				// text.
				showToast(R.string.connect_error);
			}
		});
	}

	/**
	 * Left empty because the submit button has its own listener from setListener.
	 */
	@Override
	public void onClick(View v) {

	}

}
