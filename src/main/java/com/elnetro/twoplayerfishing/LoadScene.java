/*
 * Static loading screen: the base scene's background and logo, with a white "Loading......" line
 * centred 20 px below the screen centre. update does nothing, so each frame redraws the same
 * picture.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.zalbevo.engine.Text;

public class LoadScene extends BaseScene {
    private final Text mLoadText;

    public LoadScene(int pWidthPixels, int pHeightPixels, Bitmap pBackgroundBitmap,
                     Bitmap pLogoBitmap, Typeface pTypeface) {
        super(pWidthPixels, pHeightPixels, pBackgroundBitmap, pLogoBitmap, pTypeface);
        mLoadText = new Text("Loading......", mCenterX, mCenterY + 20f, pTypeface, Color.WHITE, 24,
                1.2f, Text.HorizontalAlign.CENTER, Text.VerticalAlign.CENTER);
    }

    @Override
    public void update(float pSecondsElapsed) {
    }

    @Override
    public void draw(Canvas pCanvas) {
        super.draw(pCanvas);
        mLoadText.draw(pCanvas);
    }
}
