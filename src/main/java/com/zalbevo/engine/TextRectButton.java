/*
 * Draws a rectangular button: a rounded filled inner rectangle, a rounded stroked border over it,
 * and centred text. The fill colour tracks state: selection sets the selected colour and
 * unselection the unselected one, both only while enabled. A disabled button keeps the selected
 * colour and ignores clicks.
 */
package com.zalbevo.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

public class TextRectButton extends BaseButton {

	protected final int mSelectedColor;
	protected final int mUnselectedColor;
	protected final Text mText;
	protected final Paint mBorderPaint;
	protected final Paint mRectPaint;
	protected boolean mEnable;

	private final float mInnerX0;
	private final float mInnerY0;
	private final float mInnerX1;
	private final float mInnerY1;
	private final RectF mBorderRect;
	private final RectF mInnerRect;

	public TextRectButton(String pText, float pX, float pY, float pWidth, float pHeight,
			Typeface pTypeface, int pTextSize, float pBorderWidth, float pTextScaleX,
			int pTextColor, int pBorderColor, int pUnselectedColor, int pSelectedColor,
			ButtonClickedListener pButtonClickedListener) {
		super(pX, pY, pWidth, pHeight, pButtonClickedListener);

		mSelectedColor = pSelectedColor;
		mUnselectedColor = pUnselectedColor;

		/* 边框 */
		float borderWidthX = pBorderWidth * 0.25f;
		// Insets are fractions of the stroke width; with width 4, X shrinks by 1 and Y by 0.8. The
		// stroke is centred on the outer edge, so 2 px of it lies inside and covers the fill's
		// edge.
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

		/* 按钮文字 */
		mText = new Text(pText, mCenterX, mCenterY, pTypeface, pTextColor, pTextSize, pTextScaleX,
				Text.HorizontalAlign.CENTER, Text.VerticalAlign.CENTER);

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
		// mEnable starts false, so the constructor's setEnable(true) passes this guard and gives
		// the fill its first colour; repeated calls with the same value change nothing.
		if (mEnable != pEnable) {
			mEnable = pEnable;
			mRectPaint.setColor(mEnable ? mUnselectedColor : mSelectedColor);
		}
	}

	@Override
	public void onSelected() {
		// While disabled the fill stays at the selected colour, whatever touches arrive.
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
		// A disabled button drops the click before the listener in BaseButton is reached.
		if (mEnable) {
			super.onClick();
		}
	}

	@Override
	public void update(float pSecondsElapsed) { }

	@Override
	public void doDraw(Canvas pCanvas) {
		// Fill first, border second, so the stroke hides the fill's edge, and the text is drawn
		// last on top.
		pCanvas.drawRoundRect(mInnerRect, 5f, 5f, mRectPaint);
		pCanvas.drawRoundRect(mBorderRect, 6f, 6f, mBorderPaint);
		mText.draw(pCanvas);
	}
}
