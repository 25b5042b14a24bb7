/*
 * Shows the about details from the getAbout request: request posts an empty JSON object, onSuccess
 * hands the reply to parserJson, and setContenData fills each row. It also hides rows whose field
 * is empty, together with their divider, and decides whether the summary needs an expand control.
 * Clicks on the rows open the map, dialer, SMS, mail or browser, or follow an account through
 * TencentShare or SinaShare. Those share objects are created on click and kept in fields, because
 * their authorization replies come back later through onActivityResult.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.garble.share.SinaShare;
import cn.ixvito.common.garble.share.TencentShare;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.PhoneInfoUtils;
import cn.ixvito.common.notgarble.r.util.PhonePopupwindow;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.About;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.LinesUtil;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 关于服务
 * @ClassName:       AboutActivity
 */
@SuppressLint("ShowToast") 
public  class AboutActivity extends BaseHttpTitleActivity implements View.OnClickListener {
	/**
	 * Resolved once, when the class is initialised, from the application singleton's resources.
	 */
	private static  String NAME = ServiceApplication.getInstance().getString(R.string.contact_us);
	/** 各行的点击控件 */
	private View email_bt, net_bt,sinaweibo_bt,
			tengxunweibo_bt, phone_bt, address_bt, mobilephone_btn, weixin_bt;
	/** 拨打手机与发短信按钮 */
	private ImageView message_bt,mobilephone_bt;
	/** "综合介绍"*/
	private TextView desc_text;
	/** 点击"展开全文"或者"收起全文"的控件*/
	private TextView show;
	/** 三角形箭头状态控件*/
	private ImageView showIV;
	/** 展开全文与收起全文的点击布局 */
	private View showtext;
	/** 各项内容显示控件 */
	private TextView email, net, sinaweibo, tengxunweibo,phone,mobilephone,address_text_view,weixin;
	private BImageView image;
	/** popupwindow框 */
	private PopupWindow window;
	/** 从前台传过来的数据 */
	private HomeIcon outHomeIcon;
	/** 解析从后台传过来的json串 */
	private About bean;
	private View expandRow;
	/** 判断是否展开 */
	private boolean isShow = true;
	/** 判断分享是否成功 */
	private boolean result;
	// 分享到腾讯微博
	private TencentShare share;
	// 分享到新浪微博
	private SinaShare sinashare;
	/** 行数 */
	private int lines;
	/**
	 * Pieces of the tel field split on commas; while this stays null, as it does when tel is
	 * empty, a click on the phone row does nothing.
	 */
	private String[] splits;
	/**
	 * The same numbers as splits, passed to the popup when there is more than one.
	 */
	private List<String> phoneNum;
	/** 腾讯文字底部横线控件 */
	private View tencentRow;
	/** 微信底部横线控件 */
	private View weixinRow;
	/** 邮箱底部横线控件 */
	private View emailRow;
	/** 电话底部横线控件 */
	private View telRow;
	/** 地址底部横线控件 */
	private View addressRow;
	/** 手机底部横线控件 */
	private View mobileRow;
	/** 新浪微博底部横线控件 */
	private View sinaRow;
	/** 显示popupwindow对象 */
	private PhonePopupwindow popupwindow;
	 
	@Override
	protected boolean isReturn() {
		return true;
	}

	/**
	 * Besides returning the layout id, this reads the homeIcon extra that getTitleString takes the
	 * title from, and creates the popup helper the phone row uses.
	 */
	@Override
	protected int getContentView() {
		outHomeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
		popupwindow = new PhonePopupwindow();
		return R.layout.about;
	}

	@Override
	protected void onSuccess(String jsonString, int objType) {
		parserJson(jsonString);
	}
	
	@Override
	protected void reLoad() {
		request();
	}
	
	@Override
	protected void request() {
		post(R.string.getAbout, new JSONObject());
	}

	@Override
	protected String getTitleString() {
		return outHomeIcon.title;
	}
	
	/**
	 * The website row has no divider of its own, so null is passed for it.
	 */
	private void hideView(About about) {
		hideView(address_bt, about.address,addressRow);
		hideView(phone_bt, about.tel,telRow);
		hideView(mobilephone_btn, about.phone,mobileRow);
		hideView(email_bt, about.email,emailRow);
		hideView(sinaweibo_bt, about.sinaWb,sinaRow);
		hideView(tengxunweibo_bt, about.tencentWb,tencentRow);
		hideView(weixin_bt, about.weixin,weixinRow);
		hideView(net_bt, about.website,null);
	}
	
