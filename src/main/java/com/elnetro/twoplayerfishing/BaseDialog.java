/*
 * Draws a dialog over a full-screen shadow bitmap: a white rounded panel of fixed size, centered
 * on screen, with a light gray border and a title near its top. Subclasses get the panel corners
 * for placing content. A back key press while the dialog has a parent scene detaches it and then
 * calls onDialogCancel.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.zalbevo.engine.Scene;
import com.zalbevo.engine.Text;

public class BaseDialog extends Scene implements IDialogListener {
	private final int mWidthPixels;
	private final int mHeightPixels;
	
	private final Bitmap mShadowBitmap;

	protected final float mX;
	protected final float mY;
	protected final float mX1;
	protected final float mY1;

	private final Text mTitle;

	private final RectF mBorderRect;
	private final RectF mInnerRect;

	private final Paint mRectPaint;
	private final Paint mBorderPaint;

	public BaseDialog(final Bitmap pShadowBitmap, final int pWidthPixels, final int pHeightPixels, final String pTitle, final Typeface pTypeface, final int pTitleSize) {
		super(pWidthPixels, pHeightPixels);

		this.mWidthPixels = pWidthPixels;
		this.mHeightPixels = pHeightPixels;

		this.mShadowBitmap = pShadowBitmap;

		// dialog box is 260 x 270, centered on screen
		this.mX = (mWidthPixels - 260) * 0.5f;
		this.mY = (mHeightPixels - 270) * 0.5f;
		// mX1 and mY1 are the far corners; on a 480 by 800 screen the panel spans 110 to 370
		// across and 265 to 535 down.
		this.mX1 = mX + 260.0f;
		this.mY1 = mY + 270.0f;

		// The title is centered on the screen's middle, with its top 26 px below the panel top.
		this.mTitle = new Text(pTitle, pWidthPixels * 0.5f, mY + 26, pTypeface, Color.BLACK, pTitleSize, 1.2f,
				Text.HorizontalAlign.CENTER, Text.VerticalAlign.TOP);

		this.mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.mRectPaint.setStyle(Style.FILL);
		this.mRectPaint.setAntiAlias(true);
		this.mRectPaint.setColor(Color.WHITE);

		this.mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.mBorderPaint.setStyle(Style.STROKE);
		this.mBorderPaint.setColor(Color.LTGRAY);
		this.mBorderPaint.setStrokeWidth(6.0f);
		this.mBorderPaint.setAntiAlias(true);

		// The fill is inset 2 px on each side so that it stays under the 6 px border stroke, which
		// is centered on mBorderRect's edge and reaches 3 px inside it.
		final float x0 = mX + 2;
		final float y0 = mY + 2;
		final float x1 = mX1 - 2;
		final float y1 = mY1 - 2;

		this.mBorderRect = new RectF(mX, mY, mX1, mY1);
		this.mInnerRect = new RectF(x0, y0, x1, y1);
	}

	@Override
	public void update(float pSecondsElapsed) {

	}

	@Override
	public void draw(final Canvas pCanvas) {
		// Drawn back to front, so the border covers the fill's edge and the title sits on top.
		pCanvas.drawBitmap(mShadowBitmap, 0, 0, null);
		pCanvas.drawRoundRect(mInnerRect, 5, 5, this.mRectPaint);
		pCanvas.drawRoundRect(mBorderRect, 6, 6, this.mBorderPaint);
		this.mTitle.draw(pCanvas);
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final int pAction) {
		boolean result;
		// Only a back key down is consumed, and only while a parent exists; any other key goes to
		// the base scene. The dialog is detached before the cancel hook runs.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pAction == KeyEvent.ACTION_DOWN && mParentScene != null) {
			mParentScene.removeChildScene();
			onDialogCancel();
			result = true;
		} else {
			result = super.onKeyDown(pKeyCode, pAction);
		}
		return result;
	}

	@Override
	public void onDialogShow() {

	}

	@Override
	public void onDialogCancel() {

	}
}
