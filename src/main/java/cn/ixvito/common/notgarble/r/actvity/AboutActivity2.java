/*
 * Shows an about page: request posts an empty JSON body to the about service, and onSuccess hands
 * the reply to parseJson, which fills a list header (image carousel plus a collapsible summary)
 * and then builds the list adapter. The adapter is given the handler, and list rows report taps as
 * Messages whose what is one of the int codes below, carrying an AboutColumn, or a BaseMapBean for
 * ADDRESS. The handler routes each code to a dial, SMS, mail, browser, weibo or map action.
 * Filling the page needs the views that initView creates.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixvito.common.garble.map.baidu.BaiduMapActivity;
import cn.ixvito.common.garble.share.SinaShare;
import cn.ixvito.common.garble.share.TencentShare;
import cn.ixvito.common.notgarble.r.adapter.AboutListAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.CommonUtil;
import cn.ixvito.common.notgarble.r.util.PhoneInfoUtils;
import cn.ixvito.common.notgarble.r.util.PhonePopupwindow;
import cn.ixvito.common.notgarble.r.widget.CustomListView;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.AboutColumn;
import cn.ixvito.common.notgarble.unr.bean.BaseMapBean;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.NewAbout;
import cn.ixvito.common.notgarble.unr.bean.NewAboutResult;
import cn.ixvito.common.notgarble.unr.bean.SubAbout;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

/**
 * 新关于我们
 */
public class AboutActivity2 extends BaseHttpTitleActivity{
	
	
	protected static final String TAG = AboutActivity2.class.getSimpleName();
	//地址信息
	public static final int ADDRESS=19;
	/**
	 * 主动呼叫电话
	 */
	public static final int CALL_PHONE=20;
	/**
	 * 传真
	 */
	public static final int FAX=17;
	/**
	 * 电话
	 */
	public static final int PHONE=18;
	/**
	 * 电话
	 */
	public static final int TEL=16;
	/**
	 * 新浪微博 
	 */
	public static final int SINAWB=15;
	/**
	 * 腾讯微博
	 */
	public static final int TENCENTWB=14;
	/**
	 * 微信
	 */
	public static final int WEIXIN=13;
	/**
	 * 邮箱
	 */
	public static final int EMAIL=12;
	/**
	 * 网站
	 */
	public static final int WEBSITE=11;
	
	
	
	/**
	 * Has the same value as the extra key that startBaiduMapActivity uses for the map bean.
	 */
	public static final String EXTRA_ABOUT = "about";
	/**
	 * Request code passed to post in request; onSuccess handles only this code.
	 */
	private static final int CODE_ABOUT = 1;
	
	/**
	 * 腾讯微博
	 */
	public static final String TYPE_TENCENTWB = "tencentWb";
	/**
	 * 新浪微博
	 */
	public static final String TYPE_SINAWB = "sinaWb";
	/**
	 * 微信
	 */
	public static final String TYPE_WEIXIN = "weixin";
	/**
	 * 邮箱
	 */
	public static final String TYPE_EMAIL = "email";
	/**
	 * 网站
	 */
	public static final String TYPE_WEBSITE = "website";
	/**
	 * 手机
	 */
	public static final String TYPE_PHONE = "phone";
	/**
	 * 电话
	 */
	public static final String TYPE_TEL = "tel";
	
	/**
	 * 传真
	 */
	public static final String TYPE_FAX = "fax";
	
	public static final String TYPE_ADDRESS="address";
	
	
	private CustomListView mListView;
	
	private View mHeadView;
	private LinearLayout mContent;
	TextView mDescTV;
	View mShowLayout;
	private TextView mShowTV;
	private ImageView mShowImage;
	/**
	 * True while the summary is collapsed to five lines; openOrCloseDesc flips it.
	 */
	private boolean isShow=true;
	

	/**
	 * Both share objects are created on the first weibo tap and reused by later taps.
	 */
	private TencentShare tencenShare ;
	private SinaShare sinaShare ;
	/**
	 * 主页图标
	 */
	private HomeIcon mOutHomeIcon;
	
	private AdvertisingView2D carHomePicture; 
	
	/**
	 * Created in initView; callPhone fills and shows it when a value holds several numbers.
	 */
	private PhonePopupwindow popupwindow;
	private PopupWindow window;
	
