/*
 * A dialog that offers an update. The caller sets the download URL and the description, and the
 * download button fetches the package into the app's external files folder, or into internal files
 * when that folder is unavailable, while showing progress. On success the dialog closes and the
 * system installer opens the saved file; on failure the controls reset so the user can try again.
 * Cancel stops any running download and closes the dialog. setViceTextView works before or after
 * onCreate, because showViceText writes only once the view exists.
 */
package cn.ixvito.common.notgarble.r.widget;

import cn.norbelor.service.xhzm.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.util.DownLoadFileUtil;

import java.io.File;

/**
 * 发现新版本的对话框：显示服务端给的说明（副标题），“立即更新”从setUrl的地址下载安装包并显示进度，
 * 下载完成后打开安装界面；“以后再说”停止下载并关闭。
 */
public class CheckVersionDownLoad extends Dialog implements View.OnClickListener {

	/**
	 * Given to DownLoadFileUtil together with the folder, while install opens this name plus
	 * ".apk" in the same folder, so the two must stay in step.
	 */
	private static final String APK_NAME = "update";

	private String mUrl;
	private String mViceText;
	private TextView mViceTV;
	private TextView mProgressTV;
	private ProgressBar mProgressBar;
	private Button mDownloadBtn;
	private DownLoadFileUtil mDownLoadFileUtil;

	public CheckVersionDownLoad(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_download);
		mViceTV = (TextView) findViewById(R.id.check_download_vice_tv);
		mProgressTV = (TextView) findViewById(R.id.check_download_progress_tv);
		mProgressBar = (ProgressBar) findViewById(R.id.download_progressBar);
		mDownloadBtn = (Button) findViewById(R.id.download_button);
		mDownloadBtn.setOnClickListener(this);
		findViewById(R.id.cannel_button).setOnClickListener(this);
		showViceText();
	}

	/**
	 * 副标题（新版本说明）
	 */
	public void setViceTextView(String text) {
		this.mViceText = text;
		showViceText();
	}

	/**
	 * 安装包的下载地址
	 */
	public void setUrl(String url) {
		this.mUrl = url;
	}

	private void showViceText() {
		// Null until onCreate runs; there the stored text is shown, and an empty text hides the
		// line.
		if (mViceTV != null) {
			mViceTV.setText(mViceText);
			mViceTV.setVisibility(TextUtils.isEmpty(mViceText) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_button:
			startDownload();
			break;
		case R.id.cannel_button:
			if (mDownLoadFileUtil != null) {
				mDownLoadFileUtil.stopDownLoad();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	private void startDownload() {
		// With no URL set there is nothing to fetch, so the button only closes the dialog.
		if (TextUtils.isEmpty(mUrl)) {
			dismiss();
			return;
		}
		Context context = getContext();
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		final File apk = new File(dir, APK_NAME + ".apk");
		// Disabled so that a second tap can't start another download; it is enabled again only
		// after a failure.
		mDownloadBtn.setEnabled(false);
		mProgressBar.setVisibility(View.VISIBLE);
		mProgressBar.setProgress(0);
		mProgressTV.setVisibility(View.VISIBLE);
		mProgressTV.setText(context.getString(R.string.widget_download_progress, 0));
		mDownLoadFileUtil = new DownLoadFileUtil(mUrl, context, dir.getAbsolutePath(), APK_NAME);
		mDownLoadFileUtil.setListener(new DownLoadFileUtil.DownLoadFileListener() {
			@Override
			public void downLoadLength(int progress) {
				mProgressBar.setProgress(progress);
				mProgressTV.setText(getContext().getString(R.string.widget_download_progress, progress));
			}
		});
		mDownLoadFileUtil.setSuccessListener(new DownLoadFileUtil.SuccessListener() {
			@Override
			public void onSuccess(boolean success) {
				if (success) {
					dismiss();
					install(apk);
				} else {
					// A failed download can be tried again.
					mDownloadBtn.setEnabled(true);
					mProgressBar.setVisibility(View.GONE);
					mProgressTV.setVisibility(View.GONE);
				}
			}
		});
		mDownLoadFileUtil.startDownLoad();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed to start an activity from a context that may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}
}
