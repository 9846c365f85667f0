/*
 * Base for end-of-game dialogs: a fixed 260 by 270 px panel centred on the screen, drawn over a
 * full-screen shadow bitmap as a white rounded fill with a grey rounded border. Subclasses place
 * their content relative to the protected bounds mX, mY, mX1 and mY1. The dialog callbacks and
 * update do nothing here. Back on key-down detaches the dialog and then reports a cancel.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.zalbevo.engine.Scene;

public class ResultDialog extends Scene implements IDialogListener
{
	protected final float mX, mY, mX1, mY1;
	private final int mWidthPixels, mHeightPixels;

	private final Bitmap mShadowBitmap;

	private final Paint mRectPaint, mBorderPaint;
	private final RectF mBorderRect, mInnerRect;
	
	public ResultDialog(final Bitmap pShadowBitmap, final int pWidthPixels, final int pHeightPixels, final Typeface pTypeface) 
	{
		super(pWidthPixels, pHeightPixels);

		mWidthPixels = pWidthPixels;
		mHeightPixels = pHeightPixels;
		mShadowBitmap = pShadowBitmap;

		// Centres the panel, e.g. a 480 px wide screen gives mX = 110 and mX1 = 370.
		mX = (mWidthPixels - 260) * 0.5f;
		mY = (mHeightPixels - 270) * 0.5f;
		mX1 = mX + 260f;
		mY1 = mY + 270f;
		
		mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setStyle(Paint.Style.FILL);
		mRectPaint.setAntiAlias(true);
		mRectPaint.setColor(0xffffffff);

		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(0xffcccccc);
		mBorderPaint.setStrokeWidth(6f);
		mBorderPaint.setAntiAlias(true);
		
		// The fill is inset by 2 px so it stays inside the 6 px border stroke, which straddles the
		// outer rectangle.
		final float aLeft = mX + 2f;
		final float aTop = mY + 2f;
		final float aRight = mX1 - 2f;
		final float aBottom = mY1 - 2f;
		
		mBorderRect = new RectF(mX, mY, mX1, mY1);
		mInnerRect = new RectF(aLeft, aTop, aRight, aBottom);
	}

	public void onDialogShow()
	{
		
	}
	
	public void onDialogCancel()
	{
		
	}
	
	public void update(final float pSecondsElapsed) 
	{
		
	}
	
	public void draw(final Canvas pCanvas) 
	{
		// The shadow is drawn at the origin without scaling, so it covers the screen only when it
		// matches the screen size.
		pCanvas.drawBitmap(mShadowBitmap, 0, 0, null);
		pCanvas.drawRoundRect(mInnerRect, 5f, 5f, mRectPaint);
		pCanvas.drawRoundRect(mBorderRect, 6f, 6f, mBorderPaint);
	}
	
	public boolean onKeyDown(final int pKeyCode, final int pAction)
	{
		// Handled only while the dialog is attached; otherwise the key falls through to Scene's
		// own handling.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pAction == KeyEvent.ACTION_DOWN && mParentScene != null)
		{
			mParentScene.removeChildScene();
			onDialogCancel();

			return true;
		}

		return super.onKeyDown(pKeyCode, pAction);
	}
}
