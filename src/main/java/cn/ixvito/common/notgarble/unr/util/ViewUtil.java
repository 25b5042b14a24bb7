/*
 * Helpers for photo files and button backgrounds. redressImageView reads the EXIF orientation,
 * rotates the decoded picture by that angle and writes it back through processFile. getImageBg
 * looks up drawables by name through the application's ModelBiz. I/O failures are logged under TAG
 * and swallowed, so callers get no error.
 */
package cn.ixvito.common.notgarble.unr.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.biz.ModelBiz;
import cn.ixvito.common.notgarble.r.util.FileUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil;

import java.io.File;
import java.io.IOException;

import net.tsz.afinal.log.Logger;

/**
 * 图片文件与控件背景的处理
 */
public class ViewUtil {

	private static final String TAG = ViewUtil.class.getSimpleName();

	/**
	 * 把位图以JPEG写入文件，覆盖原内容；bitmap为null时不写
	 */
	public static void processFile(File file, Bitmap bitmap) {
		if (file == null || bitmap == null) {
			return;
		}
		try {
			ImageUtil.saveImage(bitmap, file.getAbsolutePath());
		} catch (IOException e) {
			Logger.e(TAG, "processFile: " + e.getMessage());
		}
	}

	/**
	 * 相机照片按EXIF方向转正后写回原文件；没有旋转信息时文件不变
	 */
	public static void redressImageView(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Reading the angle first avoids decoding a file that is already upright.
		int degree = readPictureDegree(file.getAbsolutePath());
		if (degree == 0) {
			return;
		}
		Bitmap bitmap = FileUtil.decodeFile(file);
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// filter true smooths the rotated pixels; a 90 or 270 degree turn swaps width and height.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		processFile(file, rotated);
		// createBitmap can return its source bitmap, so the rotated one is recycled only when it
		// is a separate object, while the source is always recycled.
		if (rotated != bitmap) {
			rotated.recycle();
		}
		bitmap.recycle();
	}

	private static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations map to angles; mirrored or unknown orientations, and
			// read failures, count as 0 and leave the file as it is.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			Logger.e(TAG, "readPictureDegree: " + e.getMessage());
			return 0;
		}
	}

	/**
	 * 按名字取两张drawable组成按下效果：按下时显示pressedName，其余状态显示normalName。
	 * Both names must exist among the app's drawables, otherwise getDrawable throws.
	 */
	public static Drawable getImageBg(String normalName, String pressedName) {
		ServiceApplication app = ServiceApplication.getInstance();
		ModelBiz modelBiz = app.modelBiz;
		Resources res = app.getResources();
		StateListDrawable drawable = new StateListDrawable();
		// Order matters: StateListDrawable uses the first matching state set, and the empty set
		// matches everything, so the pressed entry must come first.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				res.getDrawable(modelBiz.getResourceId(pressedName, "drawable")));
		drawable.addState(new int[] {}, res.getDrawable(modelBiz.getResourceId(normalName, "drawable")));
		return drawable;
	}
}
