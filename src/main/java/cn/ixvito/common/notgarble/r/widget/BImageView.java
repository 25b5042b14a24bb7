/*
 * Displays an image from a URL or a local path, with one static LRU memory cache shared by all
 * instances. Cache keys are the md5 of the URL, prefixed with "width_height" once setSize has
 * given a size. setURL shows a cached bitmap at once; otherwise an ImageRequest task reads a local
 * file, the disk cache file or a download, decoded with sampling down toward the set size. The
 * task's result is cached and shown only if the view still holds that URL. setImageBitmap lets a
 * listener replace the bitmap, rounds it if requested, and computes a centring matrix, initial
 * scale and state that callers read through the getters.
 */
package cn.ixvito.common.notgarble.r.widget;

import cn.norbelor.service.xhzm.R;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.util.CommonUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.util.StreamUtil;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import net.tsz.afinal.log.Logger;

/**
 * 网络图片控件，带内存缓存<br>
 * key值算法为md5
 */
public class BImageView extends ImageView {
	private static final String TAG = "BImageView";
	String url = null;
	/**
	 * width and height come only from setSize; while either is 0, decoding is not sampled and
	 * cache keys get no prefix.
	 */
	int width;// 控件的宽度
	int height;// 控件的高度
	private static LruCache<String, Bitmap> mMemoryCache;

	boolean isRecycle;

