/*
 * Downloads one URL into a file under a directory on an AsyncTask, reporting percent progress and
 * a final success flag through two optional listeners. The constructor takes the file name from
 * the URL's last segment. The setters and compareLocationFile must be called before startDownLoad,
 * because the task reads these owner fields while it runs. stopDownLoad only works after
 * startDownLoad, which creates the task.
 */
package cn.ixvito.common.notgarble.unr.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class WellcomeDownLoadFileUtil {
	/**
	 * The background task returns these codes, and onPostExecute matches them as the literals 0
	 * and 1, so both places must change together.
	 */
	private final int DOWNLOAD_SUCCESS = 0; // 下载完成
	private final int DOWNLOAD_FAILE = 1; // 下载失败

	String stringUrl;
	String apkFileName;
	boolean isCompare;
	String filePath;

	DownLoadFileListener mloadFileListener;// 下载进度
	SuccessListener successListener;// 下载的结果

	private DownLoadFile downLoadFile;

	public WellcomeDownLoadFileUtil(String urlPath, Context con, String filePath) {
		super();
		this.stringUrl = urlPath;
		isCompare = false;
		this.filePath = filePath;
		// 保存文件的名称 截取地址栏最后一/的下个字符开始

		if (this.stringUrl != null) {
			String temp[] = this.stringUrl.split("/");
			// For "a/b/app.apk" this gives "app.apk".
			apkFileName = temp[temp.length - 1];
		}

	}

	/**
	 * 如果本地目录有文件，和当前url对应的文件大小比较，看下是否删除原有的文件，默认不比较
	 */
	public void compareLocationFile() {
		isCompare = true;
	}

	/**
	 * 保存文件的名称
	 * 
	 * @param fileName
	 */
	public void setAPKfileName(String fileName) {
		// setAPKfileName("update") saves as "update.apk".
		this.apkFileName = fileName + ".apk";
	}

	/**
	 * 保存文件的名称
	 * 
	 * 
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		this.apkFileName = fileName;
	}

	public void setFilePath(String fileName) {
		this.filePath = fileName;
	}

	public void setListener(DownLoadFileListener mloadFileListener) {
		this.mloadFileListener = mloadFileListener;
	}

	public void setSuccessListener(SuccessListener successListener) {
		this.successListener = successListener;
	}

	public void startDownLoad() {
		downLoadFile = new DownLoadFile(this);
		downLoadFile.execute("start");
	}
	public void stopDownLoad() {
		downLoadFile.stop();
	}

	class DownLoadFile extends AsyncTask<String, Integer, Integer> {
		private int fileLength;
		private boolean run;
		final WellcomeDownLoadFileUtil owner;

		DownLoadFile(WellcomeDownLoadFileUtil wellcomeDownLoadFileUtil) {
			owner = wellcomeDownLoadFileUtil;
		}

		@Override
		protected Integer doInBackground(String... params) {

			Integer tag = owner.DOWNLOAD_FAILE;

			try {
				URL url = new URL(owner.stringUrl);
				URLConnection conn = url.openConnection();
				conn.setConnectTimeout(4000);
				// 得到要下载的文件长度
				fileLength = conn.getContentLength();

				// 为保存文件作准备，
				if (owner.isCompare) {

					File file = new File(owner.filePath);

					if (file.exists()) {
						File[] files = file.listFiles();
						File f = new File(owner.filePath + "/" + owner.apkFileName);
						// A local file whose size equals the advertised length counts as a
						// finished download. On any mismatch, every file in the directory is
						// deleted, not only this one.
						if (fileLength == f.length()) {
							return owner.DOWNLOAD_SUCCESS;
						} else {
							for (int i = 0; i < files.length; i++) {
								files[i].delete();
							}
						}
					}
				}

				InputStream in = conn.getInputStream();
				File sdpath = new File(owner.filePath);
				if (!sdpath.exists()) {
					// mkdir creates only the last directory level.
					sdpath.mkdir();
				}
				// 打开输出流准备写文件
				File file = new File(owner.filePath, owner.apkFileName);
				FileOutputStream out = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				int len = 0; // 记录每次写的大小
				int total = 0; // /总共已写入的大小
				do {
					// 读取网络数据
					len = in.read(buffer);
					// 数据流提前结束
					if (len == -1) {
						break;
					}
					total += len;
					if (fileLength > 0) {
						// For example, 512 of 2048 bytes gives 25.
						int progress = (int) (((float) total / fileLength) * 100);
						// 更新文件下载进度,值存放在progress中
						publishProgress(progress);
					}
					// 写文件
					out.write(buffer, 0, len);

					// The loop ends when the advertised length is reached, when read returns -1,
					// or when stop() clears run.
					if (total == fileLength) {
						run = false;
					}
				} while (run);
				// 关闭文件流
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
				
				// Success means all advertised bytes were written, or the length was unknown and
				// the stream ended. A stop before either, or any exception, leaves the failure
				// code.
				if (fileLength == total || (fileLength < 0 && len == -1))
					tag = owner.DOWNLOAD_SUCCESS;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return tag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {

			case 0:
				if (owner.successListener != null) {
					owner.successListener.onSuccess(true);
				}
				break;
			case 1:
				if (owner.successListener != null) {
					owner.successListener.onSuccess(false);
				}
				break;

			default:
				break;
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// run is set on the UI thread before the background work begins, so the copy loop
			// starts enabled.
			run = true;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (owner.mloadFileListener != null) {
				// values[0] is the percentage passed to publishProgress.
				owner.mloadFileListener.downLoadLength(values[0]);
			}
		}
		public void stop(){
			run=false;
		}
	}

	public interface DownLoadFileListener {
		
		/**
		 * 每次下载后回调当前下载进度的百分比
		 * 
		 * @param length
		 */
		public void downLoadLength(int length);
	}

	/**
	 * 下载结果
	 */
	public interface SuccessListener {

		/**
		 * 下载结束后处理的业务，flag 表示是否下载成功
		 */
		public void onSuccess(boolean flag);
	}

}
