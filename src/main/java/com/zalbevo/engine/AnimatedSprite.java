package com.zalbevo.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A sprite sheet of rows x cols equal frames, numbered row by row from 0. The velocity is in
 * pixels per update; the frames step by the elapsed time.
 */
public class AnimatedSprite {

	/**
	 * Told when an animation with a loop count has played all its loops.
	 */
	public interface AnimationListener {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	protected float mX;
	protected float mY;
	/* Size of one frame */
	protected int mWidth;
	protected int mHeight;
	protected float mVelocityX;
	protected float mVelocityY;

	private Bitmap mBitmap;
	private int mCols;

	private boolean mAnimationRunning;
	private int mCurrentFrame;
	private int mFirstFrame;
	private int mLastFrame;
	private float mFrameDuration;
	private float mFrameTime;
	private int mLoopCount;
	private int mLoopsDone;
	private AnimationListener mAnimationListener;

	private final Rect mSrcRect = new Rect();
	private final RectF mDstRect = new RectF();

	public AnimatedSprite(float pX, float pY, Bitmap pBitmap, int pRows, int pCols) {
		resetAnimatedSprite(pX, pY, pBitmap, pRows, pCols);
	}

	/**
	 * Takes another sheet and position; the animation is left as it is.
	 */
	public void resetAnimatedSprite(float pX, float pY, Bitmap pBitmap, int pRows, int pCols) {
		mBitmap = pBitmap;
		mCols = pCols;
		mWidth = pBitmap.getWidth() / pCols;
		mHeight = pBitmap.getHeight() / pRows;
		setPosition(pX, pY);
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	/**
	 * Plays frames pFirstFrame..pLastFrame, each pFrameDuration ms, pLoopCount times (-1: for
	 * ever); then it stays on the last frame and tells pAnimationListener, which may be null.
	 */
	public void animation(int pFirstFrame, int pLastFrame, int pFrameDuration, int pLoopCount,
			AnimationListener pAnimationListener) {
		mFirstFrame = pFirstFrame;
		mLastFrame = pLastFrame;
		mCurrentFrame = pFirstFrame;
		mFrameDuration = pFrameDuration;
		mFrameTime = 0;
		mLoopCount = pLoopCount;
		mLoopsDone = 0;
		mAnimationListener = pAnimationListener;
		mAnimationRunning = true;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void update(float pSecondsElapsed) {
		mX += mVelocityX;
		mY += mVelocityY;

		if (mAnimationRunning) {
			mFrameTime += pSecondsElapsed * 1000;
			while (mAnimationRunning && mFrameTime >= mFrameDuration) {
				mFrameTime -= mFrameDuration;
				if (mCurrentFrame < mLastFrame) {
					mCurrentFrame++;
				} else if (mLoopCount < 0 || ++mLoopsDone < mLoopCount) {
					mCurrentFrame = mFirstFrame;
				} else {
					mAnimationRunning = false;
					if (mAnimationListener != null) {
						mAnimationListener.onAnimationEnd(this);
					}
				}
			}
		}
	}

	public void draw(Canvas pCanvas) {
		final int left = (mCurrentFrame % mCols) * mWidth;
		final int top = (mCurrentFrame / mCols) * mHeight;
		mSrcRect.set(left, top, left + mWidth, top + mHeight);
		mDstRect.set(mX, mY, mX + mWidth, mY + mHeight);
		pCanvas.drawBitmap(mBitmap, mSrcRect, mDstRect, null);
	}
}
