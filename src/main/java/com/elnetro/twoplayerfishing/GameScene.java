/*
 * Runs a two-player fishing round on one screen: player one's hook hangs from the top, and player
 * two's reverse hook rises from above the bottom bar. While the game is not paused, each update
 * advances the hooks, the fish and a countdown. checkCollision takes a hook point and hook id,
 * marks a fish caught, and stores its weight and money for that hook; releaseCaughtFish later adds
 * that money plus a streak bonus to the player's total. When time runs out the game pauses and a
 * pass dialog is posted through the delay handler with both totals; cancelling that dialog resets
 * the round in the same mode. Player two's texts and score tip are drawn rotated 180 degrees about
 * the play-area center so they read from the opposite side.
 */
package com.elnetro.twoplayerfishing;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalbevo.engine.BitmapUtil;
import com.zalbevo.engine.IntegerText;
import com.zalbevo.engine.Scene;
import com.zalbevo.engine.Text;

public class GameScene extends Scene {
	/**
	 * ARGB fill drawn before the background bitmap, so any transparent areas of the bitmap show
	 * this color.
	 */
	private final int mBackgroundColor = 0xff79d2ff;
	
	private final int mFishTypeCount = Global.FISH_TYPE_COUNT;
	
	/* Game */
	private final Game mGame;
	
	/* Game status */
	private boolean mGamePaused;
	
	/**
	 * Indexes Global.MODE_STATUS_TEXT and is passed to hooks and fish; it is kept so that replay
	 * and playNextLevel restart in the same mode.
	 */
	private int mModeId;
	private int mMoney1;
	private int mConsecutiveCatches1;
	private int mMoney2;
	private int mConsecutiveCatches2;
	/**
	 * Counts down in seconds as a float. mTimeValue is its ceiling, clamped at zero, and is shown
	 * on both time texts: 12.3 seconds left shows 13.
	 */
	private float mTime;
	private int mTimeValue;
	
	/* Sound */
	private boolean mHasSound;
	private boolean mHasVibrate;
	
	/* Runnable Handler */
	private final DelayRunnableHandler mDelayRunnableHandler;
	
	/* Center point */
	private final float mCenterX;
	private final float mCenterY;
	
	/* Resources */
	private final Bitmap mBackgroundBitmap;
	private final Bitmap mShadowBitmap;
	private final Bitmap mOptionUnselected, mOptionSelected;
	private final Typeface mTypeface;
	
	/* Hook */
	protected final int HOOK_HOOK = 0;
	protected final int HOOK_REVERSE = 1;
	private final Hook mHook1;
	private final ReverseHook mHook2;
	/**
	 * The fish band lies between these bounds: 30 pixels below the top hook's lowest point and 30
	 * above the reverse hook's highest point.
	 */
	private final float mMinFishY;
	private final float mMaxFishY; 
	
	/* Fish */
	private final int mFishCount = 4;
	/**
	 * Created once in the constructor and reset on every new round rather than recreated.
	 */
	private final FishSprite[] mFish = new FishSprite[mFishCount];
	/**
	 * Weight and money of the fish now held by each hook, zero when the hook is empty.
	 * checkCollision sets them and releaseCaughtFish clears them.
	 */
	private float mCaughtFishWeight1;
	private int mCaughtFishMoney1;
	private float mCaughtFishWeight2;
	private int mCaughtFishMoney2;
	
	/* Fish Bitmap */
	protected final Bitmap[] mFishBitmaps;
	protected final Bitmap[] mFishCaughtBitmaps;
	
	/* Text */
	private final Text mModeText1;
	private final IntegerText mTimeText1;
	private final IntegerText mMoneyText1;
	private final IntegerText mCatchesText1;
	private final Text mModeText2;
	private final IntegerText mTimeText2;
	private final IntegerText mMoneyText2;
	private final IntegerText mCatchesText2;
	private final Text mBottomText;
	
	/* Bottom Rect */
	private final Rect mBottomRect;
	
	/* Paint */
	private final Paint mPaint = new Paint();
	
	/* Score tip */
	private final ScoreTip mScoreTip1;
	private final ScoreTip mScoreTip2;
	
	/* Dialog */
	private OptionsDialog mOptionsDialog;
	private PauseDialog mPauseDialog;
	
