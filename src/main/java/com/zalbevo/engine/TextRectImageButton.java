/*
 * Draws a rectangular button that shows a bitmap instead of text, centred on the button. A rounded
 * fill inside a rounded stroked border changes colour on selection while enabled; disabled, it
 * keeps the selected colour and ignores clicks. The typeface, text size, scale and text colour
 * arguments are accepted but not used in drawing.
 */
package com.zalbevo.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

public class TextRectImageButton extends BaseButton {

	private final int mSelectedColor;
	private final int mUnselectedColor;
	private final Bitmap mBitmap;
	private final Paint mBorderPaint;
	private final Paint mRectPaint;
	private boolean mEnable;

	private final float mInnerX0;
	private final float mInnerY0;
	private final float mInnerX1;
	private final float mInnerY1;
	private final RectF mBorderRect;
	private final RectF mInnerRect;
	private final float mBitmapX;
	private final float mBitmapY;
	
	public TextRectImageButton(Bitmap pBitmap, float pX, float pY, float pWidth, float pHeight,
			Typeface pTypeface, int pTextSize, float pBorderWidth, float pTextScaleX, int pTextColor,
			int pBorderColor, int pUnselectedColor, int pSelectedColor,
			ButtonClickedListener pButtonClickedListener) {
		super(pX, pY, pWidth, pHeight, pButtonClickedListener);

		mSelectedColor = pSelectedColor;
		mUnselectedColor = pUnselectedColor;

		/* Image */
		mBitmap = pBitmap;
				
		/* 边框 */
		float borderWidthX = pBorderWidth * 0.25f;
		// With border width 4, the inner fill is inset by 1 horizontally and 0.8 vertically,
		// staying under the inner half of the centred stroke.
		float borderWidthY = pBorderWidth * 0.20f;
		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(pBorderColor);
		mBorderPaint.setStrokeWidth(pBorderWidth);
		mBorderPaint.setAntiAlias(true);

		/* 按钮填充颜色 */
		mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setStyle(Paint.Style.FILL);
		mRectPaint.setAntiAlias(true);

		// Top-left corner that centres the bitmap: a 40 px wide bitmap on a button centred at x
		// 100 is drawn from x 80.
		mBitmapX = mCenterX - mBitmap.getWidth() * 0.5f;
		mBitmapY = mCenterY - mBitmap.getHeight() * 0.5f;
		
		mInnerX0 = mX0 + borderWidthX;
		mInnerY0 = mY0 + borderWidthY;
		mInnerX1 = mX1 - borderWidthX;
		mInnerY1 = mY1 - borderWidthY;

		mBorderRect = new RectF(mX0, mY0, mX1, mY1);
		mInnerRect = new RectF(mInnerX0, mInnerY0, mInnerX1, mInnerY1);

		/* 默认开启 */
		setEnable(true);
	}

	public boolean getEnable() {
		return mEnable;
	}

	public void setEnable(boolean pEnable) {
		// Unlike TextRectButton there is no change check, so every call resets the fill, even to
		// an unselected colour while the button looks pressed.
		mEnable = pEnable;
		mRectPaint.setColor(mEnable ? mUnselectedColor : mSelectedColor);
	}

	@Override
	public void onSelected() {
		// Selection is ignored while disabled, so the fill keeps the colour setEnable(false) gave
		// it.
		if (mEnable) {
			mRectPaint.setColor(mSelectedColor);
		}
	}

	@Override
	public void onUnselected() {
		if (mEnable) {
			mRectPaint.setColor(mUnselectedColor);
		}
	}

	@Override
	public void onClick() {
		// Clicks on a disabled button never reach the listener.
		if (mEnable) {
			super.onClick();
		}
	}

	@Override
	public void update(float pSecondsElapsed) { }

	@Override
	public void doDraw(Canvas pCanvas) {
		// The bitmap is drawn last, over both the fill and the border.
		pCanvas.drawRoundRect(mInnerRect, 5f, 5f, mRectPaint);
		pCanvas.drawRoundRect(mBorderRect, 6f, 6f, mBorderPaint);
		pCanvas.drawBitmap(mBitmap, mBitmapX, mBitmapY, null);
	}
}
