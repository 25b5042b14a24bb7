/*
 * Shows a full-screen popup with camera, file (annex) and cancel buttons. A button click closes
 * the popup and reports to the listener with the flag last stored by show(int), which tells the
 * listener which image the result is for. A touch that no button takes, or the back key on
 * mainview, closes it without any callback. getPhotoFileName gives a timestamped .png path for a
 * photo. The Context must be an Activity, since show casts it to reach the window's decor view.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectImagePPW implements OnClickListener {
	private Context context;
	PopupWindow popupWindow;
	private View view; // 视图
	private Button annex; // 选择图库按钮
	private Button camera; // 选择相机按钮
	private Button cancel; // 取消选择

	/**
	 * Starts at 0, is set by show(int) and is passed back unchanged in every callback; show()
	 * keeps the previous value.
	 */
	private int flag;

	/**
	 * May be null, in which case button clicks only close the popup.
	 */
	private SelectImagePPWLintener lintener;

	public interface SelectImagePPWLintener {

		/**
		 * 点击相机按钮监听
		 *
		 * @param flag
		 *            标示拍照后在哪张图片显示
		 */
		public void cameraClick(int flag);

		/**
		 * 点击选择文件按钮监听
		 *
		 * @param flag
		 *            标示选择文件后在哪张图片显示
		 */
		public void annexClick(int flag);

		/**
		 * 点击取消按钮监听
		 */
		public void cancelClick(int flag);
	}

	/**
	 * 构造方法
	 *
	 * @param context
	 *            上下文参数
	 * @param lintener
	 *            点击监听接口
	 */
	public SelectImagePPW(Context context, SelectImagePPWLintener lintener) {
		this.context = context;
		this.lintener = lintener;

		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.select_image_item,
				null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		camera = (Button) view.findViewById(R.id.btn_camera);
		annex = (Button) view.findViewById(R.id.btn_annex);
		cancel = (Button) view.findViewById(R.id.btn_cancel);

		camera.setOnClickListener(this);
		annex.setOnClickListener(this);
		cancel.setOnClickListener(this);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// The content view's listener sees only touches no child button consumed. It closes the
		// popup and returns true for each of them.
		popupWindow.getContentView().setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				return true;
			}
		});

		View localmovieslistView = view.findViewById(R.id.mainview);
		// 获取焦点以接收返回键
		localmovieslistView.setFocusableInTouchMode(true);
		// Returns true only for the back key, so other keys go on to normal handling.
		localmovieslistView.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isBackKey = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					isBackKey = true;

					if (popupWindow != null)
						popupWindow.dismiss();
				}

				return isBackKey;
			}
		});

	}

	/**
	 * 获取照片文件
	 *
	 * @return
	 */
	public File getPhotoFileName() {
		// The name has one-second resolution in the IMG_yyyyMMdd_HHmmss.png pattern, so two calls
		// within the same second give the same file.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		String path = FileUtil.getDefaultImageDownPathDir();

		return new File(path, dateFormat.format(date) + ".png");
	}

	@Override
	public void onClick(View v) {
		// For every button, the popup closes before the listener is called.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		switch (v.getId()) {
		case R.id.btn_camera:
			if (lintener != null)
				lintener.cameraClick(flag);
			break;

		case R.id.btn_annex:
			if (lintener != null)
				lintener.annexClick(flag);
			break;

		case R.id.btn_cancel:
			if (lintener != null)
				lintener.cancelClick(flag);
			break;

		default:
			break;
		}
	}

	public void show() {
		if (!popupWindow.isShowing()) {
			// Casting the Context to Activity throws ClassCastException if the constructor got any
			// other kind of Context.
			popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL, 0, 0);
		}
	}

	public void show(int flag) {
		// The flag is stored even if the popup is already showing, so the next click reports the
		// new value.
		this.flag = flag;
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL, 0, 0);
		}
	}
}
