/*
 * Downloads a URL on a background AsyncTask into a directory, naming the file with an added ".apk"
 * suffix. Progress goes as a percentage to a DownLoadFileListener, and the outcome goes to a
 * SuccessListener and a toast. The task reads the configuration fields when it runs, so setters
 * must be called before startDownLoad. The background code returns 0 for a complete file and 1
 * otherwise, and onPostExecute maps these codes to callbacks on the UI thread.
 */
package cn.ixvito.common.notgarble.r.util;

import android.content.Context;
import android.os.AsyncTask;

import cn.norbelor.service.xhzm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadFileUtil {
	
	Context context;
	
	String stringUrl;
	String apkFileName;
	String filePath;
	DownLoadFileListener mloadFileListener;
	SuccessListener successListener;
	
	private DownLoadFile downLoadFile;
	
	private final int DOWNLOAD_SUCCESS = 0;
	private final int DOWNLOAD_FAILE = 1;

	/**
	 * 
	 * @param stringUrl
	 * @param context
	 * @param filePath	文件路径
	 * @param apkName	文件名称
	 */
	public DownLoadFileUtil(String stringUrl,Context context, String filePath, String apkName) {
		super();
		this.context = context;
		this.stringUrl = stringUrl;
		// The suffix is always added, so "app" writes "app.apk" and "app.apk" would become
		// "app.apk.apk".
		this.apkFileName = apkName + ".apk";
		this.filePath = filePath;
	}

	public void setAPKfileName(String apkFileName){
		this.apkFileName = apkFileName+".apk";
	}

	public void setFilePath(String filePath){
		this.filePath = filePath;
	}

	public void setListener(DownLoadFileListener listener){
		mloadFileListener = listener;
	}

	public void setSuccessListener(SuccessListener listener){
		this.successListener = listener;
	}

	/***
	 * 开始下载文件
	 * */
	public void startDownLoad(){
		// An AsyncTask runs only once, so each start builds a new task, which keeps this util for
		// its settings and listeners.
		downLoadFile = new DownLoadFile(this);
		downLoadFile.execute("start");
	}

	public void stopDownLoad(){
		downLoadFile.stop();
	}

	class DownLoadFile extends AsyncTask<String, Integer, Integer> {
		
		final DownLoadFileUtil util;

		/**
		 * Loop flag. It is set true on the UI thread in onPreExecute before the background work
		 * begins, and cleared by stop() or once the expected length is reached.
		 */
		private boolean run;
		private int fileLength;

		DownLoadFile(DownLoadFileUtil downLoadFileUtil) {
			super();
			this.util = downLoadFileUtil;
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Starts as failure, so any IOException returns 1.
			int dwonloadState = 1;
			int len = 0;
			boolean streamEnded = false;
			try {
				URL url = new URL(util.stringUrl);
				URLConnection urlconn = url.openConnection();
				urlconn.setConnectTimeout(4000);
				// getContentLength returns -1 when the server sends no length. Progress is then
				// never published, and success depends on reaching the end of the stream.
				fileLength = urlconn.getContentLength();
				InputStream inputStream = urlconn.getInputStream();
				File createFile = new File(util.filePath);
				if (!createFile.exists()) {
					// mkdir creates only the last directory level; a missing parent makes opening
					// the output stream fail with an IOException, which is caught below as a
					// failure.
					createFile.mkdir();
				}
				File file = new File(util.filePath, util.apkFileName);
				FileOutputStream FOS = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				do {
					int read = inputStream.read(buf);
					// 流已结束
					if (read == -1) {
						streamEnded = true;
						break;
					}
					len = len + read;
					if (fileLength > 0) {
						// Progress is bytes read over the total, times 100; 512 of 2048 bytes
						// gives 25.
						int progress = (int) (((float) len / fileLength) * 100);
						publishProgress(progress);
					}
					FOS.write(buf, 0, read);
					// With a known length the loop stops as soon as that many bytes are written,
					// without waiting for the end of the stream.
					if (len == fileLength) {
						run = false;
					}
				} while (run);
				if (FOS != null) {
					FOS.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				// Success needs the byte count to equal the declared length, or a natural end of
				// stream when no length was sent. A stop() part-way therefore reports failure and
				// leaves the partial file on disk.
				if (fileLength == len || (fileLength < 0 && streamEnded)) {
					dwonloadState = 0;
				} else {
					dwonloadState = 1;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return dwonloadState;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Runs on the UI thread; the success listener is called before the toast appears.
			switch (result) {
			case 0:
				if(util.successListener != null)
					util.successListener.onSuccess(true);
				ToastSingleUtil.showToast(util.context.getString(R.string.now_to_install));
				break;
			case 1:
				if(util.successListener != null)
					util.successListener.onSuccess(false);
				ToastSingleUtil.showToast(util.context.getString(R.string.fail_to_download));
				break;

			default:
				break;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			run = true;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if(null != util.mloadFileListener)
				util.mloadFileListener.downLoadLength(values[0]);
		}

		/**
		 * Only clears the flag. The loop notices after its current read and write, and the
		 * download then ends as a failure unless that chunk completed it.
		 */
		public void stop(){
			run = false;
		}
	}

	public interface DownLoadFileListener {

		public void downLoadLength(int progress);
	}

	/**
	 * 下载结果回调
	 */
	public interface SuccessListener {
		
		public void onSuccess(boolean success);

	}

}
