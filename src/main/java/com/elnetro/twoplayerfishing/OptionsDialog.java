/*
 * Shows an options panel with sound and vibrate check buttons and a Close button. Each toggle
 * flips a local copy of its flag, writes it through to Game and then refreshes the check mark, so
 * the dialog, Game and the buttons stay in step. resetState reloads both flags from Game and
 * re-syncs the buttons. Close detaches the dialog from its parent scene and, when it was opened
 * over a GameScene, resumes play.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.zalbevo.engine.BaseButton;
import com.zalbevo.engine.Scene;
import com.zalbevo.engine.Text;
import com.zalbevo.engine.TextRectButton;

public class OptionsDialog extends BaseDialog
{
	private final Game mGame;
	
	/**
	 * Local mirrors of Game's flags; each toggle flips these rather than asking Game again.
	 */
	private boolean mHasSound, mHasVibrate;
	
	private final CheckButton mSoundButton, mVibrateButton;
	private final Text mSoundText, mVibrateText;
	private final TextRectButton mClose;
	
	public OptionsDialog(final Game pGame, final Scene pContextScene, final Bitmap pShadowBitmap, final Bitmap pOptionUnselected, final Bitmap pOptionSelected,
		final int pWidthPixels, final int pHeightPixels, final Typeface pTypeface) 
	{
		super(pShadowBitmap, pWidthPixels, pHeightPixels, "Options", pTypeface, 20);
		
		mGame = pGame;
		mHasSound = pGame.getHasSound();
		mHasVibrate = pGame.getHasVibrate();
		
		final float aCenterX = (mX + mX1) * 0.5f;
		
		float aBaseX = mX + 30, aBaseY = mY + 80;
		
		mSoundText = new Text("Sound", aBaseX, aBaseY, Typeface.MONOSPACE, Color.BLACK, 18, 1.1f, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		// The check button sits 160 px right of its label and 30 px above the label's top edge.
		mSoundButton = new CheckButton(pOptionUnselected, pOptionSelected, aBaseX + 160f, aBaseY - 30f, new BaseButton.ButtonClickedListener()
			{
				public void onButtonClicked()
				{
					soundChange();
				}
			});

		// The next row starts 50 px below the sound label, e.g. a label 20 px high puts the
		// vibrate row 70 px lower.
		aBaseY += 50f + mSoundText.getHeight();
		
		mVibrateText = new Text("Vibrate", aBaseX, aBaseY, Typeface.MONOSPACE, Color.BLACK, 18, 1.1f, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		mVibrateButton = new CheckButton(pOptionUnselected, pOptionSelected, aBaseX + 160f, aBaseY - 30f, new BaseButton.ButtonClickedListener()
			{	
				public void onButtonClicked()
				{
					vibrateChange();
				}
			});
		
		mSoundButton.setChecked(mHasSound);
		mVibrateButton.setChecked(mHasVibrate);
		
		// Close is 150 px wide, centred by starting 75 px left of the panel centre, with its 36 px
		// height ending 30 px above the panel's bottom edge.
		mClose = new TextRectButton("Close", aCenterX - 75f, mY1 - 36f - 30f, 150f, 36f, pTypeface, 18, 2.0f, 1.1f, Color.BLACK,
			0xffcccccc, 0xffaad4f1, 0xff66ccff, new BaseButton.ButtonClickedListener()
			{
				public void onButtonClicked()
				{
					// remove this dialog from parent scene.
					if (mParentScene != null)
					{
						mParentScene.removeChildScene();

						// continue the game
						if (pContextScene instanceof GameScene)
						{
							((GameScene)pContextScene).resumeGame();
						}
					}
				}
			});
		
		// The count passed here equals the number of buttons added just below.
		registerButtons(3);
		addButton(mSoundButton);
		addButton(mVibrateButton);
		addButton(mClose);
	}

	public void resetState()
	{
		mHasSound = mGame.getHasSound();
		mHasVibrate = mGame.getHasVibrate();
		
		mSoundButton.setChecked(mHasSound);
		mVibrateButton.setChecked(mHasVibrate);
	}

	private void soundChange()
	{		
		// Flip, store through Game, then update the check mark, in that order, so what is shown
		// matches what was saved.
		mHasSound = !mHasSound;
		mGame.setHasSound(mHasSound);
		
		mSoundButton.setChecked(mHasSound);
	}
	
	private void vibrateChange()
	{
		mHasVibrate = !mHasVibrate;
		mGame.setHasVibrate(mHasVibrate);
		
		mVibrateButton.setChecked(mHasVibrate);
	}
	
	public void draw(final Canvas pCanvas) 
	{
		// The base dialog is drawn first so the labels and buttons paint on top of its panel.
		super.draw(pCanvas);

		mSoundText.draw(pCanvas);
		mSoundButton.doDraw(pCanvas);
		mVibrateText.draw(pCanvas);
		mVibrateButton.doDraw(pCanvas);
		mClose.doDraw(pCanvas);
	}
}
