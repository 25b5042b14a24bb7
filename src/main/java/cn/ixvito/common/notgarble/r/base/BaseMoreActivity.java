/*
 * Behaves like the home screen, except that the back key closes this screen at once instead of
 * asking for a second press.
 */
package cn.ixvito.common.notgarble.r.base;

import android.view.KeyEvent;
import android.view.View;

/**
 * “更多”页的基类：首页放不下的图标。打开模块用startActivityByHomeIcon，
 * 版本升级图标用首页的checkVersion。
 */
public abstract class BaseMoreActivity extends BaseHomeActivity implements View.OnClickListener {

	/**
	 * 返回键直接关闭本页，不走首页的“再按一次退出”
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// All other keys keep the home screen's handling.
		return super.onKeyDown(keyCode, event);
	}
}
