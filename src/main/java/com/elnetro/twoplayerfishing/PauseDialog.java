/*
 * Pause menu with three stacked, centred buttons that hand control back to the GameScene. Resume
 * and Replay each detach the dialog first and then resume or restart play. Main Menu calls
 * backToMenu without removing the dialog itself.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.zalbevo.engine.BaseButton;
import com.zalbevo.engine.TextRectButton;

public class PauseDialog extends BaseDialog
{	
	private final TextRectButton mResume, mReplay, mMainMenu;
	
	public PauseDialog(final GameScene pGameScene, final Bitmap pShadowBitmap, final int pWidthPixels, final int pHeightPixels, final Typeface pTypeface)
	{
		super(pShadowBitmap, pWidthPixels, pHeightPixels, "Game Paused", pTypeface, 18);
		
		final float aCenterX = pWidthPixels * 0.5f;
		final float aCenterY = pHeightPixels * 0.5f;
		
		final float aBtnWidth = 160f;
		// The buttons are 160 px wide with their left edge 80 px left of the centre, so each one
		// is centred horizontally.
		final float aBtnX = aCenterX - aBtnWidth * 0.5f;
		final float aBtnHeight = 38f;
		
		
		// Replay's top lies on the vertical centre line; Resume ends 24 px above it (top at
		// centreY - 38 - 24), and Main Menu starts 24 px below Replay's bottom.
		mResume = new TextRectButton("Resume", aBtnX, aCenterY - aBtnHeight - 24f, aBtnWidth, aBtnHeight, pTypeface, 16, 2.0f, 1.2f, Color.BLACK,
			0xffcccccc, 0xffaad4f1, 0xff66ccff, new BaseButton.ButtonClickedListener()
			{
				public void onButtonClicked()
				{
					pGameScene.removeChildScene();
					pGameScene.resumeGame();
				}
			});
		
		mReplay = new TextRectButton("Replay", aBtnX, aCenterY, aBtnWidth, aBtnHeight, pTypeface, 16, 2.0f, 1.2f, Color.BLACK,
			0xffcccccc, 0xffaad4f1, 0xff66ccff, new BaseButton.ButtonClickedListener()
			{
				public void onButtonClicked()
				{
					pGameScene.removeChildScene();
					pGameScene.replay();
				}
			});
		
		mMainMenu = new TextRectButton("Main Menu", aBtnX, aCenterY + aBtnHeight + 24f, aBtnWidth, aBtnHeight, pTypeface, 16, 2.0f, 1.2f, Color.BLACK,
			0xffcccccc, 0xffaad4f1, 0xff66ccff, new BaseButton.ButtonClickedListener()
			{
				public void onButtonClicked()
				{
					pGameScene.backToMenu();
				}
			});
		
		registerButtons(3);	
		addButton(mResume);
		addButton(mReplay);
		addButton(mMainMenu);
	}
	
	public void draw(final Canvas pCanvas) 
	{
		// The base dialog is drawn first so the buttons appear on top of it.
		super.draw(pCanvas);

		mResume.doDraw(pCanvas);
		mReplay.doDraw(pCanvas);
		mMainMenu.doDraw(pCanvas);
	}
}
