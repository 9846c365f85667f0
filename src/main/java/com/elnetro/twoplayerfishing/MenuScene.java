/*
 * Main menu with Play, Options and Help buttons over the base scene's background and logo. Play
 * and Help switch the game to the mode scene and the help scene. Options opens an options dialog
 * as a child scene; the dialog is created on first use and reused afterwards. Key presses go to
 * the open dialog first; otherwise Back exits the game.
 */
package com.elnetro.twoplayerfishing;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.zalbevo.engine.BaseButton;
import com.zalbevo.engine.BitmapUtil;
import com.zalbevo.engine.TextImageButton;

public class MenuScene extends BaseScene {
    private final Game mGame;
    private final TextImageButton mStart;
    private final TextImageButton mOptions;
    private final TextImageButton mHelp;

    private OptionsDialog mOptionsDialog;

    public MenuScene(final Game pGame, final int pWidthPixels, final int pHeightPixels,
                     Bitmap pBackgroundBitmap, Bitmap pLogoBitmap, final Bitmap pShadowBitmap,
                     final Bitmap pOptionUnselected, final Bitmap pOptionSelected, final Typeface pTypeface) {
        super(pWidthPixels, pHeightPixels, pBackgroundBitmap, pLogoBitmap, pTypeface);
        mGame = pGame;
        AssetManager assets = mGame.getAssets();
        // Both button states are decoded from assets with Global.KEY on each construction and are
        // shared by all three buttons.
        Bitmap fishButtonUpBitmap = BitmapUtil.decodeFromAsset(assets, "gfx/btnu.png",
                Global.KEY);
        Bitmap fishButtonDownBitmap = BitmapUtil.decodeFromAsset(assets, "gfx/btnd.png",
                Global.KEY);

        // The gap scales with height: 40 px at 480 and 30 px at 360.
        float buttonGapY = pHeightPixels * 40 / 480f;
        final float buttonStartY;
        // Below 480 px the first button starts only 5 px after mLogoY1; otherwise it starts one
        // full gap after it.
        if (pHeightPixels < 480) {
            buttonStartY = mLogoY1 + 5f;
        } else {
            buttonStartY = mLogoY1 + buttonGapY;
        }

        mStart = new TextImageButton(mCenterX - 80f, buttonStartY, 128f, 40f, fishButtonUpBitmap,
                fishButtonDownBitmap, "Play", pTypeface,
                Color.WHITE, 0xFFDAA520, 26, 1.6f, 6, TextImageButton.TextImageAlign.TORIGHT,
                new BaseButton.ButtonClickedListener() {
                    @Override
                    public void onButtonClicked() {
                        pGame.nextScene(Game.SceneType.MODE_SCENE);
                    }
                });
        mStart.setShadowLayer(3, 2, 1, 0xFF444444);

        // Each button is 40 px tall, so row k sits at buttonStartY + k * (40 + buttonGapY); at 480
        // px, Options is 80 px and Help 160 px below Play.
        mOptions = new TextImageButton(mCenterX - 80f, 40f + buttonStartY + buttonGapY, 160f, 40f,
                fishButtonUpBitmap, fishButtonDownBitmap, "Options", pTypeface,
                Color.WHITE, 0xFFDAA520, 22, 1.4f, 6, TextImageButton.TextImageAlign.TORIGHT,
                new BaseButton.ButtonClickedListener() {
                    @Override
                    public void onButtonClicked() {
                        // The dialog is built only on the first click. resetState runs on every
                        // open before the dialog becomes the child scene, and onDialogShow is
                        // called only after setChildScene.
                        if (mOptionsDialog == null) {
                            mOptionsDialog = new OptionsDialog(mGame, MenuScene.this, pShadowBitmap,
                                    pOptionUnselected, pOptionSelected, pWidthPixels, pHeightPixels,
                                    pTypeface) {
                                // Both dialog callbacks are empty here, so the menu takes no
                                // action when the dialog opens or closes.
                                @Override
                                public void onDialogShow() {
                                }

                                @Override
                                public void onDialogCancel() {
                                }
                            };
                        }
                        mOptionsDialog.resetState();
                        setChildScene(mOptionsDialog);
                        mOptionsDialog.onDialogShow();
                    }
                });
        mOptions.setShadowLayer(3, 2, 1, 0xFF444444);

        mHelp = new TextImageButton(mCenterX - 80f, 80f + buttonStartY + 2f * buttonGapY, 112f, 40f,
                fishButtonUpBitmap, fishButtonDownBitmap, "Help", pTypeface,
                Color.WHITE, 0xFFDAA520, 22, 1.4f, 6, TextImageButton.TextImageAlign.TORIGHT,
                new BaseButton.ButtonClickedListener() {
                    @Override
                    public void onButtonClicked() {
                        mGame.nextScene(Game.SceneType.HELP_SCENE);
                    }
                });
        mHelp.setShadowLayer(3, 2, 1, 0xFF444444);

        registerButtons(3);
        addButton(mStart);
        addButton(mOptions);
        addButton(mHelp);
    }

    @Override
    public void update(float pSecondsElapsed) {

    }

    @Override
    public void draw(Canvas pCanvas) {
        super.draw(pCanvas);
        mStart.doDraw(pCanvas);
        mOptions.doDraw(pCanvas);
        mHelp.doDraw(pCanvas);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, int pAction) {
        boolean handled;

        // While a child scene is set it receives every key, so Back goes to it instead of exiting
        // the game.
        if (mChildScene != null) {
            handled = mChildScene.onKeyDown(pKeyCode, pAction);
        } else if (pKeyCode == KeyEvent.KEYCODE_BACK && pAction == KeyEvent.ACTION_DOWN) {
            mGame.exitGame();
            handled = true;
        } else {
            handled = super.onKeyDown(pKeyCode, pAction);
        }
        return handled;
    }
}