	/* Pass dialog */
	private final PassDialog mPassDialog;
	
	/**
	 * Posted by onTimeUp; once the delay handler runs it, the pass dialog becomes the child scene
	 * and its onDialogShow pauses the game again.
	 */
	private final Runnable mPassDelayRunnable = new Runnable() {
		@Override
		public void run() {
			setChildScene(mPassDialog);
			mPassDialog.onDialogShow();
		}
	};
	
	/* Sound - MediaPlayer */
	private final MediaPlayer mSoundUp;
	private final MediaPlayer mSoundMoney;
	
	/* Vibrator */
	private final Vibrator mVibrator;
	
	/* Bonus */
	private int mBonusMoney1;
	/**
	 * Bonus from each player's latest release; the Tmp fields hold that player's streak minus two,
	 * which the bonus formula uses.
	 */
	private int mBonusMoney2;
		private int mConsecutiveCatchesTmp1;
		private int mConsecutiveCatchesTmp2;
	
	/* Construct */
	public GameScene(Game pGame, int pModeId, 
			int pWidth, int pHeight,
			Bitmap pBackgroundBitmap, Bitmap pShadowBitmap, 
			Bitmap pOptionUnselected, Bitmap pOptionSelected, 
			Typeface pTypeface,
			MediaPlayer pSoundUp, MediaPlayer pSoundMoney, Vibrator pVibrator) {
		super(pWidth, pHeight);
		
		mGame = pGame;
		mBackgroundBitmap = pBackgroundBitmap;
		mShadowBitmap = pShadowBitmap;
		mTypeface = pTypeface;
		mOptionUnselected = pOptionUnselected;
		mOptionSelected = pOptionSelected;
		
		mSoundUp = pSoundUp;
		mSoundMoney = pSoundMoney;
		
		mVibrator = pVibrator;
		
		/* Multi touch */
		mIsMultiTouch = true;
		
		/* Init game status */
		mGamePaused = false;
		mModeId = pModeId;
		mMoney1 = 0;
		mConsecutiveCatches1 = 0;
		mMoney2 = 0;
		mConsecutiveCatches2 = 0;
		// A fresh round starts at the full game time with both totals and streaks at zero;
		// resetGame repeats these same values.
		mTime = Global.GAME_TIME;
		mTimeValue = (int) mTime;
		
		mHasSound = mGame.getHasSound();
		mHasVibrate = mGame.getHasVibrate();
		
		/* DelayRunnableHandler */
		mDelayRunnableHandler = new DelayRunnableHandler(pGame, 0.4f);
		
		final AssetManager assets = pGame.getAssets();
		
		/* Get the center point */
		final int bottomHeight = mGame.getAdHeight();
		mCenterX = mWidthPixels * 0.5f;
		mCenterY = (mHeightPixels - bottomHeight) * 0.5f;
		
		/* Init Hook */
		
		final Bitmap hookBitmap = BitmapUtil.decodeFromAsset(assets, "gfx/hook.png", Global.KEY);		
		// The top hook starts at the horizontal center with y 0, and the reverse hook starts at
		// the top edge of the bottom bar.
		mHook1 = new Hook(this, mWidthPixels, mHeightPixels, 
				hookBitmap, 
				mCenterX, 0f, 4f, 2f, 50f, 70f,
				pModeId);
		mHook2 = new ReverseHook(this, mWidthPixels, mHeightPixels, 
				hookBitmap, 
				mCenterX, (mHeightPixels - bottomHeight), 4f, 2f, 50f, 70f,
				pModeId);
		
		// Reads bounds from both hooks, so the hooks must be built before this line.
		mMinFishY = mHook1.getMaxY() + 30f;
		mMaxFishY = mHook2.getMinY() - 30f;
		
		mCaughtFishWeight1 = 0;
		mCaughtFishMoney1 = 0;
		mCaughtFishWeight2 = 0;
		mCaughtFishMoney2 = 0;
		
		/* Init Fish */
		mFishBitmaps = new Bitmap[] {
				BitmapUtil.decodeFromAsset(assets, "gfx/f1.png", Global.KEY),
				BitmapUtil.decodeFromAsset(assets, "gfx/f2.png", Global.KEY),
				BitmapUtil.decodeFromAsset(assets, "gfx/f3.png", Global.KEY),
				BitmapUtil.decodeFromAsset(assets, "gfx/f4.png", Global.KEY),
				BitmapUtil.decodeFromAsset(assets, "gfx/f5.png", Global.KEY),
				BitmapUtil.decodeFromAsset(assets, "gfx/f6.png", Global.KEY),
				BitmapUtil.decodeFromAsset(assets, "gfx/f7.png", Global.KEY)
		};
			mFishCaughtBitmaps = new Bitmap[] {
					BitmapUtil.decodeFromAsset(assets, "gfx/ff1.png", Global.KEY),
					BitmapUtil.decodeFromAsset(assets, "gfx/ff2.png", Global.KEY),
					BitmapUtil.decodeFromAsset(assets, "gfx/ff3.png", Global.KEY),
					BitmapUtil.decodeFromAsset(assets, "gfx/ff4.png", Global.KEY),
					BitmapUtil.decodeFromAsset(assets, "gfx/ff5.png", Global.KEY),
					BitmapUtil.decodeFromAsset(assets, "gfx/ff6.png", Global.KEY),
					BitmapUtil.decodeFromAsset(assets, "gfx/ff7.png", Global.KEY),
			};
			// Each fish gets a random type and starts off screen at (-100, -100), limited to the
			// band between mMinFishY and mMaxFishY.
			for (int i = 0; i < mFishCount; i++) {
				mFish[i] = new FishSprite(i, this, mWidthPixels, mHeightPixels,
						getRandomFish(),
						-100f, -100f, true, 
						mMinFishY,
						mMaxFishY, 
						pModeId);
			}
		
		/* Init texts */
		final int rightX = pWidth - 64;
		final Typeface commonTypeface = Typeface.MONOSPACE;
		final float scale = 1.1f;
		// Player two's texts use the same coordinates as player one's; the 180-degree rotation in
		// draw moves them to the opposite side.
		mModeText1 = new Text(Global.MODE_STATUS_TEXT[mModeId], 
				8f, 5f, commonTypeface, -5212871, 11, scale, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		// The money and catches rows sit 10 pixels below the mode text's measured height.
		final float modeTextHeight = mModeText1.getHeight();
		mTimeText1 = new IntegerText("Time :", mTimeValue, 
				rightX, 5f, 0, commonTypeface, -5212871, 11, scale, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		mMoneyText1 = new IntegerText("Money:$", mMoney1, 
				8f, 10f + modeTextHeight, 0, commonTypeface, -5212871, 11, scale, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		mCatchesText1 = new IntegerText("C-Catches:", mConsecutiveCatches1, 
				rightX - 28, 10f + modeTextHeight, 0, commonTypeface, -5212871, 11, scale, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		mModeText2 = new Text(Global.MODE_STATUS_TEXT[mModeId], 
				8f, 5f, commonTypeface, -5212871, 11, scale, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		mTimeText2 = new IntegerText("Time :", mTimeValue, 
				rightX, 5f, 2, commonTypeface, -5212871, 11, scale, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		mMoneyText2 = new IntegerText("Money:$", mMoney2, 
				8f, 10f + modeTextHeight, 2, commonTypeface, -5212871, 11, scale, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		mCatchesText2 = new IntegerText("C-Catches:", mConsecutiveCatches2, 
				rightX - 28, 10f + modeTextHeight, 2, commonTypeface, -5212871, 11, scale, Text.HorizontalAlign.LEFT, Text.VerticalAlign.TOP);
		
		mBottomText = new Text("2 player fishing", 
				mCenterX, mHeightPixels - bottomHeight * 0.5f, pTypeface, Color.WHITE, 22, 1.2f, Text.HorizontalAlign.CENTER, Text.VerticalAlign.CENTER);
		
		/* Bottom Rect */
		mBottomRect = new Rect(0, mHeightPixels - bottomHeight, mWidthPixels, mHeightPixels);
		
		/* Paint */
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(0.6f);
		mPaint.setColor(-11360281);
		
		/* ScoreTip */
		mScoreTip1 = new ScoreTip(mCenterX - 20, 60f, 20f, 30f, -5212871, commonTypeface);
		// Both tips start at the same point; player two's tip is rotated only when it is drawn.
		mScoreTip2 = new ScoreTip(mCenterX - 20, 60f, 20f, 30f, -5212871, commonTypeface);
		
		/* Pass dialog */
		mPassDialog = new PassDialog(mGame, this, 
				pShadowBitmap, mWidthPixels, mHeightPixels, pTypeface) {
			@Override
			public void onDialogShow() {
				pauseGame();
			}

			@Override
			public void onDialogCancel() {
				playNextLevel();
			}
		};
	}
	
	/**
	 * Restores the constructor's starting state, then pushes each value into its text, since the
	 * texts change only through setText and setIntValue. Every fish is reset with a new random
	 * type. The child scene and the delay handler are left as they are.
	 */
	public void resetGame(int pModeId) {
		mGamePaused = false;
		mModeId = pModeId;
		
		mHook1.reset(pModeId);
		mHook2.reset(pModeId);
		
		mMoney1 = 0;
		mConsecutiveCatches1 = 0;
		mMoney2 = 0;
		mConsecutiveCatches2 = 0;
		mTime = Global.GAME_TIME;
		mTimeValue = (int) mTime;
		
		mCaughtFishWeight1 = 0;
		mCaughtFishMoney1 = 0;
		mCaughtFishWeight2 = 0;
		mCaughtFishMoney2 = 0;
		
		mModeText1.setText(Global.MODE_STATUS_TEXT[mModeId]);
		mModeText2.setText(Global.MODE_STATUS_TEXT[mModeId]);
		mMoneyText1.setIntValue(mMoney1);
		mMoneyText2.setIntValue(mMoney2);
		mTimeText1.setIntValue(mTimeValue);
		mTimeText2.setIntValue(mTimeValue);
		mCatchesText1.setIntValue(mConsecutiveCatches1);
		mCatchesText2.setIntValue(mConsecutiveCatches2);
		
		for (int i = 0; i < mFishCount; i++) {
			mFish[i].resetFish(pModeId, getRandomFish(), true, true);
		}
		
		mScoreTip1.reset();
		mScoreTip2.reset();
	}
	
	private int getRandomFish() {
		// Math.random returns a value in [0, 1), so the result runs from 0 to mFishTypeCount minus
		// one; with 7 types, 0.999 gives 6.
		return (int)(Math.random() * mFishTypeCount);
	}
	
	/**
	 * For these getters, any id other than HOOK_HOOK reads player two's hook or values.
	 */
	public float getHookPositionX(int pHookId) {
		return (pHookId == HOOK_HOOK ? mHook1.getCollisionX() : mHook2.getCollisionX());
	}
	
	public float getHookPositionY(int pHookId) {
		return (pHookId == HOOK_HOOK ? mHook1.getCollisionY() : mHook2.getCollisionY());
	}
	
	public float getCaughtWeight(int pHookId) {
		return (pHookId == HOOK_HOOK ? mCaughtFishWeight1 : mCaughtFishWeight2);
	}
	
	public int getCaughtMoney(int pHookId) {
		return (pHookId == HOOK_HOOK ? mCaughtFishMoney1 : mCaughtFishMoney2);
	}
	
	/* Check collision */
	public boolean checkCollision(float pHookPointX0, float pHookPointY0, int pHookId) {
		// Points at or above mMinFishY cannot hit a fish. Otherwise, the first uncaught fish that
		// collides is taken, so one call catches at most one fish.
		if (pHookPointY0 > mMinFishY) {
			for (int i = 0; i < mFishCount; i++) {
				if (mFish[i].isCaught())
					continue;
				if (checkCollision(pHookPointX0, pHookPointY0, mFish[i].getRadius(),
						mFish[i].getCollisionPointsX0(), 
						mFish[i].getCollisionPointsY0(), 
						mFish[i].getCollisionPointsX1(), 
						mFish[i].getCollisionPointsY1())) {
					/* Set the fish caught */
					mFish[i].setFishCaught(pHookId);
					/* Set the hook caughted fish */
					if (pHookId == HOOK_HOOK) {
						mHook1.setCaughtFishId(mFish[i].getId());
						mCaughtFishWeight1 = mFish[i].getWeight();
						mCaughtFishMoney1 = mFish[i].getMoney();
					} else {
						mHook2.setCaughtFishId(mFish[i].getId());
						mCaughtFishWeight2 = mFish[i].getWeight();
						mCaughtFishMoney2 = mFish[i].getMoney();
					}
					return true;
				}
			}
		}
		return false;
	}
	
	/* Point against a capsule: the segment between the collision points, widened by the radius */
	private boolean checkCollision(float pPointX0, float pPointY0,
			float pRadius,
			float pCollisionPointsX0, float pCollisionPointsY0,
			float pCollisionPointsX1, float pCollisionPointsY1) {
		// The middle case measures only the vertical distance from Y0 while the point lies within
		// the x span; past either end, the squared distance to that endpoint is compared with the
		// squared radius. Example with radius 10 and endpoints (0,50) and (40,50): point (45,56)
		// lies past X1 and gives 25+36=61 < 100, so it hits. Point (20,62) is 12 away vertically,
		// so it misses.
		if ((pPointX0 >= pCollisionPointsX0) && (pPointX0 <= pCollisionPointsX1) 
				&& Math.abs(pPointY0 - pCollisionPointsY0) < pRadius) {
			return true;
		} else if (pPointX0 < pCollisionPointsX0) {
			return (pPointX0 - pCollisionPointsX0)*(pPointX0 - pCollisionPointsX0) + (pPointY0 - pCollisionPointsY0)*(pPointY0 - pCollisionPointsY0) < pRadius*pRadius;
		} else if (pPointX0 > pCollisionPointsX1) {
			return (pPointX0 - pCollisionPointsX1)*(pPointX0 - pCollisionPointsX1) + (pPointY0 - pCollisionPointsY1)*(pPointY0 - pCollisionPointsY1) < pRadius*pRadius;
		}
		return false;
	}
	
	
	
	public int getNextFishIndex() {
		return getRandomFish();
	}
	
	/**
	 * The caller computes the streak; it is stored here and read by releaseCaughtFish when the
	 * bonus is worked out.
	 */
	public void setConsecutiveCatches(int pConsecutiveCatches, int pHookId) {
		if (pHookId == HOOK_HOOK) {
			mConsecutiveCatches1 = pConsecutiveCatches;
			mCatchesText1.setIntValue(mConsecutiveCatches1);
		} else {
			mConsecutiveCatches2 = pConsecutiveCatches;
			mCatchesText2.setIntValue(mConsecutiveCatches2);
		}
	}
	
	public void setHasSound(boolean pHasSound) {
		mHasSound = pHasSound;
		// Turning sound off pauses only mSoundUp; a money sound already playing runs to its end.
		if (!mHasSound) {
			if (mSoundUp.isPlaying()) {
				mSoundUp.pause();
			}
		}
	}
	
	public void setHasVibrate(boolean pHasVibrate) {
		mHasVibrate = pHasVibrate;
	}
	
	public void doVibrate() {
		if (mHasVibrate) {
			// Vibrates for 50 milliseconds, and only while vibration is enabled.
			mVibrator.vibrate(50);
		}
	}
	
	public void playMoneySound() {
		if (mHasSound) {
			// Rewinding first makes quick successive catches replay the clip from its start.
			mSoundMoney.seekTo(0);
			mSoundMoney.start();
		}		
	}
	
	public void releaseCaughtFish(int pFishId, int pHookId) {
		if (pHookId == HOOK_HOOK) {
			/* Play money sound */
			playMoneySound();
			/* Bonus */
			mConsecutiveCatchesTmp1 = (mConsecutiveCatches1 - 2);
			mBonusMoney1 =  (mConsecutiveCatchesTmp1 > 0 ? (mConsecutiveCatchesTmp1 * (mConsecutiveCatchesTmp1 + 4)) : 0);
			/* Add money */
			mMoney1 += mCaughtFishMoney1 + mBonusMoney1;
			/* Set ScoreTip */
			mScoreTip1.setScoreAndStartMove(mCaughtFishMoney1, mBonusMoney1);
			/* Update Text */
			mMoneyText1.setIntValue(mMoney1);
			/* Reset caught fish weight and money */
			mCaughtFishWeight1 = 0f;
			mCaughtFishMoney1 = 0;
			/* Reset the fish */
			mFish[pFishId].releaseCaughtFish();
		} else {
			/* Play money sound */
			playMoneySound();
			/* Bonus */
			mConsecutiveCatchesTmp2 = (mConsecutiveCatches2 - 2);
			mBonusMoney2 =  (mConsecutiveCatchesTmp2 > 0 ? (mConsecutiveCatchesTmp2 * (mConsecutiveCatchesTmp2 + 4)) : 0);
			/* Add money */
			mMoney2 += mCaughtFishMoney2 + mBonusMoney2;
			/* Set ScoreTip */
			mScoreTip2.setScoreAndStartMove(mCaughtFishMoney2, mBonusMoney2);
			/* Update Text */
			mMoneyText2.setIntValue(mMoney2);
			/* Reset caught fish weight and money */
			mCaughtFishWeight2 = 0f;
			mCaughtFishMoney2 = 0;
			/* Reset the fish */
			mFish[pFishId].releaseCaughtFish();
		}
	}
	
	@Override
	public void update(float pSecondsElapsed) {
		// Score tips animate even while paused, so a tip started just before time-up still
		// finishes.
		mScoreTip1.update(pSecondsElapsed);
		mScoreTip2.update(pSecondsElapsed);
		if (!mGamePaused) {
			
			/* Update hooks */
			mHook1.update(pSecondsElapsed);
			mHook2.update(pSecondsElapsed);
			
			/* Update fish */
			for (int i = 0; i < mFishCount; i++) {
				mFish[i].update(pSecondsElapsed);
			}
			
			/* Update time */
			mTime -= pSecondsElapsed;
			// Ceiling keeps the display at 1 until the time actually reaches zero; the clamp stops
			// an overshoot showing -1.
			mTimeValue = (int) Math.ceil(mTime);
			mTimeValue = (mTimeValue < 0 ? 0 : mTimeValue);
			mTimeText1.setIntValue(mTimeValue);
			mTimeText2.setIntValue(mTimeValue);
			// onTimeUp pauses the game, so this branch is not reached on later frames and the
			// dialog is posted once.
			if (mTime <= 0) {
				onTimeUp();
			}
		}
		
		mDelayRunnableHandler.update(pSecondsElapsed);
	}
	
	protected void onTimeUp() {
		// The game pauses first so nothing moves during the delay, and the dialog gets both totals
		// before it is shown.
		pauseGame();
		
		mPassDialog.resetDialog(mMoney1, mMoney2);
		
		postDelayRunnable(mPassDelayRunnable);
	}
	
	public void postDelayRunnable(Runnable pRunnable) {
		mDelayRunnableHandler.setRunnable(pRunnable);
	}
	
	
	/**
	 * Drops the open dialog and clears the paused flag before switching to the menu scene.
	 */
	public void backToMenu() {
		removeChildScene();
		resumeGame();
		mGame.nextScene(Game.SceneType.MENU_SCENE);
	}
	
	@Override
	public void draw(Canvas pCanvas) {
		/* Draw background */
		pCanvas.drawColor(mBackgroundColor);
		pCanvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
		
		/* Draw line */
		pCanvas.drawRect(mBottomRect, mPaint);
		
		mBottomText.draw(pCanvas);
		
		/* Draw hook */
		mHook1.draw(pCanvas);
		mHook2.draw(pCanvas);
		
		/* Draw fish */
		for (int i = 0; i < mFishCount; i++) {
			mFish[i].draw(pCanvas);
		}
		
		/* Draw 1P Text */
		mModeText1.draw(pCanvas);
		mTimeText1.draw(pCanvas);
		mMoneyText1.draw(pCanvas);
		mCatchesText1.draw(pCanvas);
		/* Draw 2P Text */
		pCanvas.save();
		pCanvas.rotate(180, mCenterX, mCenterY);
		mModeText2.draw(pCanvas);
		mTimeText2.draw(pCanvas);
		mMoneyText2.draw(pCanvas);
		mCatchesText2.draw(pCanvas);
		pCanvas.restore();
		
		/* Draw ScoreTip */
		mScoreTip1.draw(pCanvas);
		/* 2p ScoreTip */
		if (mScoreTip2.getEnable()) {
			pCanvas.save();
			pCanvas.rotate(180, mCenterX, mCenterY);
			mScoreTip2.draw(pCanvas);
			pCanvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(int pAction, float pX, float pY) {
		// The base scene gets the event first, for example an open dialog. Otherwise, a press
		// above center Y goes to player two's hook and any other press to player one's. The event
		// is always reported as handled.
		if (!super.onTouchEvent(pAction, pX, pY)) {
			if (pAction == MotionEvent.ACTION_DOWN) {
				if (pY < mCenterY) {
					/* Dispatch the touch event to the hook2 */
					mHook2.onTouchDown();
				} else {
					/* Dispatch the touch event to the hook1 */
					mHook1.onTouchDown();
				}
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, int pAction) {
		// An open child scene gets every key. Back opens the pause dialog; Menu builds the options
		// dialog once, then resets and reuses it.
		if (mChildScene != null) {
			return mChildScene.onKeyDown(pKeyCode, pAction);
		} else {
			if (pAction == KeyEvent.ACTION_DOWN && pKeyCode == KeyEvent.KEYCODE_BACK) {
				showPauseGame();
				return true;
			} else if (pAction == KeyEvent.ACTION_DOWN && pKeyCode == KeyEvent.KEYCODE_MENU) {
				if (mOptionsDialog == null) {
					mOptionsDialog = new OptionsDialog(mGame, this, 
							mShadowBitmap, mOptionUnselected, mOptionSelected, 
							mWidthPixels, mHeightPixels, mTypeface) {
						@Override
						public void onDialogShow() {
							pauseGame();
						}
						@Override
						public void onDialogCancel() {
							resumeGame();
						}
					};
				}
				mOptionsDialog.resetState();
				setChildScene(mOptionsDialog);
				mOptionsDialog.onDialogShow();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Both replay and playNextLevel restart the round in the current mode.
	 */
	public void replay() {
		resetGame(mModeId);
	}
	
	public void playNextLevel() {
		resetGame(mModeId);
	}
	
	public void showPauseGame() {
		// Built on first use and reused; showing it pauses the game, and cancelling it resumes the
		// game.
		if (mPauseDialog == null) {
			mPauseDialog = new PauseDialog(this, 
					mShadowBitmap, mWidthPixels, mHeightPixels, mTypeface) {
				@Override
				public void onDialogShow() {
					pauseGame();
				}
				@Override
				public void onDialogCancel() {
					resumeGame();
				}
			};
		}
		setChildScene(mPauseDialog);
		mPauseDialog.onDialogShow();
	}
	
	public void pauseGame() {
		mGamePaused = true;
		
		// resumeGame clears only the flag, so a paused up sound is not restarted.
		if (mSoundUp.isPlaying()) {
			mSoundUp.pause();
		}
	}
	
	public void resumeGame() {
		mGamePaused = false;
	}

	@Override
	public boolean onMultiTouchEvent(MotionEvent pMotionEvent) {
		// The base scene is offered only the primary pointer. The index of the pointer that went
		// down is taken from the action bits, so a second finger on the other half still drives
		// the correct hook; move and up events are ignored.
		if (!super.onTouchEvent(pMotionEvent.getAction(),pMotionEvent.getX(), pMotionEvent.getY())) {
			int action = pMotionEvent.getAction() & MotionEvent.ACTION_MASK;
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				int pointerIndex = (pMotionEvent.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				float eY = pMotionEvent.getY(pointerIndex);
				
				if (eY < mCenterY) {
					/* Dispatch the touch event to the hook2 */
					mHook2.onTouchDown();
				} else {
					/* Dispatch the touch event to the hook1 */
					mHook1.onTouchDown();
				}
			}
		}
		return true;
	}
	
	public int getAdHeight() {
		return mGame.getAdHeight();
	}
	
	@Override
	public void onDestroy() {
		// Pausing also stops mSoundUp when the scene is destroyed.
		super.onDestroy();
		pauseGame();
	}
	
	@Override
	public void onPause() {
		// Going to the background opens the pause dialog, so play does not continue until the
		// player resumes.
		super.onPause();
		showPauseGame();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
