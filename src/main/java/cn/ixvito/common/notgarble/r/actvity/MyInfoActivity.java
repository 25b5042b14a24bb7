/*
 * An Android screen that loads the member's profile, lets the user edit name, sex, phone, email,
 * address and birthday, and posts the changes. The member fetch uses request code 1 and runs from
 * onResume until the data has been shown once, or from reLoad. onSuccess sends code 1 to setData
 * and treats any other code as a submit reply. Sex is picked from a popup built on the first arrow
 * tap, and birthday from a DatePickerDialog seeded with the date that setData records. Submitting
 * needs a login; otherwise LoginActivity starts with request code 100, and onActivityResult
 * resumes submit on RESULT_OK.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;
import cn.ixvito.common.notgarble.r.util.ValidateUtils;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.Member;
import cn.ixvito.common.notgarble.unr.bean.MemberResult;
import cn.ixvito.common.notgarble.unr.bean.Sex;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料界面
 */
public class MyInfoActivity extends BaseHttpTitleActivity{
	private View anchorView;//pop定位的View
	private EditText name,phone,email,address;//姓名  电话  邮箱  地址
	private ImageView clear,name_clear,phone_clear,email_clear,address_clear,my_birth_show;//性别下拉箭头  各输入框的清除按钮  生日选择按钮
	TextView sexTv,my_info_birth;//性别名称和生日名称
	/**
	 * -1 means no sex chosen; it is sent as-is if the member had neither 1 nor 2 and the user
	 * never picked one.
	 */
	int sexCode = -1;
	String birthday;//生日
	/**
	 * Year, zero-based month and day from the picker; null until a date is picked, so verification
	 * checks for a future date only on a newly chosen birthday.
	 */
	int[]  dateTime;//时间
	private CenterIcon centerIcon;//九宫格图标实体类
	private boolean isFromCurriculum;//是否来自课程
	/**
	 * Filled only in setData, so they hold zero until member data arrives; both the picker seed
	 * and the future-date check read them.
	 */
	private int currentYear,currentMonth,currentDay;//当前的年,月,日
	PopupWindow mPopupWindow;//pop
	private List<Sex> sexDictionary;//性别数据集合
	/**
	 * True while the arrow points down; each arrow tap flips it, and picking an item resets it to
	 * true.
	 */
	boolean isMore = true;
	private boolean isLoaded;//会员资料是否已显示
	private String nameStr,sexStr,phoneStr,emailStr,addressStr;//获取输入的文本信息
	@Override
	protected void request() {
	}

	@Override
	protected void reLoad() {
		// Request code 1 marks the member fetch, which onSuccess parses as MemberResult.
		post(R.string.member_member,null,1,true);
	}
	@Override
	protected boolean isReturn() {
		return true;
	}
	@Override
	protected int getContentView() {
		Intent mIntent = getIntent();
		// isFromCurriculum later makes submit choose between the register call (code 2) and the
		// modify call (code 3).
		if(mIntent != null)
			isFromCurriculum = mIntent.getBooleanExtra("isFromCurriculum", false);
		centerIcon = (CenterIcon)mIntent.getSerializableExtra("centerIcon");
		return R.layout.act_my_info;
	}

	@Override
	protected String getTitleString() {
		// Uses the title of the grid icon passed in the intent, else the default string.
		return centerIcon == null ? getString(R.string.my_info):centerIcon.title;
	}

