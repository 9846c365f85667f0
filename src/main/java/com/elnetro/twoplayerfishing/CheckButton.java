/*
 * A button that shows one of two equal-sized bitmaps depending on a checked flag, starting
 * unchecked. The class never flips the flag itself; a caller such as the click listener must call
 * setChecked.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zalbevo.engine.BaseButton;

public class CheckButton extends BaseButton {
	private final Bitmap mBitmapUnchecked;
	private final Bitmap mBitmapChecked;
	
	private boolean mChecked;
	private Bitmap mCurrentBitmap;
	
	public CheckButton(final Bitmap pBitmapUnchecked, final Bitmap pBitmapChecked, 
			final float pX, final float pY, final BaseButton.ButtonClickedListener pButtonClickedListener) {
		// The hit area takes its width from one bitmap and its height from the other, which is
		// only consistent because the check below rejects bitmaps of different sizes.
		super(pX, pY, pBitmapUnchecked.getWidth(), pBitmapChecked.getHeight(), pButtonClickedListener);

		if (pBitmapChecked.getWidth() != pBitmapUnchecked.getWidth() || 
				pBitmapChecked.getHeight() != pBitmapUnchecked.getHeight()) {
			throw new IllegalArgumentException("Checked bitmap must be the same size with Unchecked bitmap!");
		} else {
			this.mBitmapUnchecked = pBitmapUnchecked;
			this.mBitmapChecked = pBitmapChecked;
			this.mChecked = false;
			this.mCurrentBitmap = this.mBitmapUnchecked;
		}
	}

	public void setChecked(final boolean pChecked) {
		this.mChecked = pChecked;
		// mCurrentBitmap is kept in step with the flag here, since doDraw draws only that bitmap.
		this.mCurrentBitmap = (this.mChecked) ? mBitmapChecked : mBitmapUnchecked;
	}
	
	@Override
	protected void onSelected() {
		
	}

	@Override
	protected void onUnselected() {
		
	}

	@Override
	public void update(float pSecondsElapsed) {

	}

	@Override
	public void doDraw(Canvas pCanvas) {
		// Drawn at the button's top-left corner, mX0 and mY0.
		pCanvas.drawBitmap(mCurrentBitmap, mX0, mY0, null);
	}
}