	/**
	 * msg.obj is cast to AboutColumn only when it is one, because ADDRESS messages carry a
	 * BaseMapBean instead.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AboutColumn aboutColumn = null;
			if (msg.obj instanceof AboutColumn) {
				 aboutColumn = (AboutColumn) msg.obj;
			}
			switch (msg.what) {
			
			case CALL_PHONE:
				//电话
				PhoneInfoUtils.callTel(aboutColumn.value, AboutActivity2.this);
				break;
			case TENCENTWB:
				bindTencenWB(aboutColumn.value);
				break;
			case SINAWB:
				bindSinaWB(aboutColumn.value);
				break;
			// TEL and FAX both go through callPhone, so a comma-separated value offers a choice of
			// numbers; PHONE opens an SMS rather than a call, and CALL_PHONE dials without
			// splitting.
			case TEL:
				callPhone(aboutColumn.value);
				break;
			case FAX:
				callPhone(aboutColumn.value);
				break;
			case PHONE:
				sendSMS(aboutColumn.value);
				break;
			case EMAIL:
				sendEmail(aboutColumn.value);
				break;
			case WEBSITE:
				openNet(aboutColumn.value);
				break;
			case ADDRESS:
				//地址地图相关	
				
				BaseMapBean bmb=(BaseMapBean) msg.obj;
				Logger.d(TAG, bmb.address+","+bmb.phone+","+bmb.coordinate);
				startBaiduMapActivity(bmb);
				break;
			default:
				break;
			}
			
		}
	};
	
/**
 * Configures the header carousel; it reads mHeadView, so initListHeadView calls it only after
 * inflating the header.
 */
private void initAdvertisingView2D(){
		
		carHomePicture = (AdvertisingView2D) mHeadView.findViewById(R.id.car_home_picture);
		carHomePicture.setDotId(R.drawable.ic_dot_focused, R.drawable.ic_dot_normal);
		carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setDotLayoutParams(AdvertisingView2D.DotLocation.BOTTOM);
		
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int index, List<String> urls) {
				
			}
		});
		
	}

	
/**
 * Adds the inflated header to mListView, so mListView must already be assigned, which initView
 * does before calling this.
 */
