package com.zalbevo.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * One line of text; (x, y) is the point that the two alignments name, so CENTER, CENTER puts the
 * middle of the text there and LEFT, TOP its top-left corner.
 */
public class Text {

	public enum HorizontalAlign {
		LEFT, CENTER
	}

	public enum VerticalAlign {
		TOP, CENTER, BOTTOM
	}

	protected final Paint mPaint;
	protected String mText;
	protected float mX;
	protected float mY;

	private final HorizontalAlign mHorizontalAlign;
	private final VerticalAlign mVerticalAlign;
	private final float mAscent;
	private final float mHeight;

	public Text(String pText, float pX, float pY, Typeface pTypeface, int pColor, int pSize,
			float pScaleX, HorizontalAlign pHorizontalAlign, VerticalAlign pVerticalAlign) {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTypeface(pTypeface);
		mPaint.setColor(pColor);
		mPaint.setTextSize(pSize);
		mPaint.setTextScaleX(pScaleX);
		mText = pText;
		mX = pX;
		mY = pY;
		mHorizontalAlign = pHorizontalAlign;
		mVerticalAlign = pVerticalAlign;
		final Paint.FontMetrics metrics = mPaint.getFontMetrics();
		mAscent = metrics.ascent;
		mHeight = metrics.descent - metrics.ascent;
	}

	public void setText(String pText) {
		mText = pText;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	/**
	 * The drawn width, scaleX included.
	 */
	public float getWidth() {
		return mPaint.measureText(mText);
	}

	/**
	 * From the font's ascent to its descent.
	 */
	public float getHeight() {
		return mHeight;
	}

	/**
	 * Left edge of the whole text, after the horizontal alignment.
	 */
	protected float getLeft() {
		return mHorizontalAlign == HorizontalAlign.CENTER ? mX - getWidth() * 0.5f : mX;
	}

	/**
	 * Baseline of the text, after the vertical alignment.
	 */
	protected float getBaseline() {
		final float top;
		if (mVerticalAlign == VerticalAlign.TOP) {
			top = mY;
		} else if (mVerticalAlign == VerticalAlign.CENTER) {
			top = mY - mHeight * 0.5f;
		} else {
			top = mY - mHeight;
		}
		return top - mAscent;
	}

	public void draw(Canvas pCanvas) {
		pCanvas.drawText(mText, getLeft(), getBaseline(), mPaint);
	}
}
