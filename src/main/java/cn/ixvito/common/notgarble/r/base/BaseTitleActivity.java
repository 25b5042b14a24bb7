/*
 * Wraps every subclass layout in the title_bar layout and wires the title text, the left button
 * and the reload click. The same content_view area also holds the loading, reload and no-data
 * views. Title and loading fields are only looked up after the wrapped layout is set, so every
 * helper here needs setContentView to have run first. A reload tap goes to reLoadData, which
 * subclasses override. A left-button tap goes to leftBtnClick, which by default closes the screen.
 * onCreate also opens the offline FinalDb and makes sure the image cache folder exists.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import java.io.File;

import net.tsz.afinal.FinalDb;

/**
 * 带标题栏的界面：子类的布局放在标题栏(title_bar)下面，同一区域里还有加载中/重新加载和无数据提示。
 * The title text is read from getTitleString when the content view is set, so subclasses may
 * read their intent extras in getContentView or before setContentView.
 */
public abstract class BaseTitleActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The same name goes to FinalDb.create and to getDatabasePath, so mDatabasePath is derived
	 * from the name the FinalDb instance is created with.
	 */
	private static final String DB_NAME = "service.db";

	protected ImageView leftBtn;
	// 标题栏右边的容器，setRightView放入的控件在这里
	protected ViewGroup rightView;
	private TextView titleView;

	private View loadingLayout;
	private View loadingPage;
	private View reloadPage;
	private TextView tipView;

	// 下一次请求是否显示加载中
	protected boolean isShowLoading = true;

	// 离线数据(汽车手册)的数据库和图片目录
	protected FinalDb mFinalDb;
	protected String mDatabasePath;
	protected String mImageFolder;

	protected abstract String getTitleString();

	/**
	 * true时左边按钮显示返回图标；false时不显示返回图标（按钮仍可由子类设置图片）
	 */
	protected abstract boolean isReturn();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFinalDb = FinalDb.create(this, DB_NAME);
		mDatabasePath = getDatabasePath(DB_NAME).getAbsolutePath();
		// The folder sits under the application's cache directory, and mkdirs also creates any
		// missing parents. mImageFolder gets the path whether or not the folder could be made.
		File folder = new File(ServiceApplication.getInstance().getCacheDirPath(), "images");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		mImageFolder = folder.getAbsolutePath();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with a null parent, so the root's own layout params are dropped; it gets
		// MATCH_PARENT params when it is added to content_view.
		setContentView(inflater.inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		View titleLayout = inflater.inflate(R.layout.title_bar, null);
		ViewGroup content = (ViewGroup) titleLayout.findViewById(R.id.content_view);
		// index 0, so the loading and tip views stay on top of the content
		content.addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		super.setContentView(titleLayout);
		// Must run after the wrapped layout is attached, because it finds the title bar views
		// through the activity's findViewById. getTitleString and isReturn are read here, once per
		// setContentView.
		initTitleBar();
	}

	private void initTitleBar() {
		leftBtn = (ImageView) findViewById(R.id.title_left_btn);
		titleView = (TextView) findViewById(R.id.title_text);
		rightView = (ViewGroup) findViewById(R.id.title_bar_rightView);
		loadingLayout = findViewById(R.id.main_loading);
		loadingPage = findViewById(R.id.loading);
		reloadPage = findViewById(R.id.reload_layout_page);
		tipView = (TextView) findViewById(R.id.not_data_message);

		titleView.setText(getTitleString());
		if (isReturn()) {
			leftBtn.setImageResource(R.drawable.ico_header_return);
		}
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftBtnClick(v);
			}
		});
		reloadPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reLoadData();
			}
		});
	}

	/**
	 * Activity.setTitle also puts the text into the title bar.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// titleView is null until setContentView has run, so an earlier setTitle only changes the
		// activity's own title.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	protected void leftBtnClick(View view) {
		finish();
	}

	protected void hideLeftBtn() {
		// leftBtn is only assigned in initTitleBar, so calling this before setContentView throws.
		leftBtn.setVisibility(View.GONE);
	}

	/**
	 * 把view放到标题栏右边，替换之前放入的控件
	 */
	protected void setRightView(View view) {
		rightView.removeAllViews();
		rightView.addView(view);
		rightView.setVisibility(View.VISIBLE);
	}

	/**
	 * 输入框有内容时显示清除按钮，点击清空输入框
	 */
	protected void clearMethod(final ImageView clearView, final EditText editText) {
		// Sets the starting state from the current text, because the watcher only fires on later
		// changes. INVISIBLE keeps the button's space, so the field does not shift.
		clearView.setVisibility(editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
		clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which hides the clear button again.
				editText.setText("");
				editText.requestFocus();
			}
		});
	}

	/**
	 * true显示加载中，false显示点击重新加载
	 */
	protected void updateLoadingView(boolean isLoading) {
		// Switches only between the two children of the loading layer; upDateLoadingState controls
		// whether the layer itself is shown.
		if (isLoading) {
			loadingPage.setVisibility(View.VISIBLE);
			reloadPage.setVisibility(View.GONE);
		} else {
			reloadPage.setVisibility(View.VISIBLE);
			loadingPage.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示或隐藏整个加载层
	 */
	protected void upDateLoadingState(boolean show) {
		loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 点击重新加载时调用
	 */
	public void reLoadData() {
	}

	/**
	 * 显示无数据提示，并隐藏加载层
	 */
	protected void showTip() {
		// hideTip does not bring the loading layer back; call upDateLoadingState for that.
		loadingLayout.setVisibility(View.GONE);
		tipView.setVisibility(View.VISIBLE);
	}

	/**
	 * 无数据提示的文字，showTip时显示
	 */
	protected void setTipMessage(String message) {
		tipView.setText(message);
	}

	protected void hideTip() {
		tipView.setVisibility(View.GONE);
	}

	/**
	 * 退出登录并打开登录界面，登录结果以8888回到onActivityResult
	 */
	protected void loginActivity() {
		// logout runs before the login screen opens, so it has already taken effect even if the
		// user leaves that screen without signing in.
		ServiceApplication.getInstance().logout();
		startActivityForResult(new Intent(this, LoginActivity.class), 8888);
	}
}
