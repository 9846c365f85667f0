/*
 * Simulates one fishing hook hanging from a pivot. It swings like a pendulum until touched, then
 * travels straight along the line's angle into the water and back up, more slowly with a catch,
 * and resumes swinging at line length. Each update picks hookRotateMove or hookTranslationMove,
 * commits the mTmpX1/mTmpY1 result, and maps the hook head through a rotate-then-translate matrix
 * to get the collision point. GameScene is asked for collisions during the descent, and it
 * receives the catch streak and the fish release when the hook returns.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.zalbevo.engine.MathUtil;

public class Hook {
    private final GameScene mGameScene;

    private final Bitmap mHookBitmap;

    private final int mWidthPixels;
    private final int mHeightPixels;
    private final float mMaxBoundaryX;
    private final float mMinBoundaryX;
    private final float mMaxBoundaryY;

    /**
     * Hook head point in bitmap coordinates; it is mapped to screen space on every step and used
     * as the collision point.
     */
    private final float mHookHeadOffsetX = 4.5f;
    private final float mHookHeadOffsetY = 26.0f;
    private final float[] mBaseHookHeadPoints;
    private float[] mHookHeadPoints;

    private final Paint mPaint;

    private final float mX0;
    private final float mY0;
    private float mRadius;

    private final float mBaseX1;
    private final float mBaseY1;
    private float mX1;
    private float mY1;
    private float mX;
    private float mY;

    private final float mRotateCenterX;
    private final float mRotateCenterY;

    private float mGravity;
    private final float mMaxAngle;
    private final float mMaxRadian;
    private float mMaxVelocity;

    private float mTime;
    /**
     * Swing time advances by this fixed step on each update call, not by the elapsed seconds.
     */
    private final float mTimeSpan = 0.031f;

    private float mTmpX1;
    private float mTmpY1;
    private float mAngle;

    private boolean mMoveLeft;
    private boolean mMoveUp;

    private float mStartPointX;
    private float mStartVelocity;

    private float mCurrentVelocity;
    private float mDisplacementX;

    private boolean isCaughtFish;
    private boolean isRotate;
    private boolean isRunning;

    private float mCaughtFishWeight;

    private Matrix mHookHeadPointsMatrix;

    private final float mHookDownSpeed;
    private boolean mHookDownToWater;

    private int mConsecutiveCatches;
    private final int mHookId;
    private int mCaughtFishId;

    public Hook(GameScene pGameScene, int pWidthPixels, int pHeightPixels, Bitmap pHookBitmap,
                float pX, float pY, float pRotateCenterX, float pRotateCenterY,
                float pRadius, float pMaxAngle, int pModeId) {
        mHookId = pGameScene.HOOK_HOOK;
        mGameScene = pGameScene;
        mHookBitmap = pHookBitmap;
        mRadius = pRadius;
        mWidthPixels = pWidthPixels;
        mHeightPixels = pHeightPixels;
        // The hook may not go below the area above the ad, and may travel 200 px past either side
        // of the screen before it counts as out of bounds.
        mMaxBoundaryY = mHeightPixels - pGameScene.getAdHeight();
        mMinBoundaryX = -200.0f;
        mMaxBoundaryX = mWidthPixels + 200;
        // Pixels moved per update along the line; about 14 px on a 480 px high screen.
        mHookDownSpeed = mHeightPixels * 0.029166f;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(0.5f);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);

        mX0 = pX;
        mY0 = pY;
        mBaseX1 = mX0;
        mBaseY1 = mY0 + mRadius;

        mMaxAngle = pMaxAngle;
        mMaxRadian = (float) MathUtil.angleToRadian(mMaxAngle);

        mRotateCenterX = pRotateCenterX;
        mRotateCenterY = pRotateCenterY;

        mBaseHookHeadPoints = new float[]{mHookHeadOffsetX, mHookHeadOffsetY};
        mHookHeadPoints = new float[2];
        mHookHeadPointsMatrix = new Matrix();

        reset(pModeId);
    }

    public void setCaughtFishId(int pFishId) {
        mCaughtFishId = pFishId;
    }

    public void reset(int pModeId) {
        isRunning = true;
        isRotate = true;
        isCaughtFish = false;
        mConsecutiveCatches = 0;
        mCaughtFishWeight = 0.0f;

        mGravity = Global.HOOK_GRAVITY[pModeId];
        mMoveLeft = true;
        mMoveUp = true;
        mHookDownToWater = false;
        mAngle = 0.0f;
        // Pendulum energy balance: the speed at the bottom after falling from mMaxAngle is sqrt(2
        // g r (1 - cos θ)). With gravity 450, radius 100 and 60 degrees, this is sqrt(45000),
        // about 212.
        mMaxVelocity = (float) Math.sqrt(2.0f * mGravity * mRadius * (1.0f - Math.cos(mMaxRadian)));

        // Restarts at the rest point, moving left and upward at full speed, and rebuilds the head
        // point so that collisions are correct before the first update.
        mX1 = mBaseX1;
        mY1 = mBaseY1;
        mX = mX1 - mRotateCenterX;
        mY = mY1 - mRotateCenterY;
        mTime = 0.0f;
        mStartPointX = mX1;
        mStartVelocity = mMaxVelocity;

        mHookHeadPointsMatrix.reset();
        mHookHeadPointsMatrix.postRotate(-mAngle, mRotateCenterX, mRotateCenterY);
        mHookHeadPointsMatrix.postTranslate(mX, mY);
        mHookHeadPointsMatrix.mapPoints(mHookHeadPoints, mBaseHookHeadPoints);
    }

    public float getMaxY() {
        return mBaseY1 + mHookBitmap.getHeight();
    }

    public void update(float pSecondsElapsed) {
        if (isRunning) {
            if (isRotate) {
                hookRotateMove();

                // The atan of the horizontal over the vertical offset gives the line's angle from
                // vertical in degrees, positive when the hook is right of the pivot; draw and the
                // matrix rotate by its negative.
                mAngle = (float) MathUtil.radianToAngle(Math.atan((mTmpX1 - mX0) / (mTmpY1 - mY0)));
                mTime += mTimeSpan;
            } else {
                hookTranslationMove();
            }

            mX1 = mTmpX1;
            mY1 = mTmpY1;
            mX = mX1 - mRotateCenterX;
            mY = mY1 - mRotateCenterY;
            mHookHeadPointsMatrix.reset();
            mHookHeadPointsMatrix.postRotate(-mAngle, mRotateCenterX, mRotateCenterY);
            mHookHeadPointsMatrix.postTranslate(mX, mY);
            mHookHeadPointsMatrix.mapPoints(mHookHeadPoints, mBaseHookHeadPoints);

            // Check for a fish at the hook head position.
            if (!isRotate && mHookDownToWater) {
                // Collisions are tested only while descending; a hit ends the descent, so the next
                // translation step starts rising, slowed by the catch weight.
                if (mGameScene.checkCollision(mHookHeadPoints[0], mHookHeadPoints[1], mHookId)) {
                    isCaughtFish = true;
                    mHookDownToWater = false;
                    mCaughtFishWeight = mGameScene.getCaughtWeight(mHookId);

                    mGameScene.doVibrate();
                }
            }
        }
    }

    /**
     * Horizontal motion is treated as uniform acceleration, slowing while rising and speeding up
     * while falling; y then comes from the lower half of the circle around the pivot.
     */
    public void hookRotateMove() {
        if (mMoveUp) {
            mDisplacementX = mStartVelocity * mTime - mTime * 0.5f * mTime * mGravity;
            mCurrentVelocity = mStartVelocity - mGravity * mTime;
        } else {
            mDisplacementX = mStartVelocity * mTime + mTime * 0.5f * mTime * mGravity;
            mCurrentVelocity = mStartVelocity + mGravity * mTime;
        }

        if (mMoveLeft) {
            mTmpX1 = mStartPointX - mDisplacementX;
        } else {
            mTmpX1 = mStartPointX + mDisplacementX;
        }

        // Crossing the rest x while falling keeps the horizontal direction but switches to rising
        // at full speed, so each half swing starts from the bottom.
        if ((mMoveLeft && !mMoveUp && mTmpX1 <= mBaseX1) ||
                (!mMoveLeft && !mMoveUp && mTmpX1 >= mBaseX1)) {
            mTmpX1 = mBaseX1;

            mMoveUp = !mMoveUp;
            mStartPointX = mBaseX1;
            mTime = 0.0f;
            mStartVelocity = mMaxVelocity;
        }

        mTmpY1 = (float) Math.sqrt(mRadius * mRadius - (mTmpX1 - mX0) * (mTmpX1 - mX0)) + mY0;

        // Zero velocity marks the peak, so the direction reverses and the fall starts there at
        // zero speed. At speed 212 and gravity 450, this happens after about 0.47 s (about 15
        // steps) and 50 px out.
        if (mCurrentVelocity <= 0.0f) {
            mMoveLeft = !mMoveLeft;
            mMoveUp = !mMoveUp;
            mStartPointX = mTmpX1;
            mTime = 0.0f;
            mStartVelocity = 0.0f;
        }
    }

    /**
     * Moves along the line's fixed angle: y steps by speed times cos, and x follows through tan so
     * the hook stays on that direction.
     */
    public void hookTranslationMove() {
        if (isRunning) {
            double rad = (float) MathUtil.angleToRadian(mAngle);

            if (mHookDownToWater) {
                mTmpY1 = (float) (mY1 + mHookDownSpeed * Math.cos(rad));
            } else if (isCaughtFish) {
                // A catch slows the rise by the fish weight; at 14 px per step, a weight of 12.5
                // leaves 1.5 px times cos.
                mTmpY1 = (float) (mY1 - (mHookDownSpeed - mCaughtFishWeight) * Math.cos(rad));
            } else {
                mTmpY1 = (float) (mY1 - mHookDownSpeed * Math.cos(rad));
            }
            mTmpX1 = (float) (mX1 + (mTmpY1 - mY1) * Math.tan(rad));

            // Past the bounds the hook stops descending, so it rises from here, and the catch
            // streak is reset to 0.
            if (mTmpY1 > mMaxBoundaryY || mTmpX1 < mMinBoundaryX || mTmpX1 > mMaxBoundaryX) {
                mHookDownToWater = false;
                mConsecutiveCatches = 0;
                mGameScene.setConsecutiveCatches(mConsecutiveCatches, mHookId);
            } else if (!mHookDownToWater && !isRotate &&
                    mTmpY1 <= mRadius * Math.cos(rad) + mY0) {
                // Back at line length while rising: a catch raises the streak and releases the
                // fish under mCaughtFishId. In either case the hook snaps onto the circle at its
                // current angle and resumes the swing state it left with.
                if (isCaughtFish) {
                    mConsecutiveCatches++;
                    mGameScene.setConsecutiveCatches(mConsecutiveCatches, mHookId);
                    mGameScene.releaseCaughtFish(mCaughtFishId, mHookId);
                }

                isCaughtFish = false;
                mCaughtFishWeight = 0.0f;

                isRotate = true;
                mTmpY1 = (float) (mRadius * Math.cos(rad) + mY0);
                mTmpX1 = (float) (mX0 + (mTmpY1 - mY0) * Math.tan(rad));
            }
        }
    }

    public float getCollisionX() {
        return mHookHeadPoints[0];
    }

    public float getCollisionY() {
        return mHookHeadPoints[1];
    }

    public void draw(Canvas pCanvas) {
        // Draws the line from the pivot to the hook end, then the bitmap translated and rotated
        // about its rotate centre; save and restore keep that transform off later drawing.
        pCanvas.drawLine(mX0, mY0, mX1, mY1, mPaint);

        pCanvas.save();
        pCanvas.translate(mX, mY);
        pCanvas.rotate(-mAngle, mRotateCenterX, mRotateCenterY);
        pCanvas.drawBitmap(mHookBitmap, 0f, 0f, mPaint);
        pCanvas.restore();
    }

    public void onTouchDown() {
        // Touch starts a descent only while swinging; taps during travel are ignored.
        if (isRotate) {
            isRotate = false;
            mHookDownToWater = true;
        }
    }
}
