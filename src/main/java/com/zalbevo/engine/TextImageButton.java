package com.zalbevo.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A picture with a word beside it; while pressed it shows the down picture and the pressed text
 * colour.
 */
public class TextImageButton extends BaseButton {

	/**
	 * TORIGHT: the word stands right of the picture, pGap pixels away.
	 */
	public enum TextImageAlign {
		TORIGHT
	}

	private final Bitmap mUpBitmap;
	private final Bitmap mDownBitmap;
	private final String mText;
	private final Paint mTextPaint;
	private final int mTextColor;
	private final int mPressedTextColor;
	private final float mBitmapY;
	private final float mTextX;
	private final float mTextY;
	private boolean mPressed;

	public TextImageButton(float pX, float pY, float pWidth, float pHeight, Bitmap pUpBitmap,
			Bitmap pDownBitmap, String pText, Typeface pTypeface, int pTextColor,
			int pPressedTextColor, int pTextSize, float pTextScaleX, int pGap,
			TextImageAlign pTextImageAlign, ButtonClickedListener pButtonClickedListener) {
		super(pX, pY, pWidth, pHeight, pButtonClickedListener);

		mUpBitmap = pUpBitmap;
		mDownBitmap = pDownBitmap;
		mText = pText;
		mTextColor = pTextColor;
		mPressedTextColor = pPressedTextColor;

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTypeface(pTypeface);
		mTextPaint.setTextSize(pTextSize);
		mTextPaint.setTextScaleX(pTextScaleX);
		mTextPaint.setColor(mTextColor);

		/* Picture and word are both centred on the button's middle line */
		mBitmapY = mCenterY - mUpBitmap.getHeight() * 0.5f;
		final Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
		mTextX = mX0 + mUpBitmap.getWidth() + pGap;
		mTextY = mCenterY - (metrics.ascent + metrics.descent) * 0.5f;
	}

	public void setShadowLayer(float pRadius, float pDx, float pDy, int pColor) {
		mTextPaint.setShadowLayer(pRadius, pDx, pDy, pColor);
	}

	@Override
	protected void onSelected() {
		mPressed = true;
		mTextPaint.setColor(mPressedTextColor);
	}

	@Override
	protected void onUnselected() {
		mPressed = false;
		mTextPaint.setColor(mTextColor);
	}

	@Override
	public void update(float pSecondsElapsed) { }

	@Override
	public void doDraw(Canvas pCanvas) {
		pCanvas.drawBitmap(mPressed ? mDownBitmap : mUpBitmap, mX0, mBitmapY, null);
		pCanvas.drawText(mText, mTextX, mTextY, mTextPaint);
	}
}