private void initListHeadView(){
	mHeadView = inflater.inflate(R.layout.about2_headview, null);
	mContent=(LinearLayout) mHeadView.findViewById(R.id.about2_content);
	mDescTV=(TextView) mHeadView.findViewById(R.id.about2_desc);
	mShowLayout= mHeadView.findViewById(R.id.about2_openLayout);
	mShowTV=(TextView) mHeadView.findViewById(R.id.about2_open);
	
	mShowImage=(ImageView) mHeadView.findViewById(R.id.about2_openImageView);
	initAdvertisingView2D();
	
	mListView.addHeaderView(mHeadView);
	}
	
	/**
	 * 打开网址
	 * @param message
	 */
	final void openNet(String message) {
		if (!TextUtils.isEmpty(message)) {
			if (message.contains("http://")) {
				message = message.replace("http://", "");
			}
			if (!message.startsWith("https://")) {
				message = "http://" + message;
			}
			Uri uri = Uri.parse(message);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	
	 /**
     * 展开或收起简介
     */
   private void openOrCloseDesc(){
			// Expanding happens only when the summary has at least five lines; with fewer, a tap
			// leaves the state unchanged. Collapsing restores the five-line limit.
			if(isShow){
				int lineCount = mDescTV.getLineCount();
				Logger.d(TAG, "lines="+lineCount);
				if (lineCount >= 5) {
					mDescTV.setMaxLines(Integer.MAX_VALUE);
					mShowTV.setText(R.string.about2_close);
					mShowImage.setImageResource(R.drawable.up_icon);
					isShow= false;
				}
			} else {
				mDescTV.setMaxLines(5);
				mShowTV.setText(R.string.about2_open);
				mShowImage.setImageResource(R.drawable.down_icon);
				isShow= true;
			}
    }
	
   
  //解析相应的JSON字符串
   private void parseJson(String json){
	   try {
		   
		   
		   // Any exception while parsing or filling the views is caught and only printed, so the
		   // page stays as it was.
		   NewAboutResult newaboutResult = GsonUtils.getBean(json, NewAboutResult.class);
		   
		   NewAbout na=newaboutResult.about;
		  
		  setContentData(na); 
	} catch (Exception e) {
		e.printStackTrace();
	}
   }
   
	

   	/**
   	 * 发送邮件
   	 * @param mail
   	 */
	final void sendEmail(String mail) {

		if (TextUtils.isEmpty(mail)) {
			return;
		} else {
			Uri uri = Uri.parse("mailto:" + mail);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			// Checks that some app can handle mailto before starting it, so the toast is shown
			// instead of startActivity failing when none exists.
			if (intent.resolveActivityInfo(getPackageManager(), 0) != null) {
				startActivity(intent);

			} else {
				showToast(R.string.about_email_info);
			}
		}

	}
   
   /**
	 * 根据返回数据填充控件内容
	 * 
	 * @param na 关于我们数据
	 */
	private void setContentData(NewAbout na) {
		carHomePicture.setImageUrls(na.urls);
		carHomePicture.startScroll();
		if (StringUtils.isNotEmpty(na.summary)) {
			// Every line of the summary gets two full-width spaces: the first line through the
			// prefix below, the rest through inserting them after each newline.
			na.summary=na.summary.replace("\n", "\n　　");
			mDescTV.setText("　　" + na.summary);
		} else {
			mContent.setVisibility(View.GONE);
		}
		// The line count is known only after layout, so the check runs in a posted Runnable; a
		// summary of five lines or fewer hides the expand control.
		mDescTV.post(new Runnable() {
			@Override
			public void run() {
				int lineCount = mDescTV.getLineCount();
				Logger.d(TAG, "lineCount=" + lineCount);
				if (lineCount <= 5) {
					mShowLayout.setVisibility(View.GONE);
				}
			}
		});
		setListAdapter(na);
	}
   
   private void setListAdapter(NewAbout na) {
	   // The first group is always built locally, named from a string resource and holding
	   // na.columns; the server's subAbout groups follow it in order when present.
	   List<SubAbout> mSbList = new ArrayList<SubAbout>();
		
	   SubAbout mSubAbout = new SubAbout();
		mSubAbout.name = getString(R.string.about_list_tag);
		mSubAbout.columns = na.columns;
		
		mSbList.add(mSubAbout);
		
		
		if (!CommonUtil.isNullOrEmpty(na.subAbout)) {
			
				mSbList.addAll(na.subAbout);
			}
		
			
		
		
		AboutListAdapter adapter = new AboutListAdapter(mSbList, AboutActivity2.this,handler);
		mListView.setAdapter(adapter);
	}
	
	
	
	/**
	 * 发送短信
	 * 
	 * @param mPhone
	 */
	protected void sendSMS(String mPhone) {
		if (!TextUtils.isEmpty(mPhone)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("smsto:" + mPhone));
			// Opens the SMS app with an empty body; a missing SMS app is caught and only printed.
			intent.putExtra("sms_body", "");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 绑定新浪微博
	 * 
	 */
	protected void bindSinaWB(String content) {
		if (StringUtils.isEmpty(content)) {
			showToast(R.string.content_none);
			return ;
		}
		if(sinaShare == null){
			sinaShare = new SinaShare(this);
		}
		// When no authorization exists yet, the first tap only authorizes and the account is not
		// followed; following takes a second tap.
		if (!sinaShare.isAvailable()) {
			sinaShare.authorize();

		} else {
			sinaShare.follow(content);
		}
	}
	
	/**
	 * 绑定腾讯微博
	 * 
	 */
	protected void bindTencenWB(String content) {
		// Same flow as bindSinaWB: an empty target shows a toast, and a tap without authorization
		// only authorizes.
		if (StringUtils.isEmpty(content)) {
			showToast(R.string.content_none);
			return ;
		}
		if(tencenShare == null){
			tencenShare = new TencentShare(this);
		}
		if (!tencenShare.isAvailable()) {
			tencenShare.authorize();

		} else {
			tencenShare.follow(content);
		}
	}
	
	/**
	 * 拨打电话
	 * @param mPhone
	 */
	protected void callPhone(String mPhone){
		if(!TextUtils.isEmpty(mPhone)){
			// The value may hold several numbers separated by commas: "111,222" gives two entries
			// and opens the chooser popup at the bottom of hcl_layout, while "111" is dialed
			// directly.
			String[] phones = mPhone.split(",");
			List<String> list = new ArrayList<String>();
			for(int i=0;i<phones.length;i++){
				list.add(phones[i]);
			}
			if(phones!=null && phones.length > 1){
				
				popupwindow.initPopupwindow(AboutActivity2.this, list);
				window=popupwindow.getWindow();
				if(window !=null){
			        window.showAtLocation((View) findViewById(R.id.hcl_layout),Gravity.BOTTOM, 0,0);
				}
			}else if(phones!=null && phones.length ==1){
				PhoneInfoUtils.callTel(phones[0], AboutActivity2.this);
			}
		}
	}
	
	
	
	
	
	/**
	 *开启百度地图地址定位
	 *
	 */
	protected void startBaiduMapActivity(BaseMapBean obj){
		// Starts the map screen only for a non-empty bean, passing it under the "about" extra.
		if(!CommonUtil.isNullOrEmpty(obj)){
			Intent intent =new Intent(this,BaiduMapActivity.class);
			intent.putExtra("about", obj);
			startAlphaAnim(intent);
		}
	}
	

	@Override
	protected int getContentView() {
		// getTitleString reads the title of the HomeIcon stored here.
		mOutHomeIcon = (HomeIcon) getIntent().getSerializableExtra(
				"homeIcon");
		return R.layout.activity_about;
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected String getTitleString() {
		return mOutHomeIcon.title;
	}

	@Override
	protected void initView(View view) {
		mListView = (CustomListView) view.findViewById(R.id.about_list);
		initListHeadView();
		popupwindow=new PhonePopupwindow();
	}
	
	@Override
	protected void setListener(View view) {
		mHeadView.findViewById(R.id.about2_localLayout).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View vv) {
		//什么类型
		switch(vv.getId()){
		case R.id.about2_localLayout:
			openOrCloseDesc();
			break;
			default:
				break;
		
		}
	}

	@Override
	protected void request() {
		// CODE_ABOUT routes the reply to parseJson in onSuccess; reLoad repeats this same request.
		post(R.string.showFWAboutInfo, new JSONObject(), CODE_ABOUT);
		
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		switch (requestCode) {
		case CODE_ABOUT:
			parseJson(result);
			break;
		default:
			break;
		}
		
		
	}

		@Override
		protected void reLoad() {
			request();
		}
	
	
	
}
