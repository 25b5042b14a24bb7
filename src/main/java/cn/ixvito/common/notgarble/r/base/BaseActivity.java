/*
 * Base for every screen. onCreate copies the config and host from the application, creates a
 * FinalHttp client and records the screen size. It also provides the paging fields, toasts and the
 * navigation helpers shared by subclasses. Home and more icons open their module with a fade
 * animation and a "homeIcon" extra. User-centre icons open theirs with a "centerIcon" extra and no
 * animation. refinalNew replaces the HTTP client and resets start to 0, for use after returning
 * from login.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import cn.ixvito.common.garble.map.baidu.BaiduMapActivity;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.actvity.MessageActvity2;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.biz.ModelBiz;
import cn.ixvito.common.notgarble.r.util.PhoneInfoUtils;
import cn.ixvito.common.notgarble.r.util.ToastSingleUtil;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import net.tsz.afinal.FinalHttp;

/**
 * 所有界面的基类：模板配置、请求地址、网络请求、分页参数和常用的跳转。
 */
public class BaseActivity extends FragmentActivity {

	protected ModelBiz modelBiz;
	protected String host;
	protected FinalHttp finalHttp;
	protected LayoutInflater inflater;

	// 分页：start为已显示的条数，limit为每页条数
	public int start = 0;
	/**
	 * Page size sent as "limit"; list screens compare a page's length to it to detect the last
	 * page.
	 */
	protected int limit = 10;

	// 屏幕宽高(px)
	protected int windowWidth;
	protected int windowHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServiceApplication app = ServiceApplication.getInstance();
		modelBiz = app.modelBiz;
		// Copied at creation, so it is null in every screen when the config could not be read.
		host = app.host;
		finalHttp = new FinalHttp();
		inflater = LayoutInflater.from(this);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		windowWidth = dm.widthPixels;
		windowHeight = dm.heightPixels;
	}

	public void showToast(int resId) {
		ToastSingleUtil.showToast(getString(resId));
	}

	public void showToast(String message) {
		ToastSingleUtil.showToast(message);
	}

	/**
	 * 以淡入淡出的动画打开界面
	 */
	protected void startAlphaAnim(Intent intent) {
		startActivity(intent);
		// Must follow startActivity to apply to that transition.
		overridePendingTransition(R.anim.enterpha, R.anim.exitalpha);
	}

	/**
	 * 打开首页(或更多)图标对应的模块，图标以"homeIcon"传给目标界面
	 */
	protected void startActivityByHomeIcon(HomeIcon homeIcon) {
		Intent intent = new Intent(this, modelBiz.getHomePageClass(homeIcon));
		// The extra key must match what target screens read, as ForumActivity does with
		// "homeIcon".
		intent.putExtra("homeIcon", homeIcon);
		startAlphaAnim(intent);
	}

	/**
	 * 打开个人中心图标对应的模块，图标以"centerIcon"传给目标界面
	 */
	protected void startActivityByCenter(CenterIcon centerIcon) {
		Intent intent = new Intent(this, modelBiz.getCenterDetailClass(centerIcon));
		intent.putExtra("centerIcon", centerIcon);
		startActivity(intent);
	}

	/**
	 * 首页会员按钮的入口，具体去向由startLoginActivity决定
	 */
	protected void startLoginActivity1() {
		// Delegates so that a subclass overriding startLoginActivity also changes where the member
		// button goes.
		startLoginActivity();
	}

	protected void startLoginActivity() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * 登录后以requestCode回到本界面的onActivityResult
	 */
	protected void startLoginActivity(int requestCode) {
		startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
	}

	/**
	 * 在线咨询
	 */
	protected void startMessageActvity() {
		startActivity(new Intent(this, MessageActvity2.class));
	}

	protected void startBaiduMapActivity() {
		startActivity(new Intent(this, BaiduMapActivity.class));
	}

	/**
	 * 拨打客服电话，没有号码时提示
	 */
	protected void callTelPhone() {
		String number = ServiceApplication.getInstance().getCallNumber();
		// An empty check catches both null and "", so either one shows the no-hotline toast
		// instead of dialing.
		if (TextUtils.isEmpty(number)) {
			showToast(R.string.no_hotline);
		} else {
			PhoneInfoUtils.callTel(number, this);
		}
	}

	/**
	 * 登录回来后换一个新的FinalHttp，分页从头开始
	 */
	protected void refinalNew() {
		finalHttp = new FinalHttp();
		start = 0;
	}
}
