/*
 * Loads the signed-in member's profile, lets the user edit name, nickname, sex, e-mail, address,
 * birthday, car category and licence plate, and posts the result back. request() or reLoad() posts
 * request type 1, and onSuccess hands the reply to setData, which fills the fields and stores the
 * car category list in reserveCars. Pressing submit sends the user to LoginActivity first if they
 * are not logged in; a successful login (request 100) then calls submit. submit runs verification,
 * which copies the field text into the String fields, then builds the JSON body and posts it as
 * type 2 (class subscription, when launched with isFromCurriculum) or type 3 (plain save). Any
 * reply to a type other than 1 that reports success stores the nickname and closes the screen.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;
import cn.ixvito.common.notgarble.r.util.DateTools;
import cn.ixvito.common.notgarble.r.util.NewPopupWindowUtil;
import cn.ixvito.common.notgarble.r.util.ValidateUtils;
import cn.ixvito.common.notgarble.r.widget.wheelview.TimePickerDialog;
import cn.ixvito.common.notgarble.r.widget.wheelview.TimePickerDialog.OnTimePickerListener;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.Member;
import cn.ixvito.common.notgarble.unr.bean.MemberResult;
import cn.ixvito.common.notgarble.unr.bean.ReserveCars;
import cn.ixvito.common.notgarble.unr.bean.Sex;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoForCarActivity extends BaseHttpTitleActivity {
	/**
	 * Optional header item from the launching intent; when present, its title becomes the screen
	 * title.
	 */
	private CenterIcon centerIcon;
	private EditText name;
	private EditText nickname;
	private ImageView manImage;
	private ImageView womanImage;
	private TextView phone;
	private EditText email;

	TextView sexTv;
	private EditText address;
	private TextView my_car_type;

	/**
	 * Sex code picked from the sex popup: -1 until an entry is tapped, then the tapped entry's
	 * code (1 or 2).
	 */
	int sexCode = -1;
	/**
	 * Arrow state of the clear icon: true shows list_more, false shows list_more_up, and the popup
	 * opens only while it is false.
	 */
	boolean isMore = true;

	public List<ReserveCars> reserveCars = new ArrayList<ReserveCars>();
	/**
	 * Sex code sent on submit, kept as a String: "1" is the man layout and "2" the woman layout.
	 * The server value set in setData overrides the default.
	 */
	private String contantSex = "1";
	/**
	 * Chooses the submit path: true adds classUUID and posts as type 2, false posts as type 3.
	 */
	private boolean isFromCurriculum;
	private String nameStr;
	private String sexStr;
	private String phoneStr;
	private String emailStr;
	private String carType;
	private String carLicesen;
	private String addres;
	private String nickNameStr;

	private List<Sex> sexDictionary;
	private String addressStr;
	String birthday;

	@Override
	protected int getContentView() {
		// Read here because the base class calls getContentView before initView and
		// getTitleString, so centerIcon is set by the time the title is built.
		Intent intent = getIntent();
		if (intent != null) {
			isFromCurriculum = intent.getBooleanExtra("isFromCurriculum",
					false);
		}
		centerIcon = (CenterIcon) intent
				.getSerializableExtra("centerIcon");
		return R.layout.my_center;
	}

	PopupWindow mPopupWindow;

	// 显示底部PopupWindow的控件
	private View anchorView;

	ImageView clear;

	/**
	 * Builds the sex dropdown from two fixed entries (code 1 and code 2), not from the server
	 * list. An existing sexDictionary is emptied and refilled, so this also drops whatever setData
	 * stored in it.
	 */
	private void initPopWindow() {

		LinearLayout linearLayout = (LinearLayout) View.inflate(this,
				R.layout.pop_layout, null);

		if (sexDictionary == null) {
			sexDictionary = new ArrayList<Sex>();
		} else {
			sexDictionary.clear();
		}

		Sex man = new Sex();
		man.code = 1;
		man.name = getString(R.string.man);

		Sex woman = new Sex();
		woman.code = 2;
		woman.name = getString(R.string.woman);

		sexDictionary.add(man);
		sexDictionary.add(woman);

		// Each row carries its Sex object as the view tag, so one listener body serves every row
		// and reads the choice back from the tapped view.
		for (int i = 0; i < sexDictionary.size(); i++) {
			final Sex temp = sexDictionary.get(i);
			View view = View.inflate(this, R.layout.type_item, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(temp.name);
			name.setTag(temp);
			linearLayout.addView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Sex sex = (Sex) v.getTag();
					mPopupWindow.dismiss();
					sexTv.setText(sex.name);
					sexCode = sex.code;
					clear.setImageResource(R.drawable.list_more);
					isMore = true;
				}
			});
		}
		// The popup takes the anchor's current width, so it must be built after layout; it is
		// created lazily from showPopWindow rather than in initView.
		mPopupWindow = new PopupWindow(linearLayout, anchorView.getWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// fully transparent yellow background
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFF00));

	}

	@Override
	protected String getTitleString() {

		// Falls back to the generic title when the screen was opened without a centerIcon extra.
		if (centerIcon == null) {
			return getString(R.string.my_info);
		}
		return centerIcon.title;
	}

	@Override
	protected void initView(View view) {
		anchorView = findViewById(R.id.ll_week_activity);
		manImage = (ImageView) findViewById(R.id.manImage);
		womanImage = (ImageView) findViewById(R.id.womanImage);
		name = (EditText) findViewById(R.id.my_nmae);
		nickname = (EditText) findViewById(R.id.my_nick_name);
		sexTv = (TextView) findViewById(R.id.my_sex);
		phone = (TextView) findViewById(R.id.my_phone);
		email = (EditText) findViewById(R.id.my_email);
		address = (EditText) findViewById(R.id.my_address);
		clear = (ImageView) findViewById(R.id.clear);
		show_car_type=(ImageView) findViewById(R.id.show_car_type);

		my_car_type = (TextView) findViewById(R.id.my_car_type);
		my_car_licesen = (EditText) findViewById(R.id.my_car_licesen);

		licesen_clear = (ImageView) findViewById(R.id.licesen_clear);
		my_info_birth = (TextView) findViewById(R.id.my_info_birth);
		
		
		name_clear = (ImageView) findViewById(R.id.name_clear);
		nickname_clear = (ImageView) findViewById(R.id.nickname_clear);
		email_clear = (ImageView) findViewById(R.id.email_clear);
		address_clear = (ImageView) findViewById(R.id.address_clear);

		clearMethod(name_clear, name);
		clearMethod(nickname_clear, nickname);
		clearMethod(email_clear, email);
		clearMethod(address_clear, address);
		clearMethod(licesen_clear, my_car_licesen);

		// Every tappable row routes to this activity's onClick, which switches on the view id.
		findViewById(R.id.manLayout).setOnClickListener(this);
		findViewById(R.id.womanLayout).setOnClickListener(this);
		findViewById(R.id.my_info_birth_ll).setOnClickListener(this);
		
		if (clear != null) {
			clear.setOnClickListener(this);
		}
		findViewById(R.id.btn_submit1).setOnClickListener(this);
		findViewById(R.id.btn_update_psd).setOnClickListener(this);
		findViewById(R.id.my_car_ll).setOnClickListener(this);
	}

	private void setData(MemberResult memberResult) {

		// Keeps the category list so the car dropdown and submit's name-to-uuid lookup use the
		// same entries.
		reserveCars = memberResult.reserveCars;
		// Today's date is the starting date for showData's picker.
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		Member member = memberResult.member;
		
		sexDictionary = memberResult.sexDictionary;
		name.setText(member.name);
		nickname.setText(member.nickName);
		my_car_type.setText(member.categoryName);
		my_car_licesen.setText(member.licensePlate);
		// Turns the numeric sex into the String form that submit sends. A value of 1 selects the
		// man images; any other value selects the woman images.
		contantSex = member.sex + "";
		if (Integer.parseInt(contantSex.toString()) == 1) {
			manImage.setImageResource(R.drawable.radio_btn);
			womanImage.setImageResource(R.drawable.radio_check);
		} else {
			womanImage.setImageResource(R.drawable.radio_btn);
			manImage.setImageResource(R.drawable.radio_check);
		}
		phone.setText(member.phone);
		email.setText(member.email);
		// Birthday arrives as yyyy-MM-dd and is shown as yyyy.MM.dd; submit turns the dots back
		// into dashes. A null birthday leaves the field as it is.
		if (member.birthday != null) {
			my_info_birth.setText(member.birthday.replace("-", "."));
		}
		birthday = member.birthday;

		if (address != null) {
			address.setText(member.address);
		}
	}

	TextView my_info_birth;
	private int currentYear;
	private int currentMonth;
	private int currentDay;

	int[] dateTime;

	/**
	 * Opens the platform date picker at today's date. The picker's month is zero-based, so it adds
	 * 1 and pads to two digits: year 1990, monthOfYear 2, day 7 gives "1990.03.07".
	 */
	private void showData() {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker picker, int year, int monthOfYear,
					int dayOfMonth) {
				String month = (monthOfYear + 1) + "";
				String day = dayOfMonth + "";
				if (monthOfYear + 1 < 10) {
					month = "0" + month;
				}

				if (dayOfMonth < 10) {
					day = "0" + day;
				}
				birthday = year + "." + month + "." + day;
				my_info_birth.setText(birthday);
				// Keeps the raw picker values, with the month still zero-based.
				dateTime = new int[] { year, monthOfYear, dayOfMonth };
			}
		}, currentYear, currentMonth, currentDay).show();
	}

	private NewPopupWindowUtil carTypeListPopup;
	private EditText my_car_licesen;
	private ImageView name_clear;
	private ImageView nickname_clear;
	private ImageView address_clear;
	private ImageView email_clear;
	private ImageView phone_clear;

	private ImageView licesen_clear;
	private ImageView show_car_type;

	/**
	 * Toggles the sex dropdown. If it is showing, it is dismissed; otherwise it opens below the
	 * anchor only when isMore is false. onClick flips isMore before calling this, so taps
	 * alternate between opening and closing.
	 */
	private void showPopWindow() {
		if (mPopupWindow == null) {
			initPopWindow();
		}
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {

			if (!isMore) {
				int yMax = getResources().getDimensionPixelSize(
						R.dimen.padding_default);
				// Offsets the dropdown by the default padding below the anchor.
				mPopupWindow.showAsDropDown(this.anchorView, 0, yMax);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the login launched from the submit button; returning with RESULT_OK
		// resumes the save.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			submit();
		}
	}

	TimePickerDialog mTimeDialog;

	private void showTimeDialog() {
		
		
		// Built once and reused. Auto-close is off, so the sure callback decides whether the
		// dialog closes, and only the date part of the picker is shown.
		if (mTimeDialog == null) {
			mTimeDialog = new TimePickerDialog(this, R.style.CustomDialog);
			mTimeDialog.setAutoClose(false);
			mTimeDialog.showHoursAndMins(false);
			mTimeDialog.setOnTimePickerListener(timePickerListener);
		}
		mTimeDialog.show();
	}

	private OnTimePickerListener timePickerListener = new OnTimePickerListener() {

		@Override
		public void sureButtonCallBack(String fullTime, String hour,
				int currentTabPageIndex) {
			// fullTime is split on "-" into year, month and day, and month and day are padded to
			// two digits: "1990-3-7" becomes "1990-03-07".
			String temp[] = fullTime.split("-");
			String year = temp[0];
			String moth = temp[1];
			String day = temp[2];

			if (Integer.parseInt(moth) < 10) {
				moth = "0" + moth;
			} else {
				moth = moth + "";
			}

			if (Integer.parseInt(day) < 10) {
				day = "0" + day;
			} else {
				day = day + "";
			}

			fullTime = year + "-" + moth + "-" + day;
			// A compare result of zero or below shows the birthday toast and leaves the dialog
			// open. Otherwise the date is shown with dots, which is the form submit reads back
			// from the text view.
			int result = DateTools.curTiemCompareTo(fullTime);
			if (result <= 0) {
				showToast(getString(R.string.birthday_toast));
			} else {
				my_info_birth.setText(fullTime.replace("-", "."));
				mTimeDialog.dismiss();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The car list popup is created once and reused. It is given reserveCars and writes the
		// chosen category name into my_car_type.
		case R.id.my_car_ll:
			if (carTypeListPopup == null) {
				carTypeListPopup = new NewPopupWindowUtil(this);
			}
			carTypeListPopup.showPopWindow(show_car_type, show_car_type, reserveCars, my_car_type);
			break;
		case R.id.manLayout:
			manImage.setImageResource(R.drawable.radio_btn);
			womanImage.setImageResource(R.drawable.radio_check);
			contantSex = "1";
			break;
		case R.id.my_info_birth_ll:
			showTimeDialog();
			break;
		case R.id.womanLayout:
			womanImage.setImageResource(R.drawable.radio_btn);
			manImage.setImageResource(R.drawable.radio_check);
			contantSex = "2";
			break;
		// Flips the arrow and isMore before showPopWindow reads isMore.
		case R.id.clear:
			if (isMore) {
				clear.setImageResource(R.drawable.list_more_up);
				isMore = false;
			} else {
				clear.setImageResource(R.drawable.list_more);
				isMore = true;
			}
			showPopWindow();
			break;
		case R.id.btn_submit1:
			// The address is captured here rather than in verification, so it is already set when
			// submit runs later from the login result.
			addressStr = address.getText().toString();
			if (ServiceApplication.getInstance().isLogin()) {
				submit();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.btn_update_psd:
			startModifyPasswordActivity();
			break;
		}

	}

	private void startModifyPasswordActivity() {
		Intent intent = new Intent(this, ChangePasswordCarActivity.class);
		startActivity(intent);
	}

	/**
	 * Sends nothing if verification fails.
	 */
	private void submit() {
		if (verification()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("name", nameStr);
				jsonObject.put("sex", contantSex + "");
				jsonObject.put("phone", phoneStr);
				// Finds the category uuid by matching names against the shown car type. With no
				// match the key is left out; with several matches the last one wins.
				for (ReserveCars temp : reserveCars) {
					if (temp.name.equals(carType)) {
						jsonObject.put("categoryUUID", temp.uuid);
					}
				}
				jsonObject.put("licensePlate", carLicesen);
				jsonObject.put("email", emailStr);
				jsonObject.put("address", addressStr);
				jsonObject.put("nickName", nickNameStr);
				// The birthday is read from the displayed text so that both pickers feed the same
				// value. Dots become dashes, and an empty text omits the key.
				birthday = my_info_birth.getText().toString().trim();

				if (StringUtils.isNotEmpty(birthday)) {
					jsonObject.put("birthday", birthday.replace(".", "-"));
				}

				// classUUID comes from the launching intent and is only added on the subscription
				// path.
				if (isFromCurriculum) {
					jsonObject.put("classUUID",
							getIntent().getStringExtra("classUUID"));
					postDialog(R.string.subscribe_class, jsonObject, 2);

				} else {
					postDialog(R.string.save, jsonObject, 3);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the String fields that submit sends, so it must run before the JSON is built. It
	 * returns false after showing a toast and focusing the offending field.
	 */
	private boolean verification() {
		nameStr = name.getText().toString().trim();
		sexStr = sexTv.getText().toString().trim();
		phoneStr = phone.getText().toString().trim();
		emailStr = email.getText().toString().trim();
		carType = my_car_type.getText().toString();
		carLicesen = my_car_licesen.getText().toString();
		addres = address.getText().toString();
		nickNameStr = nickname.getText().toString().trim();

		// E-mail is optional, but a non-empty one must pass ValidateUtils.isEmail.
		if (!StringUtils.isEmpty(emailStr)
				&& !ValidateUtils.isEmail(emailStr)) {
			email.requestFocus();
			showToast(getString(R.string.email_faulse));
		} else if (StringUtils.isEmpty(nickNameStr)) {
			nickname.requestFocus();
			showToast(getString(R.string.login_nickNameEmpty));
		} else if (nickNameStr.length() < 2 || nickNameStr.length() > 6) {
			showToast(getString(R.string.nickname_toast));
			nickname.requestFocus();
		} else {
			return true;
		}
		return false;
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void request() {
		post(R.string.load_info, null, 1, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSuccess(String result, int type) {
		try {
			if (type == 1) {
				setData(GsonUtils
						.getBean(result, MemberResult.class));
			} else {
				HttpJsonResult httpJsonResult = GsonUtils
						.getBean(result, HttpJsonResult.class);
				// On success the app-wide user name becomes the submitted nickname before the
				// screen closes.
				if (httpJsonResult != null && httpJsonResult.isSuccess()) {
					ServiceApplication.getInstance().setUserName(nickNameStr);
					showToast(httpJsonResult.msg);
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		post(R.string.load_info, null, 1, true);
	}
}
