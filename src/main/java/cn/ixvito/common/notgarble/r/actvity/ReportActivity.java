/*
 * Lets a user report a piece of content under one of eight categories, with optional text. Tapping
 * a row calls changeSelect, which shows only that row's check image and records the type in
 * currentType. currentType then indexes REPORT_CATEGORY when the report is built. Confirm either
 * sends the report through postDialog or, when the user is not logged in, defers it until
 * onActivityResult sees a successful result. A successful response shows the server message as a
 * toast and closes the screen; nothing is requested when the screen opens.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.unr.bean.ResultBean;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseHttpTitleActivity {

	/**
	 * Type codes serve both as switch keys in changeSelect and as indexes into REPORT_CATEGORY, so
	 * they must stay 0..7 and match the order of the report_category array.
	 */
	private static final int TYPE_AD = 0;
	private static final int TYPE_FALSE = 1;
	private static final int TYPE_SEXY = 2;
	private static final int TYPE_SENSITIVE = 3;
	private static final int TYPE_BLAB = 4;
	private static final int TYPE_ATTACK = 5;
	private static final int TYPE_TRANSGRESS = 6;
	private static final int TYPE_OTHER = 7;

	/**
	 * Loaded from application resources when each instance is constructed. It must hold at least
	 * eight entries, or indexing it in submitReport fails for the higher types.
	 */
	public final String[] REPORT_CATEGORY = ServiceApplication.getInstance()
			.getResources().getStringArray(R.array.report_category);

	public static final String EXTRA_REPORT_TYPE = "reportType";
	public static final String EXTRA_INFOR_UUID = "inforUUID";
	public static final String EXTRA_REPLY_UUID = "replyUUID";
	public static final String EXTRA_PIC_UUID = "picUUID";

	/**
	 * Filled from intent extras in getContentView; any of them may be null when the caller omits
	 * that extra.
	 */
	private String mOutReportType;
	private String mOutInfoUUID;
	private String mOutReplyUUID;
	private String mOutPicUUID;

	private ImageView mAdIV;
	private ImageView mFalseIV;
	private ImageView mSexyIV;
	private ImageView mSensitiveIV;
	private ImageView mBlabIV;
	private ImageView mAttackIV;
	private ImageView mTransgressIV;
	private ImageView mOtherIV;
	private EditText mContentET;

	/**
	 * Starts at TYPE_AD, so a report sent without any tap carries REPORT_CATEGORY[0] even though
	 * changeSelect never ran.
	 */
	private int currentType = 0;

	@Override
	protected int getContentView() {
		mOutReportType = getIntent().getStringExtra(EXTRA_REPORT_TYPE);
		mOutInfoUUID = getIntent().getStringExtra(EXTRA_INFOR_UUID);
		mOutReplyUUID = getIntent().getStringExtra(EXTRA_REPLY_UUID);
		mOutPicUUID = getIntent().getStringExtra(EXTRA_PIC_UUID);
		return R.layout.report_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.report_title);
	}

	@Override
	protected void initView(View view) {
		mAdIV = (ImageView) view.findViewById(R.id.report_ad_select_iv);
		mFalseIV = (ImageView) view.findViewById(R.id.report_false_select_iv);
		mSexyIV = (ImageView) view.findViewById(R.id.report_sexy_select_iv);
		mSensitiveIV = (ImageView) view
				.findViewById(R.id.report_sensitive_select_iv);
		mBlabIV = (ImageView) view.findViewById(R.id.report_blab_select_iv);
		mAttackIV = (ImageView) view.findViewById(R.id.report_attack_select_iv);
		mTransgressIV = (ImageView) view
				.findViewById(R.id.report_transgress_select_iv);
		mOtherIV = (ImageView) view.findViewById(R.id.report_other_select_iv);
		mContentET = (EditText) view.findViewById(R.id.report_content_et);
	}

	@Override
	protected void setListener(View view) {
		// Clicks on the eight category rows, the confirm text and the left title button all land
		// in onClick below.
		view.findViewById(R.id.report_ad_rl).setOnClickListener(this);
		view.findViewById(R.id.report_false_rl).setOnClickListener(this);
		view.findViewById(R.id.report_sexy_rl).setOnClickListener(this);
		view.findViewById(R.id.report_sensitive_rl).setOnClickListener(this);
		view.findViewById(R.id.report_blab_rl).setOnClickListener(this);
		view.findViewById(R.id.report_attack_rl).setOnClickListener(this);
		view.findViewById(R.id.report_transgress_rl).setOnClickListener(this);
		view.findViewById(R.id.report_other_rl).setOnClickListener(this);
		view.findViewById(R.id.report_confirm_tv).setOnClickListener(this);
		view.findViewById(R.id.leftBtn).setOnClickListener(this);

	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	private void changeSelect(int selectedType) {
		// Each case makes its own image VISIBLE and the other seven GONE, so exactly one check is
		// shown. An unknown value changes neither the images nor currentType.
		switch (selectedType) {
		case TYPE_AD:
			mAdIV.setVisibility(View.VISIBLE);
			mFalseIV.setVisibility(View.GONE);
			mSexyIV.setVisibility(View.GONE);
			mSensitiveIV.setVisibility(View.GONE);
			mBlabIV.setVisibility(View.GONE);
			mAttackIV.setVisibility(View.GONE);
			mTransgressIV.setVisibility(View.GONE);
			mOtherIV.setVisibility(View.GONE);
			currentType = TYPE_AD;
			break;
		case TYPE_FALSE:
			mAdIV.setVisibility(View.GONE);
			mFalseIV.setVisibility(View.VISIBLE);
			mSexyIV.setVisibility(View.GONE);
			mSensitiveIV.setVisibility(View.GONE);
			mBlabIV.setVisibility(View.GONE);
			mAttackIV.setVisibility(View.GONE);
			mTransgressIV.setVisibility(View.GONE);
			mOtherIV.setVisibility(View.GONE);
			currentType = TYPE_FALSE;
			break;
		case TYPE_SEXY:
			mAdIV.setVisibility(View.GONE);
			mFalseIV.setVisibility(View.GONE);
			mSexyIV.setVisibility(View.VISIBLE);
			mSensitiveIV.setVisibility(View.GONE);
			mBlabIV.setVisibility(View.GONE);
			mAttackIV.setVisibility(View.GONE);
			mTransgressIV.setVisibility(View.GONE);
			mOtherIV.setVisibility(View.GONE);
			currentType = TYPE_SEXY;
			break;
		case TYPE_SENSITIVE:
			mAdIV.setVisibility(View.GONE);
			mFalseIV.setVisibility(View.GONE);
			mSexyIV.setVisibility(View.GONE);
			mSensitiveIV.setVisibility(View.VISIBLE);
			mBlabIV.setVisibility(View.GONE);
			mAttackIV.setVisibility(View.GONE);
			mTransgressIV.setVisibility(View.GONE);
			mOtherIV.setVisibility(View.GONE);
			currentType = TYPE_SENSITIVE;
			break;
		case TYPE_BLAB:
			mAdIV.setVisibility(View.GONE);
			mFalseIV.setVisibility(View.GONE);
			mSexyIV.setVisibility(View.GONE);
			mSensitiveIV.setVisibility(View.GONE);
			mBlabIV.setVisibility(View.VISIBLE);
			mAttackIV.setVisibility(View.GONE);
			mTransgressIV.setVisibility(View.GONE);
			mOtherIV.setVisibility(View.GONE);
			currentType = TYPE_BLAB;
			break;
		case TYPE_ATTACK:
			mAdIV.setVisibility(View.GONE);
			mFalseIV.setVisibility(View.GONE);
			mSexyIV.setVisibility(View.GONE);
			mSensitiveIV.setVisibility(View.GONE);
			mBlabIV.setVisibility(View.GONE);
			mAttackIV.setVisibility(View.VISIBLE);
			mTransgressIV.setVisibility(View.GONE);
			mOtherIV.setVisibility(View.GONE);
			currentType = TYPE_ATTACK;
			break;
		case TYPE_TRANSGRESS:
			mAdIV.setVisibility(View.GONE);
			mFalseIV.setVisibility(View.GONE);
			mSexyIV.setVisibility(View.GONE);
			mSensitiveIV.setVisibility(View.GONE);
			mBlabIV.setVisibility(View.GONE);
			mAttackIV.setVisibility(View.GONE);
			mTransgressIV.setVisibility(View.VISIBLE);
			mOtherIV.setVisibility(View.GONE);
			currentType = TYPE_TRANSGRESS;
			break;
		case TYPE_OTHER:
			mAdIV.setVisibility(View.GONE);
			mFalseIV.setVisibility(View.GONE);
			mSexyIV.setVisibility(View.GONE);
			mSensitiveIV.setVisibility(View.GONE);
			mBlabIV.setVisibility(View.GONE);
			mAttackIV.setVisibility(View.GONE);
			mTransgressIV.setVisibility(View.GONE);
			mOtherIV.setVisibility(View.VISIBLE);
			currentType = TYPE_OTHER;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Row ids map one-to-one to type codes. Any id not listed here is ignored.
		switch (v.getId()) {
		case R.id.report_ad_rl:
			changeSelect(TYPE_AD);
			break;
		case R.id.report_false_rl:
			changeSelect(TYPE_FALSE);
			break;
		case R.id.report_sexy_rl:
			changeSelect(TYPE_SEXY);
			break;
		case R.id.report_sensitive_rl:
			changeSelect(TYPE_SENSITIVE);
			break;
		case R.id.report_blab_rl:
			changeSelect(TYPE_BLAB);
			break;
		case R.id.report_attack_rl:
			changeSelect(TYPE_ATTACK);
			break;
		case R.id.report_transgress_rl:
			changeSelect(TYPE_TRANSGRESS);
			break;
		case R.id.report_other_rl:
			changeSelect(TYPE_OTHER);
			break;
		case R.id.report_confirm_tv:
			confirmReport();
			break;
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Both hooks are empty: the screen loads nothing from the server, and the only network call is
	 * the report post.
	 */
	@Override
	protected void reLoad() {
	}

	@Override
	protected void request() {
	}

	@Override
	protected void onSuccess(String response, int requestCode) {
		// A result that is not successful is ignored without any message, and the form stays open
		// for another attempt.
		ResultBean result = GsonUtils.getResult(response, false);
		if (result.isSuccess()) {
			showToast(result.getMsg());
			finish();
		}
	}

	/**
	 * 确认举报
	 */
	private void confirmReport() {
		// submitReport runs from here only when the user is already logged in. Otherwise the
		// current selection and text stay in the views until onActivityResult submits them.
		if (!ServiceApplication.getInstance().isLogin()) {
			// 未登录
			loginActivity();
		} else {
			// 已登录
			submitReport();
		}
	}

	/**
	 * 登录成功返回后提交举报
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 8888 with RESULT_OK triggers the resubmit; a cancelled or different
		// result leaves the form untouched.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 8888
				&& resultCode == RESULT_OK) {
			// 刚才没有获取到举报结果，登录之后重新提交一次得到结果
			submitReport();
		}
	}

	/**
	 * Builds the JSON body from the intent extras, the chosen category and the trimmed text. The
	 * text is sent even when it is empty.
	 */
	private void submitReport() {
		// 用户已登录
		// 提交举报信息
		String content = mContentET.getText().toString().trim();

		try {
			JSONObject params = new JSONObject();
			// With org.json, putting a null value removes the key, so a missing reportType extra
			// sends no reportType field at all.
			params.put("reportType", mOutReportType);
			params.put("category", REPORT_CATEGORY[currentType]);
			params.put("content", content);

			// Each UUID is added only when it is non-null and non-empty, so the body carries just
			// the ones the caller supplied, and more than one may be present.
			if (!TextUtils.isEmpty(mOutInfoUUID)) {
				params.put("inforUUID", mOutInfoUUID);
			}
			if (!TextUtils.isEmpty(mOutReplyUUID)) {
				params.put("replyUUID", mOutReplyUUID);
			}
			if (!TextUtils.isEmpty(mOutPicUUID)) {
				params.put("picUUID", mOutPicUUID);
			}

			// postDialog is the only send path, and its response comes back through onSuccess.
			postDialog(R.string.report_sender, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
