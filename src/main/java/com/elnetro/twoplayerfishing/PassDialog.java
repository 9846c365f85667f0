/*
 * Result panel for two players facing each other across the device. Each score pair is drawn
 * twice, once upright and once rotated 180 degrees about the screen centre, so each side reads its
 * own totals. resetDialog sets both pairs, swapping them for the rotated copy. Replay detaches the
 * dialog from the GameScene and then restarts the game.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.zalbevo.engine.BaseButton;
import com.zalbevo.engine.IntegerText;
import com.zalbevo.engine.Text;
import com.zalbevo.engine.TextRectButton;

public class PassDialog extends ResultDialog
{
	/**
	 * Screen centre, used as the pivot for the upside-down copy.
	 */
	private final float mCenterX, mCenterY;

	private final IntegerText mYourScoreText1, mTheirScoreText1;
	private final IntegerText mYourScoreText2, mTheirScoreText2;
	private final TextRectButton mReplayGame;
	
	public PassDialog(final Game pGame, final GameScene pGameScene, final Bitmap pShadowBitmap, 
		final int pWidthPixels, final int pHeightPixels, final Typeface pTypeface) 
	{
		super(pShadowBitmap, pWidthPixels, pHeightPixels, pTypeface);

		mCenterX = pWidthPixels * 0.5f;
		mCenterY = pHeightPixels * 0.5f;

		final float aBaseX = mX + 50f;
		// Score rows sit near the panel bottom: the first at mY1 - 64, the second 30 px lower at
		// mY1 - 34.
		final float aBaseY = mY1 - 20f - 30f - 14f;
		final float aMarginY = 30f;
		mYourScoreText1 = new IntegerText("Mine:  $", 1, aBaseX, aBaseY, 0, Typeface.MONOSPACE, 0xffb07539, 16, 1.2f, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		mTheirScoreText1 = new IntegerText("Theirs:$", 0, aBaseX, aBaseY + aMarginY, 0, Typeface.MONOSPACE, 0xffb07539, 16, 1.2f, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		
		// The second pair uses the same coordinates; draw rotates the canvas so they land at the
		// mirrored spot near the panel top, since the panel is centred on the screen.
		mYourScoreText2 = new IntegerText("Mine:  $", 1, aBaseX, aBaseY, 0, Typeface.MONOSPACE, 0xffb07539, 16, 1.2f, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		mTheirScoreText2 = new IntegerText("Theirs:$", 0, aBaseX, aBaseY + aMarginY, 0, Typeface.MONOSPACE, 0xffb07539, 16, 1.2f, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		
		// Replay is 180 by 34 px and centred: x is half the width minus 90, y is the panel middle
		// minus 17.
		final float aCenterX = pWidthPixels * 0.5f - 90f;
		final float aCenterY = (mY1 + mY) * 0.5f - 17f;
		mReplayGame = new TextRectButton("Replay", aCenterX, aCenterY, 180f, 34f, pTypeface, 16, 2.0f, 1.0f, Color.BLACK,
			0xffcccccc, 0xffaad4f1, 0xff66ccff, new BaseButton.ButtonClickedListener()
		{
			public void onButtonClicked()
			{
				// The dialog is detached before replay is called.
				pGameScene.removeChildScene();
				pGameScene.replay();
			}
		});
		
		registerButtons(1);	
		addButton(mReplayGame);
	}

	public void draw(final Canvas pCanvas) 
	{
		super.draw(pCanvas);
		
		mYourScoreText1.draw(pCanvas);
		mTheirScoreText1.draw(pCanvas);
		mReplayGame.doDraw(pCanvas);
		
		// save and restore keep the rotation from affecting anything drawn afterwards.
		pCanvas.save();
		pCanvas.rotate(180f, mCenterX, mCenterY);
		
		mYourScoreText2.draw(pCanvas);
		mTheirScoreText2.draw(pCanvas);
		
		pCanvas.restore();
	}
	
	public void resetDialog(final int pYourScore, final int pTheirScore)
	{
		mYourScoreText1.setIntValue(pYourScore);
		mTheirScoreText1.setIntValue(pTheirScore);
		// Swapped so the rotated copy reads from the other player's side, e.g. (5, 3) shows Mine 5
		// and Theirs 3 upright, and Mine 3 and Theirs 5 upside down.
		mYourScoreText2.setIntValue(pTheirScore);
		mTheirScoreText2.setIntValue(pYourScore);
	}
}
