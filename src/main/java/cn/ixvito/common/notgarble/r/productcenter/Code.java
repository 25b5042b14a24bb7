/*
 * Draws a four-character picture code on a 120×48 bitmap and remembers its text. Callers take the
 * shared instance from getInstance, call getBitmap to make a new picture, then compare the user's
 * input with getCode. Each getBitmap call replaces the remembered text.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图形验证码：getBitmap生成新的验证码图片，getCode返回最近一次图片上的文字
 */
public class Code {
	/**
	 * 31 characters; 0, 1, i, l and o are not in the table.
	 */
	private static final char[] CHARS = { '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
			'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120, HEIGHT = 48, FONT_SIZE = 32;
	private static Code bmpCode;
	private String code;
	private Random random = new Random();

	/**
	 * Created lazily and shared by every caller, so all screens see the same last code.
	 */
	public static Code getInstance() {
		if (bmpCode == null)
			bmpCode = new Code();
		return bmpCode;
	}

	/** 生成新的验证码并画成图片 */
	public Bitmap getBitmap() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			buffer.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = buffer.toString();
		Bitmap bp = Bitmap.createBitmap(WIDTH, HEIGHT, Config.ARGB_8888);
		Canvas c = new Canvas(bp);
		c.drawColor(Color.rgb(0xee, 0xee, 0xee));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(FONT_SIZE);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
			// Characters step 26 px apart from x = 10 (10, 36, 62, 88), and their baseline varies
			// between 32 and 39 px. Colour channels stay below 160, so the text stays darker than
			// the light background.
			c.drawText(String.valueOf(code.charAt(i)), 10 + i * 26, 36 + random.nextInt(8) - 4, paint);
		}
		// Three noise lines, with fully random colours and end points inside the bitmap.
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			c.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bp;
	}

	/**
	 * Null until getBitmap has been called once.
	 */
	public String getCode() {
		return code;
	}
}
