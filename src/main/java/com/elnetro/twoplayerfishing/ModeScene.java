/*
 * Mode picker: five buttons stacked under the logo, each starting a game through playWithMode with
 * a mode id, while the Back key returns to the menu. The buttons appear as Kid, Easy, Normal,
 * Hard, Crazy, but their ids are 4, 0, 1, 2, 3, which is the index order of Global.MODE_TEXT and
 * the per-mode tables. Nothing moves, so update is empty and draw paints the base scene and then
 * each button.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.zalbevo.engine.BaseButton;
import com.zalbevo.engine.TextRectButton;

public class ModeScene extends BaseScene {
    private final Game mGame;
    private final TextRectButton mKid;
    private final TextRectButton mEasy;
    private final TextRectButton mNormal;
    private final TextRectButton mHard;
    private final TextRectButton mCrazy;

    public ModeScene(final Game pGame, int pWidthPixels, int pHeightPixels, Bitmap pBackgroundBitmap,
                     Bitmap pLogoBitmap, Typeface pTypeface) {
        super(pWidthPixels, pHeightPixels, pBackgroundBitmap, pLogoBitmap, pTypeface);

        mGame = pGame;

        // The gap is 20 px at 480 px high and 15 px at 360.
        float buttonGapY = pHeightPixels * 20 / 480f;

        float buttonHeight;
        // Shorter screens get 30 px buttons instead of 36; at 360 px high the step is 15 + 30 = 45
        // px, which puts Crazy 180 px below Kid.
        if (pHeightPixels < 480) {
            buttonHeight = 30;
        } else {
            buttonHeight = 36;
        }

        // Unlike the main menu, the first button here always starts one full gap after mLogoY1.
        float buttonStartY = mLogoY1 + buttonGapY;

        mKid = new TextRectButton("Kid", mCenterX - 80f, buttonStartY, 160f, buttonHeight, pTypeface, 15,
                2.0f, 1.4f, Color.BLACK, Color.WHITE, 0xFF66CCFF, 0xFFAAD4F1,
                new BaseButton.ButtonClickedListener() {
                    @Override
                    public void onButtonClicked() {
                        // Kid is listed first but is id 4; Global.HOOK_GRAVITY holds its smallest
                        // value, 200, at that index.
                        pGame.playWithMode(4);
                    }
                }
        );

        // Button k is placed at buttonStartY + k * (buttonGapY + buttonHeight). At 480 px high the
        // step is 56 px, so Crazy is 224 px below Kid.
        mEasy = new TextRectButton("Easy", mCenterX - 80f, buttonStartY + buttonGapY + buttonHeight,
                160f, buttonHeight, pTypeface, 15,
                2.0f, 1.4f, Color.BLACK, Color.WHITE, 0xFF66CCFF, 0xFFAAD4F1,
                new BaseButton.ButtonClickedListener() {
                    @Override
                    public void onButtonClicked() {
                        // Easy is id 0, the first entry of each per-mode table.
                        pGame.playWithMode(0);
                    }
                }
        );

        mNormal = new TextRectButton("Normal", mCenterX - 80f, 2f * buttonGapY + buttonStartY + 2f * buttonHeight,
                160f, buttonHeight, pTypeface, 15,
                2.0f, 1.4f, Color.BLACK, Color.WHITE, 0xFF66CCFF, 0xFFAAD4F1,
                new BaseButton.ButtonClickedListener() {
                    @Override
                    public void onButtonClicked() {
                        pGame.playWithMode(1);
                    }
                }
        );

        mHard = new TextRectButton("Hard", mCenterX - 80f, 3f * buttonGapY + buttonStartY + 3f * buttonHeight,
                160f, buttonHeight, pTypeface, 15,
                2.0f, 1.4f, Color.BLACK, Color.WHITE, 0xFF66CCFF, 0xFFAAD4F1,
                new BaseButton.ButtonClickedListener() {
                    @Override
                    public void onButtonClicked() {
                        pGame.playWithMode(2);
                    }
                }
        );

        mCrazy = new TextRectButton("Crazy", mCenterX - 80f, 4f * buttonGapY + buttonStartY + 4f * buttonHeight,
                160f, buttonHeight, pTypeface, 15,
                2.0f, 1.4f, Color.BLACK, Color.WHITE, 0xFF66CCFF, 0xFFAAD4F1,
                new BaseButton.ButtonClickedListener() {
                    @Override
                    public void onButtonClicked() {
                        // Crazy is id 3; Global.HOOK_GRAVITY holds its largest value, 1150, at
                        // that index.
                        pGame.playWithMode(3);
                    }
                }
        );

        // The count matches the five addButton calls that follow.
        registerButtons(5);
        addButton(mKid);
        addButton(mEasy);
        addButton(mNormal);
        addButton(mHard);
        addButton(mCrazy);
    }

    @Override
    public void update(float pSecondsElapsed) {
    }

    @Override
    public void draw(Canvas pCanvas) {
        super.draw(pCanvas);
        mKid.doDraw(pCanvas);
        mEasy.doDraw(pCanvas);
        mNormal.doDraw(pCanvas);
        mHard.doDraw(pCanvas);
        mCrazy.doDraw(pCanvas);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, int pAction) {
        boolean handled;

        // The Back key returns to the menu; other keys fall through to the base scene's handling.
        if (pKeyCode == KeyEvent.KEYCODE_BACK && pAction == KeyEvent.ACTION_DOWN) {
            mGame.nextScene(Game.SceneType.MENU_SCENE);
            handled = true;
        } else {
            handled = super.onKeyDown(pKeyCode, pAction);
        }
        return handled;
    }
}