	static {
		// Use 1/8th of the app's memory class (in bytes) for this memory cache.
		final int cacheSize = ((ActivityManager) ServiceApplication.getInstance()
				.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryClass() * 1024 * 1024 / 8;
		// sizeOf returns bytes, so capacity is in bytes: a 64 MB memory class gives 64*1024*1024/8
		// = 8388608 bytes.
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in bytes rather than
				// number of items.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};

	}

	final void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (width > 0 && height > 0) {
			// getBitmapFromMemCache adds the same prefix, so both must agree; width 200, height
			// 100 and key "abc" give "200_100abc".
			key = width + "_" + height + key;
		}

		// Only the first bitmap stored under a key is kept; a later one with the same key is not
		// cached.
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
		Logger.d(TAG, "key add = " + key);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 图片的原始高宽
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// The ratio is taken from the shorter side. A 1000x500 source with a 200x100 request is
		// landscape, giving round(500/100)=5; a 400x800 source with 200x200 gives
		// round(400/200)=2. Sources within the request in both directions keep 1.
		if (height > reqHeight || width > reqWidth) {
			// 横版
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else { // 竖版
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String pathName, int width,
			int height) {
		// 获取原始图片的尺寸
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
		// sample size is known before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// 计算缩放比例, 得到缩放时取的像素数
		options.inSampleSize = calculateInSampleSize(options, width, height);

		// 对options重用, 经过这一步options将会拥有缩放后图片的尺寸
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	private long getAvailaleSize() {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both values are long, so the product does not overflow int on large volumes.
		return availableBlocks * blockSize;
	}

	private int bWidth;// 图片的宽度
	private int bHeight;// 图片的高度

	/**
	 * 获取图片
	 */
	final Bitmap getBitmap(String pathName, int width, int height) {
		// 获取原始图片的尺寸
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		// Records the full source size before sampling. setImageBitmap later replaces these
		// values with the size of the bitmap actually shown, which getImageShowCencer centres.
		bHeight = options.outHeight;
		bWidth = options.outWidth;
		// 计算缩放比例, 得到缩放时取的像素数
		options.inSampleSize = calculateInSampleSize(options, width, height);

		// 对options重用, 经过这一步options将会拥有缩放后图片的尺寸
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	private Bitmap getBitmapFromMemCache(String key) {
		if (width > 0 && height > 0) {
			key = width + "_" + height + key;
		}
		return mMemoryCache.get(key);
	}

	public static String getUrlKey(String url) {
		return CommonUtil.md5(url);
	}

	private OnImageBitmapListener mListener;

	public void setOnImageBitmapListener(OnImageBitmapListener listener) {
		this.mListener = listener;
	}

	public BImageView(Context context) {
		super(context);
	}

	public BImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 显示缺省的图片
	 */
	private void showDefoutImage() {
		setImageResource(R.drawable.zw_placeholder_img);
		Matrix matrix = new Matrix();
		matrix.setTranslate((width - 150) / 2, (height - 400) / 2);
		setImageMatrix(matrix);
	}

	/**
	 * 设置缩放
	 * 
	 * @param width
	 * @param height
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setURL(String url) {
		// Clears the recycle mark so a view reused after recycle() can load again.
		isRecycle = false;
		if (TextUtils.isEmpty(url)) {
			// An empty url makes any request still running for an earlier URL fail the equals
			// check in onPostExecute, so the placeholder is not overwritten.
			this.url = "";
			setImageResource(R.drawable.zw_placeholder_big_img);
		} else {
			setVisibility(View.VISIBLE);
			this.url = url;
			String key = getUrlKey(url);

			Bitmap bitmap = getBitmapFromMemCache(key);
			if (bitmap != null) {
				setImageBitmap(bitmap);
			} else {
				imageStats = ImageStats.DOWNLOADING;
				new ImageRequest(this).execute(url);
			}
		}
	}

	public void setURL_S(String url) {
		// Rewrites the "/o_/" path segment to pick a size variant; null and empty URLs are passed
		// through to setURL unchanged.
		url = StringUtils.isNotEmpty(url) ? url.replaceAll("/o_/", "/s_/")
				: url;
		setURL(url);
	}

	public void setURL_M(String url) {
		url = StringUtils.isNotEmpty(url) ? url.replaceAll("/o_/", "/m_/")
				: url;
		setURL(url);
	}

	public void setURL_L(String url) {
		url = StringUtils.isNotEmpty(url) ? url.replaceAll("/o_/", "/l_/")
				: url;
		setURL(url);
	}

	/**
	 * 图片当前状态
	 */
	private int imageStats;
	/**
	 * 图片放大缩小后当前尺寸的宽度
	 */
	private float currentW;
	/**
	 * 图片放大缩小后当前尺寸的高度
	 */
	private float currentH;
	/**
	 * 此时放大或缩小的比例
	 */
	private float currentScale;
	/**
	 * 图片的初始比例
	 */
	private float imageInitScale;
	/**
	 * 初始矩阵坐标对象
	 */
	private Matrix mMatrix;

	public float getImageInitScale() {
		return imageInitScale;
	}

	public float getCurrentScale() {
		return currentScale;
	}

	public float getCurrentH() {
		return currentH;
	}

	public float getCurrentW() {
		return currentW;
	}

	public int getCurrentImageStats() {
		return imageStats;
	}

	public void setCurrentImageStats(int imageStats) {
		this.imageStats = imageStats;
	}

	public Matrix getmMatrix() {
		return mMatrix;
	}

	/**
	 * 初始化Matrix(移动状态之前的Matrix)
	 */
	public void initImage() {
		imageStats = ImageStats.STATSINIT;
		// Restores the matrix from the last setImageBitmap; before any bitmap is set, only the
		// state is reset.
		if (mMatrix != null) {
			super.setImageMatrix(mMatrix);
		}
	}

	public int getImageHeight() {
		return height;
	}

	public int getImageWidth() {
		return width;
	}

	private boolean isCircle = false;

	public void setIsCircle(boolean isCircle) {
		this.isCircle = isCircle;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (mListener != null) {
			// The listener may return a different bitmap or null; rounding is applied after it, to
			// whatever it returns.
			bm = mListener.onSetImageBitmap(bm);
		}
		if (bm != null && isCircle) {
			bm = ImageUtil.getRoundedCornerBitmap(bm);
		}
		super.setImageBitmap(bm);
		// With a null bitmap, bWidth and bHeight keep their earlier values, and the matrix is
		// computed from them.
		if (bm != null) {
			bWidth = bm.getWidth();
			bHeight = bm.getHeight();
		}
		mMatrix = new Matrix();
		mMatrix = getImageShowCencer();
		// The initial scale is the first value ImageUtil.getMatrixParameter returns for the
		// centring matrix. currentScale starts from it.
		imageInitScale = Float.valueOf(ImageUtil.getMatrixParameter(mMatrix)[0]);
		currentScale = imageInitScale;

		imageStats = ImageStats.STATSINIT;
		super.setImageMatrix(mMatrix);
	}

	/**
	 * 图片显示类型，取值见ImageType
	 */
	private int imageType;

	/**
	 * 根据控件和图片的尺寸计算居中显示的矩阵，并记录显示类型：
	 * 图片不大于控件时原尺寸居中（CENTREIMAGE），否则按宽度（WIDTHIMAGE）或高度（HIGHIMAGE）缩放后居中
	 * 
	 * @return
	 */
	public Matrix getImageShowCencer() {
		Matrix matrix = new Matrix();
		float scale = 1f;
		float moveX = 0;
		float moveY = 0;
		// Example: a 200x100 bitmap in a 400x300 view fits, so it is shown unscaled with moveX=100
		// and moveY=100. An 800x400 bitmap in the same view reaches the last branch: iscale 0.75 >
		// wscale 0.5, so WIDTHIMAGE with scale 0.5 and moveY=(300-200)/2=50.
		if (bWidth <= getWidth() && bHeight <= getHeight()) {
			imageType = ImageType.CENTREIMAGE;
			moveX = (getWidth() - bWidth) / 2f;
			moveY = (getHeight() - bHeight) / 2f;
		} else if (bWidth <= getWidth() && bHeight >= getHeight()) {
			moveY = 0;
			imageType = ImageType.HIGHIMAGE;
			scale = (float) getHeight() / (float) bHeight;
			moveX = (getWidth() - bWidth * scale) / 2f;
		} else if (bWidth > getWidth() && bHeight < getHeight()) {
			moveX = 0;
			imageType = ImageType.WIDTHIMAGE;
			scale = (float) getWidth() / (float) bWidth;
			moveY = (getHeight() - bHeight * scale) / 2f;
		} else if (bWidth >= getWidth() && bHeight >= getHeight()) {
			float iscale = (float) getHeight() / (float) bHeight;
			float wscale = (float) getWidth() / (float) bWidth;
			if (iscale > wscale) {
				imageType = ImageType.WIDTHIMAGE;
				moveX = 0;
				moveY = (getHeight() - bHeight * wscale) / 2f;
				scale = wscale;
			} else {
				imageType = ImageType.HIGHIMAGE;
				moveY = 0;
				scale = iscale;
				moveX = (getWidth() - bWidth * iscale) / 2f;
			}
		}
		// Scaling comes before the translation, so the offsets are in view pixels and are not
		// scaled.
		matrix.postScale(scale, scale);
		matrix.postTranslate(moveX, moveY);
		return matrix;
	}

	/**
	 * 获得图片显示类型，取值见ImageType
	 */
	public int getImageType() {
		return imageType;
	}

	/**
	 * 当前图片的网络URL
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 获取图片原尺寸的宽度
	 */
	public int getbWidth() {
		return bWidth;
	}

	/**
	 * 获取图片原尺寸的高度
	 */
	public int getbHeight() {
		return bHeight;
	}

	public void recycle() {
		String key = CommonUtil.getUrlFileName(url);
		if (width > 0 && height > 0) {
			key = width + "_" + height + key;
		}
		Bitmap bitmap = mMemoryCache.remove(key);
		if (bitmap != null) {
			Logger.d(TAG, "recycle success" + bitmap.toString());
			bitmap.recycle();
		}
		// Makes a running ImageRequest skip decoding and recycle any bitmap it still delivers,
		// instead of caching or showing it.
		isRecycle = true;

	}

	public void setPhoto(String url) {
		final int model = ServiceApplication.getInstance().getCenterModel();

		// The placeholder stays until a download finishes. The circle flag is set before setURL_S,
		// so the downloaded bitmap is rounded in setImageBitmap.
		if (model == 1) {// 圆形
			setImageResource(R.drawable.cn_ss_person_img_circle);
			setIsCircle(true);
			
		} else {
			setImageResource(R.drawable.cn_ss_person_img);
			setIsCircle(false);
		}
		if (!StringUtils.isEmpty(url)) {// 如果有头像地址，则使用头像地址
			setURL_S(url);
		}

	}

	/**
	 * Downloads and decodes one URL off the UI thread and hands the bitmap back to the view it was
	 * created for.
	 */
	static class ImageRequest extends AsyncTask<String, Void, Bitmap> {
		final BImageView imageView;
		private String mUrl;
		private String key;

		ImageRequest(BImageView imageView) {
			super();
			this.imageView = imageView;
		}

		private Bitmap decodeFile(String pathName) {
			Bitmap bitmap = null;
			// An OutOfMemoryError while decoding is logged, and null is returned so no image is
			// shown.
			if (!imageView.isRecycle) {
				try {
					
					if (imageView.height > 0 && imageView.width > 0) {
						bitmap = imageView.getBitmap(pathName, imageView.width,
								imageView.height);
					} else {
						bitmap = BitmapFactory.decodeFile(pathName);
					}
				} catch (OutOfMemoryError e) {
					Logger.e(BImageView.TAG, e);
				}

			}
			return bitmap;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			mUrl = params[0];
			key = BImageView.getUrlKey(mUrl);
			FileOutputStream outputStream = null;
			File file=null;
			Bitmap bitmap=null;
			try{
			// A path starting with "/" is decoded in place; file stays null, so nothing is written
			// to disk and the second decode below is skipped.
			if (mUrl.startsWith("/")) {
				bitmap = decodeFile(mUrl);
			} else {
				file = CommonUtil.getCacheFile(mUrl);
				// An existing cache file that fails to decode falls through and is downloaded
				// again over the old file.
				if (file.exists()) {// 缓存存在
					bitmap = decodeFile(file.getAbsolutePath());
					if (bitmap != null) {
						return bitmap;
					}
				}

				String httpUrl = mUrl.toLowerCase().startsWith("http") ? mUrl
						: "http://" + mUrl;
				URL myFileUrl = new URL(httpUrl);
				Logger.d(BImageView.TAG, "url = " + mUrl);
				outputStream = new FileOutputStream(file);
				InputStream is = (InputStream) myFileUrl.getContent();
				StreamUtil.bufferedInToOutStream(is, outputStream);
			}
			}catch(Exception e){
				Logger.e(BImageView.TAG, e);
				if (outputStream != null) {
					file.delete();
				}
			}finally{
				StreamUtil.release(null, outputStream);
			}
			try{
			// Decodes the freshly written cache file. A download that failed while writing has
			// deleted its partial file above, so no truncated file is decoded.
			if (file != null && file.exists()) {// 缓存存在
				bitmap = decodeFile(file.getAbsolutePath());
			}
			}catch (Exception e) {
				Logger.e(BImageView.TAG, e);
			}
			return bitmap;

		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Runs on the UI thread. The bitmap is cached even if the view has moved on to another
			// URL, but it is shown only when the view's url still matches.
			if (bitmap != null) {
				if (imageView.isRecycle) {// 如果该图片被回收或标记为回收
					bitmap.recycle();
				} else {
					imageView.addBitmapToMemoryCache(key, bitmap);
					if (mUrl.equals(imageView.url)) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}
	}

	/**
	 * imageStats holds these values. In the shown code, setURL sets DOWNLOADING and setImageBitmap
	 * and initImage set STATSINIT; other values only arrive through setCurrentImageStats.
	 */
	public static class ImageStats {

		final BImageView imageView;
		
		public ImageStats(BImageView imageView) {
			super();
			this.imageView = imageView;
		}

		/**
		 * 图片初始状态
		 */
		public static final int STATSINIT = -1;

		/**
		 * 图片居中
		 */
		public static final int CENTRE = 1;

		/**
		 * 图片靠右
		 */
		public static final int RIGHT = 2;

		/**
		 * 图片靠左
		 */
		public static final int LEFT = 3;

		/**
		 * 图片靠顶部
		 */
		public static final int TOP = 4;

		/**
		 * 图片靠底部
		 */
		public static final int BOTTOM = 5;

		/**
		 * 图片靠右上方
		 */
		public static final int RIGHTTOP = 8;

		/**
		 * 图片靠右下方
		 */
		public static final int RIGHTBOTTOM = 6;

		/**
		 * 图片靠左上方
		 */
		public static final int LEFTTOP = 7;

		/**
		 * 图片靠左下方
		 */
		public static final int LEFTBOTTOM = 9;

		/**
		 * 顶部靠左下方
		 */
		public static final int SIMALLTOP = 10;

		/**
		 * 底部靠左上方
		 */
		public static final int SIMALLBOTTOM = 11;

		/**
		 * 水平居中靠左上方
		 */
		public static final int SIMALLCENTREH = 12;

		/**
		 * 水平居中靠左下方
		 */
		public static final int SIMALLLEFT = 13;

		/**
		 * 水平居中靠右下方
		 */
		public static final int SIMALLRIGHT = 14;

		/**
		 * 垂直居中靠左下方
		 */
		public static final int SIMALLCENTREW = 15;

		/**
		 * 正在下载图片
		 */
		public static final int DOWNLOADING = 16;
		/**
		 * 显示在屏幕中央
		 */
		public static final int SIMALLCENTRE = 17;

	}

	/**
	 * 图片当前显示类型
	 */
	public static class ImageType {
		final BImageView imageView;

		public ImageType(BImageView imageView) {
			super();
			this.imageView = imageView;
		}

		/**
		 * 图片宽度显示和控件等宽
		 */
		public static final int CENTREIMAGEH = 0;
		/**
		 * 图片高度显示和控件等高
		 */
		public static final int CENTREIMAGEW = 1;
		/**
		 * 图片显示和控件等宽，高度不超出控件高度
		 */
		public static final int WIDTHIMAGE = 2;
		/**
		 * 图片显示和控件等高，宽度不超出控件宽度
		 */
		public static final int HIGHIMAGE = 3;
		/**
		 * 图片以原尺寸居中显示
		 */
		public static final int CENTREIMAGE = -1;
	}

	/**
	 * Called on every setImageBitmap before circle rounding; its return value is what gets
	 * displayed and measured.
	 */
	public interface OnImageBitmapListener {
		/**
		 * 设置bitmap前处理图片，返回要显示的bitmap
		 */
		public Bitmap onSetImageBitmap(Bitmap bm);
	}
}
