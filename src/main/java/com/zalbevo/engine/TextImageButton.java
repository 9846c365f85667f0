package com.zalbevo.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
	private final Text mText;
	private final int mTextColor;
	private final int mPressedTextColor;
	private final float mBitmapY;
	private boolean mPressed;

	public TextImageButton(float pX, float pY, float pWidth, float pHeight, Bitmap pUpBitmap,
			Bitmap pDownBitmap, String pText, Typeface pTypeface, int pTextColor,
			int pPressedTextColor, int pTextSize, float pTextScaleX, int pGap,
			TextImageAlign pTextImageAlign, ButtonClickedListener pButtonClickedListener) {
		super(pX, pY, pWidth, pHeight, pButtonClickedListener);

		mUpBitmap = pUpBitmap;
		mDownBitmap = pDownBitmap;
		mTextColor = pTextColor;
		mPressedTextColor = pPressedTextColor;

		/* Picture and word are both centred on the button's middle line */
		mBitmapY = mCenterY - mUpBitmap.getHeight() * 0.5f;
		mText = new Text(pText, mX0 + mUpBitmap.getWidth() + pGap, mCenterY, pTypeface, mTextColor,
				pTextSize, pTextScaleX, Text.HorizontalAlign.LEFT, Text.VerticalAlign.CENTER);
	}

	public void setShadowLayer(float pRadius, float pDx, float pDy, int pColor) {
		mText.mPaint.setShadowLayer(pRadius, pDx, pDy, pColor);
	}

	@Override
	protected void onSelected() {
		mPressed = true;
		mText.mPaint.setColor(mPressedTextColor);
	}

	@Override
	protected void onUnselected() {
		mPressed = false;
		mText.mPaint.setColor(mTextColor);
	}

	@Override
	public void update(float pSecondsElapsed) { }

	@Override
	public void doDraw(Canvas pCanvas) {
		pCanvas.drawBitmap(mPressed ? mDownBitmap : mUpBitmap, mX0, mBitmapY, null);
		mText.draw(pCanvas);
	}
}