	/**
	 * Expects the body to hold result.about, read with getString and mapped to About by GsonUtils.
	 * Any exception here, including one thrown while filling the views, is only printed, so the
	 * views are left as they were.
	 */
	private void parserJson(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString).getJSONObject("result");
			String str = jsonObject.getString("about");
			bean = GsonUtils.getSingleBean(str, About.class);
			setContenData(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setContenData(About about) {
		validate(about);
		if (StringUtils.isNotEmpty(about.summary)) {
			// The leading spaces indent the first line of the summary.
			desc_text.setText("      "+about.summary);
		}
		address_text_view.setText(about.address);
		mobilephone.setText(about.phone);
		// Rebuilt on each load so that a reload does not append to the earlier numbers.
		phoneNum = new ArrayList<String>();
		if(!StringUtils.isEmpty(about.tel)){
			// Example: tel " 123,456" trims to "123,456", splits into ["123","456"], shows as
			// "123,\n456" and adds both to phoneNum. Pieces are not trimmed, so "123, 456" keeps
			// the space before 456.
			splits = about.tel.trim().split(",");
			StringBuilder sbr = new StringBuilder();
			if (splits.length == 1 ) {
				sbr.append(splits[0]);
				phoneNum.add(splits[0]);
			} else {
				for (int i = 0; i < splits.length; i++) {
					if (i == splits.length-1) {
						sbr.append(splits[i]);
					} else {
						sbr.append(splits[i] + ",\n");
					}
					phoneNum.add(splits[i]);
				}
			}
			phone.setText(sbr.toString());
		}
		sinaweibo.setText(about.sinaWb);
		tengxunweibo.setText(about.tencentWb);
		weixin.setText(about.weixin);
		net.setText(about.website);
		email.setText(about.email);
		hideView(about);
		// Only the first image URL is used, and only when it is non-empty.
		if (about.urls != null && about.urls.length > 0 && !TextUtils.isEmpty(about.urls[0])) {
			image.setURL(about.urls[0]);
		}
		// The five-line threshold matches the collapsed maxLines set in onClick, so a summary that
		// already fits needs no expand control.
		lines = LinesUtil.getline(desc_text, about.summary);
		if (lines <= 5) {
			expandRow.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Visibility is only ever set to GONE here; a non-empty value leaves the row and its divider
	 * as they are. vg may be null for rows without a divider.
	 */
	public void hideView(View v, String tvStr, View vg) {
		if (StringUtils.isEmpty(tvStr)) {
			v.setVisibility(View.GONE);
			if (vg != null)
				vg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each clickable row registers this activity as its listener, so every row click goes through
	 * the switch on the view id in onClick.
	 */
	@Override
	protected void initView(View view) {
		addressRow = findViewById(R.id.v_private_address);
		telRow = findViewById(R.id.v_tel);
		mobileRow = findViewById(R.id.v_mobile_private);
		emailRow =findViewById(R.id.v_email);
		sinaRow =findViewById(R.id.v_sina);
		tencentRow = findViewById(R.id.v_tencent);
		weixinRow = findViewById(R.id.v_weixin);
		desc_text = (TextView) findViewById(R.id.desc_text);
		image = (BImageView) findViewById(R.id.image);
		showIV = (ImageView) findViewById(R.id.show_iv);
		show = (TextView) findViewById(R.id.show);
		showtext = findViewById(R.id.showtext);
		showtext.setOnClickListener(this);
		// 地址
		address_bt = findViewById(R.id.address_bt);
		address_text_view = (TextView) findViewById(R.id.address_text_view);
		address_bt.setOnClickListener(this);
		// 电话
		phone_bt = findViewById(R.id.phone_bt);
		phone = (TextView) findViewById(R.id.phone);
		phone_bt.setOnClickListener(this);
		// 手机
		mobilephone = (TextView) findViewById(R.id.mobilephone);
		mobilephone_bt = (ImageView) findViewById(R.id.mobilephone_bt);
		mobilephone_btn = findViewById(R.id.mobilephone_btn);
		message_bt = (ImageView) findViewById(R.id.message_bt);
		mobilephone_bt.setOnClickListener(this);
		message_bt.setOnClickListener(this);
		// 邮箱
		email_bt = findViewById(R.id.email_bt);
		email = (TextView) findViewById(R.id.email);
		email_bt.setOnClickListener(this);
		// 新浪微博
		sinaweibo_bt = findViewById(R.id.sinaweibo_bt);
		sinaweibo = (TextView) findViewById(R.id.sinaweibo);
		sinaweibo_bt.setOnClickListener(this);
		// 腾讯微博
		tengxunweibo_bt = findViewById(R.id.tengxunweibo_bt);
		tengxunweibo = (TextView) findViewById(R.id.tengxunweibo);
		tengxunweibo_bt.setOnClickListener(this);
		// 微信
		weixin_bt = findViewById(R.id.weixin_bt);
		weixin = (TextView) findViewById(R.id.weixin);
		weixin_bt.setOnClickListener(this);
		// 网站
		net_bt = findViewById(R.id.net_bt);
		net = (TextView) findViewById(R.id.net);
		net_bt.setOnClickListener(this);
		// 展开全文与收起全文隐藏的控件父布局
		expandRow = findViewById(R.id.exception);
	}

	/**
	 * Request code 10 is taken as the Tencent authorization reply and every other code as Sina's;
	 * the boolean the share object returns picks the success or failure toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 腾讯微博的回调
		if (requestCode == 10) {
			result = share.handleActivityResult(requestCode, resultCode, data);
		} else {  //新浪微博的回调
			result = sinashare.handleActivityResult(requestCode, resultCode, data);
		}
		// 判断是否分享成功
		if (result) {
			ToastUtil.show(R.string.share_success);
		} else {
			ToastUtil.show(R.string.share_failed);
		}
	}

	/**
	 * 展开全文、电话、短信、网址、邮箱、地址、微博名称点击事件处理
	 */
	@Override
	@SuppressLint("ShowToast") 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showtext:
			// isShow being true means the summary is collapsed. It expands only when the text
			// already reaches five lines, and 100000 as the line limit lets any summary show in
			// full; collapsing always returns to five lines.
			if (isShow) {
				if (desc_text.getLineCount() >= 5) {
					desc_text.setMaxLines(100000);
					show.setText(R.string.close_the_whole_article);
					showIV.setImageResource(R.drawable.details_up);
					isShow = false;
				}
			} else {
				desc_text.setMaxLines(5);
				show.setText(R.string.to_expand_the_whole_article);
				showIV.setImageResource(R.drawable.details_down);
				isShow = true;
			}
			break;
		case R.id.address_bt:
			startBaiduMapActivity();
			break;
		case R.id.phone_bt:
			// Several numbers open a picker popup at the bottom of the container view; exactly one
			// number dials directly.
			if (splits != null && splits.length > 1) {
				popupwindow.initPopupwindow(this, phoneNum);
				 window = popupwindow.getWindow();
				if(window!=null){
					window.showAtLocation((View) findViewById(R.id.container),Gravity.BOTTOM, 0, 0);
				}
			} else {
				if(splits!=null&&splits.length==1){
					PhoneInfoUtils.callTel(splits[0],this);
				}
			}
			break;
		case R.id.message_bt:
			// The SMS goes to the number currently shown in the mobile row.
			Intent intent2 = new Intent(Intent.ACTION_SENDTO);
			intent2.setData(Uri.parse("smsto:" + mobilephone.getText().toString()));
			// The SMS body is prefilled with the address from the parsed response, once bean
			// has been loaded.
			if (bean != null) {
				intent2.putExtra("sms_body", bean.address);
			}
			// Without an app that handles smsto, the failure is only printed.
			try {
				startActivity(intent2);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		// A new TencentShare is created on each click and kept in share, which onActivityResult
		// uses. While isAvailable is false it starts authorization; otherwise it follows the
		// account shown in the row.
		case R.id.tengxunweibo_bt:
			if(StringUtils.isEmpty(tengxunweibo.getText().toString())){
				Toast.makeText(this, R.string.tencent_weibo_have_not_binding,Toast.LENGTH_SHORT).show();
			}else{
				share=new TencentShare(this);
				if (!share.isAvailable()) {
					share.authorize();
				}else{
					share.follow(tengxunweibo.getText().toString());
				}
			}
			break;
		case R.id.email_bt:
			// The address shown in the row becomes the mailto recipient.
			Uri uri = Uri.parse("mailto:"+email.getText().toString());
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(intent);
			break;
		// Same flow as the Tencent row, using SinaShare and the sinashare field.
		case R.id.sinaweibo_bt:
			if(StringUtils.isEmpty(sinaweibo.getText().toString())){
				Toast.makeText(this, R.string.sina_weibo_have_not_binding,Toast.LENGTH_SHORT).show();
			}else{
				sinashare = new SinaShare(this);
				if (!sinashare.isAvailable()) {
					sinashare.authorize();
				}else{
					sinashare.follow(sinaweibo.getText().toString());
				}
			}
			break;
		case R.id.mobilephone_bt:
			PhoneInfoUtils.callTel(mobilephone.getText().toString(),this);
			break;
		case R.id.net_bt:
			String urlStr = net.getText().toString().trim();
			String patStr = "http://";
			if(urlStr.contains(patStr)){
				urlStr =urlStr.replace(patStr, "").trim();
			}
			Uri data2 = Uri.parse(urlStr.startsWith("https://") ? urlStr : "http://" + urlStr);
			startActivity(new Intent(Intent.ACTION_VIEW, data2));
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open phone popup and otherwise finishes the activity. Returning
		// true for every key code consumes all keys, not only back.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if(window!=null&& window.isShowing()){
				window.dismiss();
			}else{
				finish();
			}
		}
		return true;
	}
	
}
