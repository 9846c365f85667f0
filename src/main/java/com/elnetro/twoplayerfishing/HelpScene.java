/*
 * Shows a static help page: the background, a help image centred horizontally, and a Back button
 * under it. The Back button and the device Back key both return to the menu scene. Nothing
 * animates, so update is empty and draw paints the three layers in order.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.zalbevo.engine.BaseButton;
import com.zalbevo.engine.Scene;
import com.zalbevo.engine.TextImageButton;

public class HelpScene extends Scene {
    private final Game mGame;
    private final TextImageButton mBack;
    private final Bitmap mBackgroundBitmap;
    private final Bitmap mHelpBitmap;
    private final float mHelpX;
    private final float mHelpY;

    public HelpScene(Game pGame, int pWidthPixels, int pHeightPixels, Bitmap pBackgroundBitmap,
                     Bitmap pHelpBitmap, Bitmap pBackBitmap, Typeface pTypeface) {
        super(pWidthPixels, pHeightPixels);
        mGame = pGame;
        mBackgroundBitmap = pBackgroundBitmap;
        mHelpBitmap = pHelpBitmap;

        mHelpX = pWidthPixels * 0.5f - mHelpBitmap.getWidth() * 0.5f;
        // The vertical position is 93/480 of the height lifted by 52 px, so on a 480 px screen the
        // image's top is at y = 41.
        mHelpY = pHeightPixels * 93 / 480f - 52f;

        // Back sits 12 px in from the image's left edge and 15 px below its bottom, so it follows
        // the image wherever it is placed.
        mBack = new TextImageButton(mHelpX + 12f, mHelpY + mHelpBitmap.getHeight() + 15f, 85f, 34f, pBackBitmap,
                pBackBitmap, "Back", pTypeface,
                Color.WHITE, 0xFFDAA520, 16, 1.2f, 10, TextImageButton.TextImageAlign.TORIGHT,
                new BaseButton.ButtonClickedListener() {
                    @Override
                    public void onButtonClicked() {
                        mGame.nextScene(Game.SceneType.MENU_SCENE);
                    }
                });
        // The count given to registerButtons matches the single addButton call that follows.
        registerButtons(1);
        addButton(mBack);
    }

    @Override
    public void update(float pSecondsElapsed) {
    }

    @Override
    public void draw(Canvas pCanvas) {
        pCanvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
        pCanvas.drawBitmap(mHelpBitmap, mHelpX, mHelpY, null);
        mBack.doDraw(pCanvas);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, int pAction) {
        boolean handled;

        if (pKeyCode == KeyEvent.KEYCODE_BACK && pAction == KeyEvent.ACTION_DOWN) {
            mGame.nextScene(Game.SceneType.MENU_SCENE);
            handled = true;
        } else {
            handled = super.onKeyDown(pKeyCode, pAction);
        }
        return handled;
    }
}
