/*
 * Copies streams through 8 KB buffers and closes them quietly. copy opens both files,
 * bufferedInToOutStream moves the bytes, and release closes both in finally even when opening or
 * copying throws.
 */
package cn.ixvito.common.notgarble.r.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.tsz.afinal.log.Logger;

/**
 * 流的复制与关闭
 */
public class StreamUtil {

	private static final String TAG = StreamUtil.class.getSimpleName();
	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * Closes each stream; null entries are skipped and a failing close is only logged, so it is
	 * safe in finally blocks.
	 */
	public static void release(Closeable... closeables) {
		// A null array, as from release((Closeable[]) null), returns at once.
		if (closeables == null) {
			return;
		}
		for (Closeable closeable : closeables) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (IOException e) {
					Logger.e(TAG, "close failed: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Copies in to out until the end of in and flushes out; neither stream is closed.
	 */
	public static void bufferedInToOutStream(InputStream in, OutputStream out) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(in, BUFFER_SIZE);
		BufferedOutputStream bos = new BufferedOutputStream(out, BUFFER_SIZE);
		byte[] buffer = new byte[BUFFER_SIZE];
		int len;
		while ((len = bis.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		// Needed because the BufferedOutputStream wrapper is never closed; without this flush, the
		// last partial buffer would stay in it.
		bos.flush();
	}

	/**
	 * 复制文件，目标已存在时覆盖
	 */
	public static void copy(String srcPath, String desPath) throws IOException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(srcPath);
			fos = new FileOutputStream(desPath);
			bufferedInToOutStream(fis, fos);
		} finally {
			// Either stream may still be null if opening failed, and release skips those.
			release(fis, fos);
		}
	}
}
