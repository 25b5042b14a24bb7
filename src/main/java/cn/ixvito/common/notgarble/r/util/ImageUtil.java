package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import net.tsz.afinal.log.Logger;

/**
 * Static helpers for decoding, resizing, rounding, caching and naming images; every method is
 * stateless apart from the files it reads or writes.
 */
public class ImageUtil {
    // 缓存的文件夹路径
    private static final String SDCARD_CACHE_IMG_PATH = Environment.getExternalStorageDirectory().getPath() + "/myImages/";
    private static final String TAG = "ImageUtil";

    // 加载图片的回调
    public interface ImageCallback {
        void loadImage(Bitmap bitmap, String imageUrl);
    }

    /**
     * Converts bytes to an upper-case hex string.
     *
     * @param bytes
     * @return hex string, two characters per byte
     */
    public static String byteToHexString(final byte[] bytes) {

        // Output length is always twice the input length; an empty array gives an empty string and
        // a null array throws.
        final StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Treat the byte as unsigned and turn it to Hex format.
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            // toHexString drops the leading zero, so 0x0A would give "A" and the fixed
            // two-character width would be lost.
            if (hex.length() == 1) {
                stringBuffer.append('0');
            }

            stringBuffer.append(hex.toUpperCase());// 最后为所有位都统一变为大写
        }
        return stringBuffer.toString();
    }

    /**
     * 压缩图片，失败时直接复制源文件
     *
     * @param srcPath    the path of source file
     * @param desPath    the path of destination file
     * @param maxSize    the maximum width of the picture of destination file
     * @param maxPixelNO the maximum height of the picture of destination file
     * @return whether the destination file was written
     */
    public static boolean compressImage(final String srcPath, final String desPath, final int maxSize, final int maxPixelNO) {
        Bitmap bm = null;
        FileOutputStream fos = null;
        try {
            // A null result makes bm.getWidth() throw, which is caught below and falls back to
            // copying the source file.
            bm = BImageView.decodeSampledBitmap(srcPath, maxSize, maxPixelNO);
            final int w = bm.getWidth();
            final int h = bm.getHeight();

            // The box is orientation-aware: a landscape image is stretched to exactly maxPixelNO
            // by maxSize, a portrait one to maxSize by maxPixelNO, without keeping the aspect
            // ratio.
            if (h > maxPixelNO || w > maxSize) {
                Bitmap bmT = null;
                if (w > h) {
                    bmT = createBitmap(bm, maxPixelNO, maxSize);
                } else {
                    bmT = createBitmap(bm, maxSize, maxPixelNO);
                }
                // The source bitmap is recycled as soon as the scaled copy exists, so only one
                // full bitmap stays in memory.
                if (bm != null) {
                    bm.recycle();
                }
                bm = bmT;
            }
            final File dest = new File(desPath);
            fos = new FileOutputStream(dest);
            if (bm != null) {
                // Quality 100 keeps the JPEG as large as possible; the result is false when the
                // encoder fails.
                return bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                return false;
            }
        } catch (final Throwable e) {
            // Any failure, including OutOfMemoryError, leaves the destination as an unmodified
            // copy of the source and reports true when the copy succeeds.
            Logger.e(TAG, e);
            try {
                StreamUtil.copy(srcPath, desPath);
            } catch (final IOException e1) {
                Logger.e(TAG, e1);
                return false;
            }
            return true;
        } finally {
            if (bm != null) {
                bm.recycle();
            }
            StreamUtil.release(fos);
        }
    }

    /**
     * 计算SampleSize
     *
     * @param options
     * @param minSideLength    显示图片的最小尺寸
     * @param maxNumOfPixels   最大像素点不超过的值
     * @return The max range of minSideLength and maxNumOfPixes
     */
    private static int computeInitialSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {

        final double w = options.outWidth;
        final double h = options.outHeight;
        // A value of -1 switches off either limit. Example: 4000x3000 with a 1,000,000 pixel cap
        // gives ceil(sqrt(12)) = 4.
        final int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        // Example: 4000x3000 with a minimum side of 500 gives min(8, 6) = 6; with no side limit
        // the upper bound is 128.
        final int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        // The pixel cap wins over the side length, so memory use is respected even if the picture
        // ends up smaller than requested.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 计算SampleSize：不大于8时取不小于初始值的2的幂，否则取8的倍数
     *
     * @param options          - Options.
     * @param minSideLength    - Min side length in pixels.
     * @param maxNumOfPixels   - Max number of pixels.
     * @return Sample size.
     */
    public static int computeSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
        final int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Examples: 3 rounds up to 4, 8 stays 8, and 9 rounds up to 16, the next multiple of 8.
        if (initialSize <= 8) {
            roundedSize = 1;
            while ((roundedSize < initialSize)) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Scales to exactly w by h, ignoring the aspect ratio; a null input gives null, and a zero
     * width or height gives an infinite scale.
     */
    public static Bitmap createBitmap(final Bitmap bitmap, final int w, final int h) {
        Bitmap resizedBitmap = null;
        if (bitmap != null) {

            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final Matrix matrix = new Matrix();
            // The float cast is required; integer division would give 0 for any shrink.
            final float scaleWidth = w / (float) width;
            final float scaleHeight = h / (float) height;
            matrix.postScale(scaleWidth, scaleHeight);
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return resizedBitmap;
    }

    /**
     * 将输入流转化为bitmap
     *
     * @param stream      - Input stream.
     * @param sampleParam - Sample factor.
     * @return Sampled bitmap.
     */
    public static Bitmap decodeSampleSizeBitmap(final InputStream stream, final int sampleParam) {
        int totalSize = 0;
        try {
            // available() reports only the bytes readable without blocking, which may be less than
            // the whole image for network streams.
            totalSize = stream.available();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // Example: a 200,000 byte stream with sampleParam 50,000 decodes at inSampleSize 4. A
        // sampleParam of 0 throws ArithmeticException.
        int ti = totalSize / sampleParam;
        // 如果定义的份数大于图片的大小，那么就是1，不可能存在0的位置
        if (ti <= 1) {
            ti = 1;
        }
        Logger.d(TAG, "inSampleSize=" + ti);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ti;
        final Bitmap bitmap = BitmapFactory.decodeStream(stream, new Rect(), options);
        return bitmap;
    }

    /*
     * 得到图片存储的文件夹
     */
    public static String getCacheImgPath() {
        return SDCARD_CACHE_IMG_PATH;
    }

    /**
     * 图片尺寸类型
     */
    public enum ImageModel {
        BIG,    // 大图
        SMALL,    // 小图
        CENTER,    // 中图
        ORIGINAL    // 原图
    }

    /**
     * 判断当前的urlpath是否已经存储在硬盘之中
     */
    public static boolean getCurrentExist(final String urlpath) {
        File file = new File(urlpath);
        return file.exists();
    }

    // Get image file name from complete image URL
    public static String getImageFileName(final String imageUrl) {
        if (StringUtils.isEmpty(imageUrl)) {
            // An empty URL is treated as a failure rather than yielding an empty file name.
            throw new Resources.NotFoundException(ServiceApplication.getInstance().getString(R.string.common_notgarble_LoadImageError));
        }
        // A URL without "/" is returned whole, because lastIndexOf gives -1 and the substring
        // starts at 0.
        return imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
    }

    // Get image from sdcard
    public static Bitmap getImageFromLocal(final String filename) {
        Bitmap image = null;
        final File file = new File(filename);
        if (file.exists()) {
            image = BitmapFactory.decodeFile(filename);
            // The modification time is refreshed on every read, so the file can be treated as
            // recently used.
            file.setLastModified(System.currentTimeMillis());
        }
        return image;
    }

    /**
     * 加载本地图片
     *
     * @param url
     * @return the decoded bitmap, or null if the file is missing
     */
    public static Bitmap getLoacalBitmap(final String url) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            // The stream is closed once decoding ends.
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (final IOException e) {
                    // Do nothing
                }
            }
        }
        return bitmap;
    }

    /**
     * 解析矩阵参数
     *
     * @param m
     * @return
     */
    public static String[] getMatrixParameter(final Matrix m) {
        if (m != null) {
            String matrix = m.toShortString();
            // toShortString gives "[a, b, c][d, e, f][g, h, i]"; stripping the outer brackets and
            // joining the rows yields nine entries.
            matrix = matrix.substring(1, matrix.length() - 1);
            matrix = matrix.replace("][", ",");
            return matrix.split(",");
        }
        return null;
    }

    /**
     * 获得圆角图片的方法
     */
    public static Bitmap getRoundedCornerBitmap(final Bitmap bitmap) {

		/* 参数1:位图   参数2:圆角的半径*/
        return toRoundCorner(bitmap, bitmap.getWidth() / 2);
    }

    /**
     * Make a bitmap from the given file descriptor with the given size limits.
     * Image will be decoded as close to that size as possible, but the
     * returned bitmap may still be bigger or smaller than the target.
     *
     * @param minSideLength    : The minimum size of the bitmap.
     * @param maxNbrOfPixels   : Maximum number of pixels that the bitmap
     *                         should get to.
     * @param resolver         : Not used.
     * @param pfdInput         : ParcelFileDescriptior containing the input; closed afterwards.
     */
    public static Bitmap makeBitmap(final int minSideLength, final int maxNbrOfPixels, final ContentResolver resolver, final ParcelFileDescriptor pfdInput) {


        Bitmap b = null;
        if (pfdInput == null) {
            if (pfdInput != null) {
                try {
                    pfdInput.close();
                } catch (final Throwable t) {
                    // Do nothing
                }
            }
            return null;
        }
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            final FileDescriptor fd = pfdInput.getFileDescriptor();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            // A width or height of -1 means the bounds pass could not read the data as an image.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            // The bounds pass fills outWidth and outHeight, which computeSampleSize needs before
            // the real decode.
            options.inSampleSize = computeSampleSize(options, minSideLength, maxNbrOfPixels);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            b = BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (final OutOfMemoryError ex) {
            Log.e(TAG, "Got oom exception ", ex);
            return null;
        } finally {
            // The descriptor is closed on every path, including the early return and the OOM path.
            if (pfdInput != null) {
                try {
                    pfdInput.close();
                } catch (final Throwable t) {

                }
            }
        }
        return b;

    }

    /**
     * 计算字符串的md5，失败时返回原字符串
     *
     * @param string
     * @return
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            // getBytes uses the platform charset, so non-ASCII input can hash differently across
            // devices.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            string = byteToHexString(hash);
        } catch (final Exception e) {
        }
        return string;
    }

    /**
     * 把图片地址中的原图路径替换为所需尺寸的路径
     *
     * @param imgUrl       - 网址.
     * @param defaultImage - image格式
     * @return 新的网址，空网址时返回空字符串.
     */
    public static String processUrl(String imgUrl, final ImageModel defaultImage) {
        // 判空处理
        if (StringUtils.isEmpty(imgUrl)) {
            return "";
        }
        switch (defaultImage) {
            case BIG:
                // replaceAll takes a regex; these patterns have no special characters, so they
                // match literally.
                imgUrl = imgUrl.replaceAll("/o_/", "/l_/");
                break;
            case SMALL:
                // 处理字符串
                imgUrl = imgUrl.replaceAll("/o_/", "/s_/");
                break;
            case CENTER:
                imgUrl = imgUrl.replaceAll("/o_/", "/m_/");
                break;
            case ORIGINAL:
                break;
            default:
                break;
        }
        return imgUrl;
    }

    // 保存图片的方法

    /**
     * 保存图片到本地
     *
     * @param bm
     * @param picName
     */
    public static void saveImage(final Bitmap bm, final String picName) throws IOException {
        final File fpic = new File(picName);
        if (fpic.exists()) {
            // The file is recreated so that a shorter new image leaves no trailing bytes of the
            // old one.
            fpic.delete();
        }
        fpic.createNewFile();
        final FileOutputStream fos = new FileOutputStream(fpic);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();

    }

    /**
     * 通过数据流缓存图片
     *
     * @param picName
     * @param buffer
     * @throws IOException
     */
    public static void saveImage(final String picName, final byte[] buffer) throws IOException {
        final File fpic = new File(picName);
        // An existing file is never overwritten, so a cached image keeps its first contents.
        if (!fpic.exists()) {
            // 先得到文件的上级目录，并创建上级目录，在创建文件
            final File fileParent = fpic.getParentFile();
            if (!fileParent.exists()) {
                // mkdir creates only one level; a missing grandparent makes createNewFile throw.
                fileParent.mkdir();
            }
            // 创建文件
            fpic.createNewFile();
            // 写入文件
            final FileOutputStream fos = new FileOutputStream(picName);
            fos.write(buffer);
            fos.flush();
            fos.close();
        }
    }

    /**
     * 把位图（Bitmap）转换成圆角位图
     *
     * @param bitmap 源位图
     * @param pixels 需要转化弧度的值
     * @return 圆角位图
     */
    public static final Bitmap toRoundCorner(final Bitmap bitmap, final int pixels) {
        final Bitmap roundCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(roundCornerBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // The canvas starts fully transparent, so pixels outside the rounded rectangle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // 取两层矩阵相交处绘制图片
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundCornerBitmap;
    }

    /**
     * @param img 图片文件
     * @return 图片尺寸是否可以解析
     * @throws FileNotFoundException
     */
    public static boolean validationBitmap(final File img) throws FileNotFoundException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        final int MODE = ParcelFileDescriptor.MODE_READ_ONLY;
        // The descriptor opened here is closed once the bounds are read.
        final ParcelFileDescriptor pfd = ParcelFileDescriptor.open(img, MODE);
        try {
            final FileDescriptor fd = pfd.getFileDescriptor();
            BitmapFactory.decodeFileDescriptor(fd, null, options);
        } finally {
            try {
                pfd.close();
            } catch (final IOException e) {
                // Do nothing
            }
        }
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            return false;
        }
        return true;
    }
}
