/*
 * Draws a hexagon that touches all four edges of the view by painting one path twice: first a
 * solid fill in the chosen color, then with a paint whose BitmapShader tiles a bitmap over the
 * same shape. setHexagonBitmap scales a new bitmap and rebuilds the shader through init, and
 * setHexagonColor stores the fill color. Both call invalidate, so onDraw rebuilds the path from
 * the current size.
 */
package cn.ixvito.common.notgarble.r.home.model_34;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义view画六边形
 */
public class HexagonView2 extends View {
	// 填充画笔
	private Paint mPaint = new Paint();
	// 图片画笔
	private Paint mPicPaint = new Paint();
	// 标准六边形
	private Path mPath = new Path();
	// 六边形Bitmap
	private Bitmap mHexagonBitmap;
	// Bitmap Shader
	private Shader mShader;
	/**
	 * A value of 0 counts as unset, so onDraw falls back to black at alpha 96, and a fully
	 * transparent fill cannot be chosen.
	 */
	private int mPaintColor;

	public HexagonView2(Context context) {
		super(context);
		init(context);
	}

	public HexagonView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HexagonView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// A bitmap already set by setHexagonBitmap is kept, and only the constructor call creates
		// the blank 50x50 one. The shader is rebuilt every time because it wraps the bitmap it was
		// made with.
		if (mHexagonBitmap == null)
			mHexagonBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		mShader = new BitmapShader(mHexagonBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPaintColor == 0) {
			mPaint.setColor(Color.argb(96, 0, 0, 0));// 设置画笔颜色
		} else {
			mPaint.setColor(mPaintColor);// 设置画笔颜色
		}
		mPaint.setAntiAlias(true);// 抗锯齿
		mPaint.setStyle(Paint.Style.FILL); // 绘制实心图形
		// 使用path绘制路径图形
		mPath.reset();
		// The math multiplies before dividing in integers. A 100x80 view gives the points
		// (100,20), (50,0), (0,20), (0,60), (50,80) and (100,60): a pointy-top hexagon.
		mPath.moveTo(getWidth(), getHeight() * 1 / 4); // 起始坐标
		mPath.lineTo(getWidth() * 1 / 2, 0); // 顶点
		mPath.lineTo(0, getHeight() * 1 / 4); // 左上
		mPath.lineTo(0, getHeight() * 3 / 4); // 左下
		mPath.lineTo(getWidth() * 1 / 2, getHeight());
		mPath.lineTo(getWidth(), getHeight() * 3 / 4);
		mPath.close();// 形成封闭路径
		canvas.drawPath(mPath, mPaint);
		
		// 水印
		mPicPaint.setShader(mShader);
		
		canvas.drawPath(mPath, mPicPaint);
	}

	public synchronized void setHexagonBitmap(Bitmap bitmap, int width, int height) {
		mHexagonBitmap = Bitmap.createScaledBitmap(bitmap, width, height,
				true);
		init(getContext());
		invalidate();
	}
	
	public void setHexagonColor(int color){
		mPaintColor = color;
		invalidate();
	}
}
