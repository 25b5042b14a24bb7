/*
 * Handles picture files: choosing and creating the save folder, reading a file into bytes,
 * decoding scaled-down bitmaps from bytes, resources or files, compressing a bitmap to JPEG under
 * a size cap, and saving a bitmap or a downloaded picture with a toast about the result. Every
 * decoder uses the same two passes, first reading bounds only and then decoding with the sample
 * size from sampleSize. Streams are copied and closed through StreamUtil.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

/**
 * 图片文件的读写、按尺寸解码与保存
 */
public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * 上传前压缩的目标大小（字节）
	 */
	private static final int MAX_COMPRESS_SIZE = 200 * 1024;

	/**
	 * 拍照和保存图片的目录，不存在时创建。
	 * The app's own pictures folder on external storage, or a folder in the cache directory when
	 * external storage is not available.
	 */
	public static String getDefaultImageDownPathDir() {
		ServiceApplication app = ServiceApplication.getInstance();
		File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(app.getCacheDirPath(), Environment.DIRECTORY_PICTURES);
		}
		// Created here when missing, so callers don't have to create it themselves.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 读出文件的全部字节；文件不存在或读取失败时返回null
	 */
	public static byte[] getFromFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		FileInputStream fis = null;
		// The byte buffer needs no closing; only the file stream is released in finally, on the
		// error path too.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			fis = new FileInputStream(file);
			StreamUtil.bufferedInToOutStream(fis, bos);
			return bos.toByteArray();
		} catch (IOException e) {
			Logger.e(TAG, "getFromFile: " + e.getMessage());
			return null;
		} finally {
			StreamUtil.release(fis);
		}
	}

	/**
	 * Sample size that keeps the decoded picture within reqWidth * reqHeight pixels, a power of
	 * two as ImageUtil computes it; 1 when no size is given.
	 */
	private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// A missing target, or a failed bounds pass that leaves outWidth or outHeight at 0 or
		// below, gives 1, which means a full-size decode.
		if (reqWidth <= 0 || reqHeight <= 0 || options.outWidth <= 0 || options.outHeight <= 0) {
			return 1;
		}
		// The pixel budget is the product of the two sides; for example, a 720 by 1280 target
		// allows 921600 pixels.
		return ImageUtil.computeSampleSize(options, -1, reqWidth * reqHeight);
	}

	public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int offset, int length,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 先只读尺寸，再按比例解码
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, offset, length, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		// This must be switched off before the second pass, or that pass would again return only
		// the sizes.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, offset, length, options);
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth,
			int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * 按屏幕大小解码图片文件，解码失败时返回null
	 */
	public static Bitmap decodeFile(File file) {
		ServiceApplication app = ServiceApplication.getInstance();
		String path = file.getAbsolutePath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The target is the app's width and height; when either is 0 or less, the file decodes at
		// full size.
		options.inSampleSize = sampleSize(options, app.width, app.height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 压缩成JPEG写入file：质量从100起每次降10，直到不超过200K或质量到10为止。
	 * A null bitmap leaves the file as it is.
	 */
	public static void compressImage(Bitmap bitmap, File file) {
		if (bitmap == null || file == null) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Encodes at most ten times, at qualities 100, 90 and so on down to 10; if even quality 10
		// is above 200K, those bytes are written anyway.
		while (baos.size() > MAX_COMPRESS_SIZE && quality > 10) {
			// reset drops the last attempt so that size counts only the new encoding.
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		FileOutputStream fos = null;
		try {
			// Any existing content of file is replaced.
			fos = new FileOutputStream(file);
			baos.writeTo(fos);
			fos.flush();
		} catch (IOException e) {
			Logger.e(TAG, "compressImage: " + e.getMessage());
		} finally {
			StreamUtil.release(fos);
		}
	}

	/**
	 * 把位图写入文件；bitmap为null时不写
	 */
	public static void saveMyBitmap(File file, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			return;
		}
		// Unlike saveImage, write errors reach the caller as an IOException.
		ImageUtil.saveImage(bitmap, file.getAbsolutePath());
	}

	/**
	 * 保存图片到图片目录，并提示结果
	 */
	public static void saveImage(Bitmap bitmap) {
		if (bitmap == null) {
			showToast(R.string.list_activity_savefail);
			return;
		}
		// The current time in milliseconds names the file, so saves made at different moments get
		// different names.
		File file = new File(getDefaultImageDownPathDir(), System.currentTimeMillis() + ".jpg");
		try {
			ImageUtil.saveImage(bitmap, file.getAbsolutePath());
			showToast(R.string.util_savepicsuccess);
		} catch (IOException e) {
			Logger.e(TAG, "saveImage: " + e.getMessage());
			showToast(R.string.list_activity_savefail);
		}
	}

	/**
	 * 下载网络图片到图片目录，文件名取地址的最后一段；完成后提示结果
	 */
	public static void saveImage(String url) {
		if (StringUtils.isEmpty(url)) {
			showToast(R.string.util_nopicurlfound);
			return;
		}
		File target = new File(getDefaultImageDownPathDir(), ImageUtil.getImageFileName(url));
		// The download runs through FinalHttp's callback; this method returns at once, and the
		// toast appears when the callback fires.
		new FinalHttp().download(url, target.getAbsolutePath(), new AjaxCallBack<File>() {

			@Override
			public void onSuccess(File file) {
				showToast(R.string.util_savepicsuccess);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "saveImage: " + strMsg);
				showToast(R.string.list_activity_picdownloadfail);
			}
		});
	}

	/**
	 * Every message goes through ToastSingleUtil, with the string resolved from the application.
	 */
	private static void showToast(int resId) {
		ToastSingleUtil.showToast(ServiceApplication.getInstance().getString(resId));
	}
}
