/*
 * Draws a label and a number as one aligned line. setIntValue keeps the number as text, and
 * getWidth adds label width, gap and number width, so the inherited getLeft centres the whole
 * block rather than the label alone. draw then places the number after the measured label.
 */
package com.zalbevo.engine;

import android.graphics.Canvas;
import android.graphics.Typeface;

/**
 * A label followed, pGap pixels later, by a whole number; aligned as one Text.
 */
public class IntegerText extends Text {

	private final float mGap;
	private String mValueText;

	public IntegerText(String pLabel, int pValue, float pX, float pY, int pGap, Typeface pTypeface,
			int pColor, int pSize, float pScaleX, HorizontalAlign pHorizontalAlign,
			VerticalAlign pVerticalAlign) {
		super(pLabel, pX, pY, pTypeface, pColor, pSize, pScaleX, pHorizontalAlign, pVerticalAlign);
		mGap = pGap;
		setIntValue(pValue);
	}

	public void setIntValue(int pValue) {
		mValueText = String.valueOf(pValue);
	}

	@Override
	public float getWidth() {
		return mPaint.measureText(mText) + mGap + mPaint.measureText(mValueText);
	}

	@Override
	public void draw(Canvas pCanvas) {
		final float left = getLeft();
		final float baseline = getBaseline();
		pCanvas.drawText(mText, left, baseline, mPaint);
		// The label is measured again on each draw, so a label changed through setText still
		// leaves exactly mGap pixels before the number.
		pCanvas.drawText(mValueText, left + mPaint.measureText(mText) + mGap, baseline, mPaint);
	}
}
