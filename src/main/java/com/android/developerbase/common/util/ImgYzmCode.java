/*
 * Single shared instance that draws a 120x48 captcha image from 4 random characters and remembers
 * the text for checking. Each createBitmap call replaces the stored code, so getCode matches only
 * the most recent image; before the first call it returns an empty string.
 */
package com.android.developerbase.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：createBitmap()生成新的4位验证码图片，getCode()返回图片上的验证码
 */
public class ImgYzmCode {

	// 去掉了容易混淆的 0 o 1 l i
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
			.toCharArray();

	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;
	private static final int FONT_SIZE = 32;
	private static final int LINE_COUNT = 3;

	private static ImgYzmCode instance;

	/**
	 * One Random feeds the characters, positions, colors and lines.
	 */
	private final Random random = new Random();
	private String code = "";

	private ImgYzmCode() {
	}

	public static ImgYzmCode getInstance() {
		if (instance == null) {
			instance = new ImgYzmCode();
		}
		return instance;
	}

	/**
	 * 生成新的验证码并画到图片上
	 */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			// Picks from 55 characters, each drawn independently, so repeats can occur.
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);
		// Each character gets a 30 px cell (120 / 4); x adds 6 to 13 px of jitter inside it, and
		// the baseline y falls between 33 and 38.
		int step = WIDTH / CODE_LENGTH;
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			float x = i * step + 6 + random.nextInt(8);
			float y = HEIGHT - 10 - random.nextInt(6);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
		}
		// 干扰线
		paint.setStrokeWidth(1);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			// Three lines with random ends inside the image, drawn after the text so they cross
			// it.
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * 最近一次createBitmap()生成的验证码
	 */
	public String getCode() {
		return code;
	}

	// 深色，保证在浅色背景上看得清
	private int randomColor() {
		// Each channel falls in 0 to 119, well below the background's 0xEE.
		return Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120));
	}
}