	@Override
	protected void initView(View view) {
		//获得view
		anchorView = findViewById(R.id.my_info_layout);
		//获得EditText输入框
		name = (EditText)findViewById(R.id.name);
		sexTv = (TextView)findViewById(R.id.my_info_sex);
		phone = (EditText)findViewById(R.id.phone);
		email = (EditText)findViewById(R.id.email);
		address = (EditText)findViewById(R.id.address);
		clear = (ImageView) findViewById(R.id.my_info_sex_more);//性别下拉
		my_info_birth = (TextView) findViewById(R.id.my_info_birth);//生日
		my_birth_show = (ImageView) findViewById(R.id.my_birth_show);
		name_clear = (ImageView) findViewById(R.id.name_clear);
		phone_clear = (ImageView) findViewById(R.id.phone_clear);
		email_clear = (ImageView) findViewById(R.id.email_clear);
		address_clear = (ImageView) findViewById(R.id.address_clear);
		//设置右侧快捷清除
		clearMethod(name_clear,name);
		clearMethod(phone_clear,phone);
		clearMethod(email_clear,email);
		clearMethod(address_clear,address);
		my_birth_show.setOnClickListener(this);
		// The listener is set only when the arrow view exists in the layout.
		if(clear!=null){
			clear.setOnClickListener(this);//性别下拉
		}
		findViewById(R.id.submit).setOnClickListener(this);//提交
	}
	/** 
	 * 初始化PopupWindow
	 */
	private void initPopWindow() {
		//获得pop的View
		LinearLayout view = (LinearLayout) View.inflate(MyInfoActivity.this,
				R.layout.pop_setting, null);
		// The list is refilled with fixed male (code 1) and female (code 2) entries, replacing any
		// sexDictionary that setData took from the server.
		if(sexDictionary == null)//设置集合
			sexDictionary = new ArrayList<Sex>();
		else
			sexDictionary.clear();
		//在dic中设置静态数据
		Sex sex;
		sex = new Sex();
		sex.code = 1;
		sex.name = getString(R.string.male);
		Sex sex1 = new Sex();
		sex1.code = 2;
		sex1.name = getString(R.string.female);
		sexDictionary.add(sex);
		sexDictionary.add(sex1);
		for (int i = 0; i < sexDictionary.size(); i++) {
			sex = sexDictionary.get(i);
			View child = View.inflate(MyInfoActivity.this,
					R.layout.common_pop_item, null);
			TextView tv = (TextView) child.findViewById(R.id.item);
			tv.setText(sex.name);
			// Each item carries its Sex as tag, so the click handler reads code and name from the
			// tapped view, dismisses the popup and resets the arrow.
			tv.setTag(sex);
			view.addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Sex sex = (Sex) v.getTag();
					mPopupWindow.dismiss();
					sexTv.setText(sex.name);//显示
					sexCode = sex.code;
					clear.setImageResource(R.drawable.drop_down_list);
					isMore = true;
				}
			});
		}
		// 创建PopupWindow实例
		mPopupWindow = new PopupWindow(view,
				anchorView.getWidth() , LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow的背景
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFF00));
	}
	/** 
	 * 显示会员资料
	 */
	private void setData(MemberResult result) {
		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		currentMonth = c.get(Calendar.MONTH);
		currentDay = c.get(Calendar.DAY_OF_MONTH);
		Member member = result.member;
		sexDictionary = result.sexDictionary;
		name.setText(member.name);
		// Only codes 1 and 2 are shown; any other value leaves sexTv and sexCode unchanged.
		if(member.sex == 1 || member.sex == 2){
			sexTv.setText(member.sex == 1 ? getString(R.string.male):getString(R.string.female));
			sexCode = member.sex;
		}
		phone.setText(member.phone);
		email.setText(member.email);
		// Stored as dashes and shown with dots; skipped when the member has no birthday.
		if(member.birthday != null)
			my_info_birth.setText(member.birthday.replace("-", "."));
		// Kept in dashed form here; submit turns dots into dashes, so loaded and picked birthdays
		// are sent the same way.
		birthday = member.birthday;
		if(address != null)
			address.setText(member.address);
	}
	
	/** 
	 * 显示时间选择器
	 */
	private void showData() {
		DatePickerDialog datePicker = new DatePickerDialog(this, new OnDateSetListener() {
			
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				//显示出生时间
				String month = "";
				// monthOfYear is zero-based: picking the 5th of March gives monthOfYear 2, so
				// month "03", day "05", and birthday becomes year plus ".03.05".
				int num = monthOfYear + 1;//设置月份
				if(num < 10){
					month = "0" + num;
				}else
					month = num+"";
				String day = "";
				if(dayOfMonth < 10){
					day = "0" + dayOfMonth;
				}else
				day = dayOfMonth+"";
				birthday = year+"."+month+"."+day;
				my_info_birth.setText(birthday);//显示生日
				// Kept unpadded and zero-based so verification can compare it directly with
				// currentYear, currentMonth and currentDay.
				dateTime = new int[]{year,monthOfYear,dayOfMonth};
			}
		}, currentYear, currentMonth,currentDay);
		datePicker.show();
	}

	@Override
	protected void onSuccess(String content, int requestCode) {
		try {
			// isLoaded is set only after setData finishes; if parsing throws, it stays false and
			// the next onResume fetches again.
			if (requestCode == 1) {
				MemberResult result = GsonUtils.getBean(content,
						MemberResult.class);
				setData(result);
				isLoaded = true;
			} else {
				// Codes 2 and 3 are submit replies; on success the message is toasted and the
				// screen closes, otherwise it stays open with no message from here.
				HttpJsonResult mJsonResult = GsonUtils.getBean(content,
						HttpJsonResult.class);
				if (mJsonResult != null) {
					if (mJsonResult.isSuccess()) {
						showToast(mJsonResult.msg);
						this.finish();
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {//判断当前点击的是那个按钮
		case R.id.my_info_sex_more://性别下拉
			// The arrow is flipped before showPopWindow, which opens the popup only when isMore
			// has just become false.
			if(isMore){
				clear.setImageResource(R.drawable.drop_up_list);
				isMore =false;
			}else{
				clear.setImageResource(R.drawable.drop_down_list);
				isMore = true;
			}
			showPopWindow();
			break;
		case R.id.my_birth_show://生日选择
			showData();
			break;
		case R.id.submit://提交
			// Address is read here because verification does not check it; the other fields are
			// read inside verification.
			addressStr = address.getText().toString();
			if(ServiceApplication.getInstance().isLogin()){//已经登录
				submit();
			}else{//未登录
				startActivityForResult(new Intent(this,LoginActivity.class), 100);
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the login request; only RESULT_OK resumes the submission, using the address
		// captured before login.
		if(requestCode == 100){
			if(resultCode == RESULT_OK){
				submit();
			}
		}
	}
	/** 
	 * 提交
	 */
	private void submit() {
		if(verification()){
			//请求网络
			try{
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("name", nameStr);
				jsonObject.put("sex", sexCode);
				jsonObject.put("phone", phoneStr);
				jsonObject.put("email", emailStr);
				jsonObject.put("address", addressStr);
				// Birthday is left out when empty, and its dots become dashes.
				if(StringUtils.isNotEmpty(birthday))
					jsonObject.put("birthday", birthday.replace(".", "-"));
				if(isFromCurriculum){
					// classUUID is forwarded from the intent that opened this screen.
					jsonObject.put("classUUID", getIntent().getStringExtra("classUUID"));
					postDialog(R.string.member_register, jsonObject, 2);
				}else{
					postDialog(R.string.member_modify, jsonObject, 3);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	/** 
	 * 验证信息
	 */
	private boolean verification(){
		boolean flag = false;
		nameStr = name.getText().toString().trim();
		sexStr = sexTv.getText().toString().trim();
		phoneStr = phone.getText().toString().trim();
		emailStr = email.getText().toString().trim();
		// Compares year, then month, then day: with currentMonth 5 and currentDay 10 in the
		// current year, a pick of month 5, day 11 fails the third test and is rejected.
		if(dateTime != null && dateTime.length == 3){
			if(dateTime[0] > currentYear){
				showToast(getString(R.string.data));
				return flag;
			}else if(dateTime[0] == currentYear && dateTime[1] > currentMonth){
				showToast(getString(R.string.data));
				return flag;
			}else if(dateTime[0] == currentYear && dateTime[1] == currentMonth && dateTime[2] > currentDay){
				showToast(getString(R.string.data));
				return flag;
			}
		}
		// Phone and email are optional and checked only when non-empty; the first failure shows
		// its toast and returns false, and a phone shorter than 11 characters gets its own message
		// before the pattern check.
		if (!StringUtils.isEmpty(phoneStr) && phoneStr.length() < 11) {
			showToast(getString(R.string.phone_regist));
		} else if (!StringUtils.isEmpty(phoneStr) && !ValidateUtils.isMobileNO(phoneStr)) {
			showToast(getString(R.string.phone_regist_aide));
		} else if (!StringUtils.isEmpty(emailStr) && !ValidateUtils.isEmail(emailStr)) {
			showToast(getString(R.string.email_regist));
		} else {
			flag = true;
		}
		return flag;
	}
	
	/** 
	 * 显示pop
	 */
	private void showPopWindow() {
		if(mPopupWindow == null){
			initPopWindow();
		}
		// A tap while the popup is showing closes it; the arrow was already flipped back down.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			// Opens below anchorView, moved down by the drop_down_distance dimension.
			if(!isMore){
				mPopupWindow.showAsDropDown(anchorView, 0, getResources()
						.getDimensionPixelSize(R.dimen.drop_down_distance));
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loads the member data until it has been shown once, so unsaved edits in the fields are
		// kept when coming back to this screen, and a return from the login screen still loads it.
		if(!isLoaded){
			post(R.string.member_member,null,1,true);
		}
	}
}
