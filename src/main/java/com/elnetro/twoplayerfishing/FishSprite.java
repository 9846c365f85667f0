/*
 * A fish sprite that swims horizontally across a vertical band of the screen at a speed and
 * animation rate looked up by game mode and fish kind. When it passes a boundary beyond either
 * screen edge, it respawns as the kind GameScene.getNextFishIndex returns, at a random height and
 * edge. Once setFishCaught is called, it stops swimming and follows that hook, drawn with the
 * kind's caught bitmap. Its collision points are refreshed after every move so that GameScene can
 * read them.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zalbevo.engine.AnimatedSprite;

public class FishSprite extends AnimatedSprite {
	/**
	 * Sprite sheet grid: frames 0 to 6 are used when moving left and 7 to 13 when moving right.
	 */
	private static final int mCols = 7;
	private static final int mRows = 2;
	
	private final int mFishId;
	private final GameScene mGameScene;
	private final int mWidthPixels;
	private final int mHeightPixels;
	private final int mHalfWidthPixels;
	/**
	 * Respawn heights are chosen so the whole fish stays inside mMinY..mMaxY.
	 */
	private final float mMinY;
	private final float mMaxY;

	private int mCurrentFishIndex;

	private boolean mMoveRight;
	private Bitmap mCaughtBitmap;
	private float mCaughtOffsetX;
	private float mCaughtOffsetY;
	
	private float mCollisionPointsX0;
	private float mCollisionPointsY0;
	private float mCollisionPointsX1;
	private float mCollisionPointsY1;
	
	/**
	 * A swimming fish whose left edge passes outside this range is respawned.
	 */
	private float mBoundaryMinX;
	private float mBoundaryMaxX;
	
	private final int mMinXOffset = 5;
	
	private int mModeId;
	
	private float mWeight;
	private int mMoney;
	private float mCollisionRadius;
	
	private int mDuration = 300;
	
	private boolean mBeenCaught;
	
	/**
	 * Stays -1 until setFishCaught sets it.
	 */
	private int mHookId;
	
	/**
	 * Cleared during resetFish so that update does nothing while the fields are being changed.
	 */
	private boolean mRunning;
	
	public FishSprite(final int pFishId, final GameScene pGameScene, final int pWidthPixels, final int pHeightPixels, 
			final int pFishIndex, final float pX, final float pY, final boolean pMoveRight, final float pMinY, final float pMaxY, final int pModeId) {
		super(pX, pY, pGameScene.mFishBitmaps[pFishIndex], mRows, mCols);

		this.mFishId = pFishId;
		
		this.mGameScene = pGameScene;
		this.mWidthPixels = pWidthPixels;
		this.mHeightPixels = pHeightPixels;
		this.mHalfWidthPixels = (int) (mWidthPixels * 0.5f);
		this.mMinY = pMinY;
		this.mMaxY = pMaxY;

		this.mCurrentFishIndex = pFishIndex;
		this.mMoveRight = pMoveRight;
		this.mCaughtBitmap = this.mGameScene.mFishCaughtBitmaps[mCurrentFishIndex];
		this.mCaughtOffsetX = Global.FISH_CAUGHT_OFFSET_X[mCurrentFishIndex];
		this.mCaughtOffsetY = Global.FISH_CAUGHT_OFFSET_Y[mCurrentFishIndex];
		
		this.mBoundaryMinX = -mWidth - mMinXOffset;
		this.mBoundaryMaxX = mWidthPixels + mWidth + mMinXOffset;
		
		// speed and duration tables hold 7 entries per mode
		this.mModeId = pModeId;
		// Index is mode times FISH_TYPE_COUNT plus kind, so mode 1, kind 3 reads entry
		// FISH_TYPE_COUNT + 3.
		this.mVelocityX = Global.FISH_SPEED[mModeId * Global.FISH_TYPE_COUNT + mCurrentFishIndex];
		this.mDuration = Global.FISH_DURATION[mModeId * Global.FISH_TYPE_COUNT + mCurrentFishIndex];
		// Weight scales with screen height relative to 480 px, so it doubles on a 960 px tall
		// screen.
		this.mWeight = Global.FISH_WEIGHT[mCurrentFishIndex] * mHeightPixels / 480f;
		this.mMoney = Global.FISH_MONEY[mCurrentFishIndex];
		this.mCollisionRadius = Global.FISH_COLLISION_RADIUS[mCurrentFishIndex];
		
		// Must come after mCollisionRadius is set, because the points are inset by it.
		refreshCollisionPoints();	// update collision points

		this.mBeenCaught = false;
		
		this.mRunning = true;
		
		this.mHookId = -1;
	}
	
	public int getId() {
		return this.mFishId;
	}

	public boolean isCaught() {
		return this.mBeenCaught;
	}
	
	public void resetFish(final int pModeId, final int pFishIndex, final boolean pFullyRandomX, final boolean pNeedPreUpdate) {
		// Placed by the size of the kind it is reset to, which may differ from the current one.
		final Bitmap fishBitmap = mGameScene.mFishBitmaps[pFishIndex];
		final float fishY = getRandomY(fishBitmap.getHeight() / mRows);	// get random y
		final float fishX;
		if (pFullyRandomX) {
			fishX = getFullyRandomX(fishBitmap.getWidth() / mCols);
		} else {
			fishX = getRandomX(fishBitmap.getWidth() / mCols);	// get random x
		}

		// The fish heads toward the screen centre: on a 480 px wide screen, x = -55 is left of
		// 240, so it moves right, and x = 485 moves left.
		resetFish(pModeId, pFishIndex, fishX, fishY, (fishX < mHalfWidthPixels), pNeedPreUpdate);
	}
	
	public void resetFish(final int pModeId, final int pFishIndex, final float pX, final float pY, final boolean pMoveRight, final boolean pNeedPreUpdate) {
		// Stopping first keeps update from moving the fish while its kind, position and speed
		// change.
		this.mRunning = false;
		super.stopAnimation();
		
		this.mModeId = pModeId;
		
		// The sheet and the kind's caught data are only swapped when the kind changes; the
		// position is set below in either case.
		if (pFishIndex != mCurrentFishIndex) {
			super.resetAnimatedSprite(pX, pY, mGameScene.mFishBitmaps[pFishIndex], mRows, mCols);
			mCurrentFishIndex = pFishIndex;
			mCaughtBitmap = mGameScene.mFishCaughtBitmaps[mCurrentFishIndex];
			mCaughtOffsetX = Global.FISH_CAUGHT_OFFSET_X[mCurrentFishIndex];
			mCaughtOffsetY = Global.FISH_CAUGHT_OFFSET_Y[mCurrentFishIndex];
			mCollisionRadius = Global.FISH_COLLISION_RADIUS[mCurrentFishIndex];
		}
		
		mBoundaryMinX = -mWidth - mMinXOffset;
		mBoundaryMaxX = mWidthPixels + mMinXOffset;
		
		this.mMoveRight = pMoveRight;
		
		float tmpX = pX;
		// An x outside the bounds is moved to the entry edge for its direction: the left bound
		// when moving right, the right bound when moving left.
		if (tmpX < mBoundaryMinX || tmpX > mBoundaryMaxX) {
			if (this.mMoveRight) {
				tmpX = mBoundaryMinX;
			} else {
				tmpX = mBoundaryMaxX;
			}
		}

		super.setPosition(tmpX, pY);
		this.refreshCollisionPoints();
		
		this.mVelocityX = Global.FISH_SPEED[mModeId * Global.FISH_TYPE_COUNT + mCurrentFishIndex];
		this.mDuration = Global.FISH_DURATION[mModeId * Global.FISH_TYPE_COUNT + mCurrentFishIndex];
		this.mWeight = Global.FISH_WEIGHT[mCurrentFishIndex] * mHeightPixels / 480f;
		this.mMoney = Global.FISH_MONEY[mCurrentFishIndex];
		
		this.mBeenCaught = false;
		
		// Velocity sign and frame range both follow the direction.
		if (mMoveRight) {
			super.setVelocity(mVelocityX, 0);
			super.animation(7, 13, mDuration, -1, null);
		} else {
			super.setVelocity(-mVelocityX, 0);
			super.animation(0, 6, mDuration, -1, null);
		}

		this.mRunning = true;
		
		// Passes one second to the base update right away, moving and animating the fish before
		// its first frame.
		if (pNeedPreUpdate) {
			super.update(1.0f);
		}
	}
	
	/**
	 * Both points share one y, one radius below the top, and sit one radius in from each side. For
	 * x 100, width 80 and radius 10, X0 is 110 and X1 is 170.
	 */
	private void refreshCollisionPoints() {
		this.mCollisionPointsX0 = mX + mCollisionRadius;
		this.mCollisionPointsX1 = mX + mWidth - mCollisionRadius;
		
		this.mCollisionPointsY0 = mY + mCollisionRadius;
		this.mCollisionPointsY1 = this.mCollisionPointsY0;
	}

	public float getWeight() {
		return this.mWeight;
	}

	public int getMoney() {
		return this.mMoney;
	}

	public void setFishCaught(final int pHookId) {
		// From here update makes the fish follow this hook instead of swimming.
		this.mBeenCaught = true;
		this.mHookId = pHookId;
	}

	public void releaseCaughtFish() {
		if (this.mBeenCaught) {
			// move to another position
			resetFish(mModeId, mGameScene.getNextFishIndex(), false, false);
		}
	}
	
	public float getRadius() {
		return this.mCollisionRadius;
	}
	
	public float getCollisionPointsX0() {
		return mCollisionPointsX0;
	}
	
	public float getCollisionPointsY0() {
		return mCollisionPointsY0;
	}
	
	public float getCollisionPointsX1() {
		return mCollisionPointsX1;
	}

	public float getCollisionPointsY1() {
		return mCollisionPointsY1;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//////////////////// PRIVATE FUNCTIONS
	///////////////////////////////////////////////////////////////////////////////////////
	private float getRandomX(final float pFishWidth) {
		// Even odds of starting just off the right edge or just off the left edge. Both values lie
		// within resetFish's bounds, so they are not clamped.
		return (Math.random() * 1000) > 500 ? (mWidthPixels + mMinXOffset) : (-pFishWidth - mMinXOffset);
	}

	private float getFullyRandomX(final float pFishWidth) {
		// Gives x between half a fish width and the screen width minus half a fish width.
		return (float) (Math.random() * (mWidthPixels - pFishWidth) + 0.5f * pFishWidth);
	}
	
	private float getRandomY(final float pFishHeight) {
		final float fishY = (float) (Math.random() * (mMaxY - mMinY) + mMinY);
		// A fish that would reach below mMaxY is raised so its bottom is at mMaxY; if the band is
		// shorter than the fish, this puts its top above mMinY.
		return (fishY + pFishHeight) <= mMaxY ? fishY : (mMaxY - pFishHeight);
	}
	///////////////////////////////////////////////////////////////////////////////////////
	//////////////////// OVERRIDE FUNCTIONS
	///////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void update(final float pSecondsElapsed) {
		if (!mRunning) {
			return;
		}
		
		if (!mBeenCaught) {
			super.update(pSecondsElapsed);
			
			refreshCollisionPoints();
			
			// reset in fish x position
			if (super.mX > mBoundaryMaxX || super.mX < mBoundaryMinX) {
				// Respawns as the next kind, at a random edge and height.
				resetFish(mModeId, mGameScene.getNextFishIndex(), false, false);
			}
		} else {
			// hook 0 is the left player's hook
			if (mHookId == mGameScene.HOOK_HOOK) {
				// The caught fish's top-left corner is set at an offset from the hook: subtracted
				// for this hook and added for the other, to match the other hook's 180 degree
				// drawing.
				super.setPosition(mGameScene.getHookPositionX(mHookId) - mCaughtOffsetX, mGameScene.getHookPositionY(mHookId) - mCaughtOffsetY);
			} else {
				super.setPosition(mGameScene.getHookPositionX(mHookId) + mCaughtOffsetX, mGameScene.getHookPositionY(mHookId) + mCaughtOffsetY);
			}
			refreshCollisionPoints();
		}
	}
	
	@Override
	public void draw(final Canvas pCanvas) { 
		if (!mBeenCaught) {
			super.draw(pCanvas);
		} else {
			if (mHookId == mGameScene.HOOK_HOOK) {
				pCanvas.drawBitmap(mCaughtBitmap, super.mX, super.mY, null);
			} else {
				pCanvas.save();
				// Rotating about the top-left corner makes the image extend up and left of it,
				// which is why the other hook adds the offsets.
				pCanvas.rotate(180, super.mX, super.mY);
				pCanvas.drawBitmap(mCaughtBitmap, super.mX, super.mY, null);
				pCanvas.restore();
			}
		}
	}
}
