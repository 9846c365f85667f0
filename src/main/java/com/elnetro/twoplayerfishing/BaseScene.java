/*
 * Base for full-screen scenes that paint a background bitmap at the origin and a logo centered
 * horizontally in the upper part of the screen; subclasses get the centre and logo bounds for
 * laying out the rest.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.zalbevo.engine.Scene;

public abstract class BaseScene extends Scene {
	private final Bitmap mBackgroundBitmap;
	private final Bitmap mLogoBitmap;

	protected final float mCenterX;
	protected final float mCenterY;
	protected final float mLogoX;
	protected final float mLogoY;
	protected final float mLogoX1;
	protected final float mLogoY1;

	public BaseScene(final int pWidthPixels, final int pHeightPixels, final Bitmap pBackgroundBitmap,
			final Bitmap pLogoBitmap, final Typeface pTypeface) {
		super(pWidthPixels, pHeightPixels);

		this.mBackgroundBitmap = pBackgroundBitmap;
		this.mLogoBitmap = pLogoBitmap;

		this.mCenterX = pWidthPixels * 0.5f;
		this.mCenterY = pHeightPixels * 0.5f;

		final int logoWidth = this.mLogoBitmap.getWidth();
		final int logoHeight = this.mLogoBitmap.getHeight();

		this.mLogoX = mCenterX - logoWidth * 0.5f;
		// The point 60% down the logo sits at 93/480 of the screen height; for a 480 px tall
		// screen and a 100 px tall logo, the top is 93 - 60 = 33.
		this.mLogoY = mHeightPixels * 93 / 480f - logoHeight * 0.6f;
		this.mLogoX1 = mLogoX + logoWidth;
		this.mLogoY1 = mLogoY + logoHeight;
	}

	@Override
	public void draw(final Canvas pCanvas) {
		// Background first so the logo is drawn over it.
		pCanvas.drawBitmap(mBackgroundBitmap, 0, 0, null);

		pCanvas.drawBitmap(mLogoBitmap, mLogoX, mLogoY, null);
	}
}
