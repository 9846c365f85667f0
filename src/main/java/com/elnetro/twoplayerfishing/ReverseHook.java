/*
 * Animates an upside-down pendulum hook: its axis point swings along the upper half of a circle
 * around (mX0, mY0), and on touch it travels out along the current rope angle, catches a fish on
 * collision and returns onto the circle. Each update either steps the swing (hookRotateMove) or
 * the straight travel (hookTranslationMove) into mTmpX1/mTmpY1, commits that as the axis position,
 * and rebuilds one matrix that places the collision head point the same way draw places the
 * bitmap. Catches, streaks, weights and vibration go through the shared GameScene.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.zalbevo.engine.MathUtil;

public class ReverseHook {
	private float mX0;//旋转中心的X坐标
	private float mY0;//旋转中心的Y坐标
	private float mX1;//挂钩图片的轴坐标的X坐标
	private float mY1;//挂钩图片的轴坐标的Y坐标
	private float mBaseX1;//拉钩竖直时，挂钩图片的轴坐标的X坐标
	private float mBaseY1;//拉钩竖直时，挂钩图片的轴坐标的Y坐标
	private float mX;//挂钩图片的X坐标
	private float mY;//挂钩图片的Y坐标
	private float mTmpX1;//挂钩图片的轴坐标的X坐标
	private float mTmpY1;//挂钩图片的轴坐标的Y坐标
	private float mRadius;//旋转半径
	private float mAngle;//旋转角度
	private float mMaxRadian;//最大偏角的弧度
	private float mMaxAngle;//最大偏角
	private float mRotateCenterX;//旋转中心相对于挂钩图片的X坐标
	private float mRotateCenterY;//旋转中心相对于挂钩图片的Y坐标
	private boolean mMoveLeft;//运动方向是否向左
	private boolean mMoveUp;//运动方向是否向上
	private float mTime;//时间
	private float mDisplacementX;//运动时的X坐标的位移
	private float mCurrentVelocity;//当前速度
	private float mMaxVelocity;//拉钩到最大偏角时的速度
	private float mStartPointX;//运动的初始X坐标
	private float mStartVelocity;//运动的初始速度
	private float mGravity;//重力加速度
	/**
	 * Head offsets are in unrotated bitmap coordinates and are mapped to screen space by
	 * mHookHeadPointsMatrix.
	 */
	private final float mHookHeadOffsetX = 4.5f;//用于检测碰撞的挂钩头部X坐标
	private final float mHookHeadOffsetY = 26.0f;//用于检测碰撞的挂钩头部Y坐标
	private float[] mHookHeadPoints;//用于检测碰撞的挂钩头部坐标
	private float[] mBaseHookHeadPoints;//用于检测碰撞的挂钩头部坐标
	private Matrix mHookHeadPointsMatrix;//用于检测碰撞的挂钩头部矩阵
	/**
	 * Swing time added on each update call, independent of pSecondsElapsed.
	 */
	private final float mTimeSpan = 0.031f;//计算结果前的时间
	private boolean mHookDownToWater;//挂钩是否下放并已到达水面
	private final float mHookDownSpeed;//挂钩下放速度
	private final float mMinBoundaryX;//挂钩下放的X坐标最小边界
	private final float mMinBoundaryY;//挂钩下放的Y坐标最小边界
	private final float mMaxBoundaryX;//挂钩下放的X坐标最大边界
	private final Bitmap mHookBitmap;//挂钩图片
	private final int mWidthPixels;//屏幕分辨率的宽度
	private final int mHeightPixels;//屏幕分辨率的高度
	private final Paint mPaint;//画笔
	private final int mHookId;//所属挂钩的Id
	private int mCaughtFishId;//抓获的鱼的Id
	private int mConsecutiveCatches;//连续抓获鱼的个数
	private float mCaughtFishWeight;//抓获鱼的重量
	private final GameScene mGameScene;//所属的GameScene

	private boolean isRotate;
	private boolean isCaughtFish;//是否已经抓获鱼
	private boolean isRunning;//是否正在进行
	public void setCaughtFishId(int pCaughtFishId) {
		this.mCaughtFishId = pCaughtFishId;
	}
	public ReverseHook(GameScene pGameScene, int pWidthPixels, int pHeightPixels, Bitmap pHookBitmap, float pX, float pY, float pRotateCenterX, float pRotateCenterY, float pRadius, float pMaxAngle,
			int pModeId){
		mGameScene = pGameScene;
		mHookId = pGameScene.HOOK_REVERSE;//GameScene中此挂钩的Id
		mHookBitmap = pHookBitmap;
		mRadius = pRadius;
		mWidthPixels = pWidthPixels;
		mHeightPixels = pHeightPixels;
		// Side limits lie 200 px beyond each screen edge; the upper limit is the screen top.
		mMinBoundaryX = 0 - 200;
		mMinBoundaryY = 0;
		mMaxBoundaryX = mWidthPixels + 200;//200像素的偏移量
		// Travel per update call, about 2.9% of screen height: 1920 px gives about 56 px per step.
		mHookDownSpeed = 0.029166f * mHeightPixels;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStrokeWidth(0.5f);
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mX0 = pX;
		mY0 = pY;
		mBaseX1 = mX0;
		// The resting axis point sits one radius straight above the centre, so the hook stands
		// inverted.
		mBaseY1 = mY0 - mRadius;
		mMaxAngle = pMaxAngle;
		mMaxRadian = (float)MathUtil.angleToRadian(mMaxAngle);
		mRotateCenterX = pRotateCenterX;
		mRotateCenterY = pRotateCenterY;
		mBaseHookHeadPoints = new float[]{
				mHookHeadOffsetX, mHookHeadOffsetY
		};
		mHookHeadPoints = new float[2];
		mHookHeadPointsMatrix = new Matrix();
		reset(pModeId);
	}
	
	public void reset(int pModeId) {
		isRunning = true;
		isRotate = true;
		isCaughtFish = false;
		mConsecutiveCatches = 0;
		mCaughtFishWeight = 0.0f;
		mGravity = Global.HOOK_GRAVITY[pModeId];//按模式设置拉钩的重力加速度
		mMoveLeft = true;
		mMoveUp = true;
		mHookDownToWater = false;
		mAngle = -180.0f;//初始值令拉钩倒竖
		// Speed at the vertical needed to reach mMaxAngle, v = sqrt(2gr(1 - cos θ)); since the
		// swing decelerates linearly in X it stops after v²/(2g) = r(1 - cos θ), so r = 100 and θ
		// = 60° stop it 50 px from the vertical.
		mMaxVelocity = (float)Math.sqrt(2 * mGravity * mRadius * (1 - Math.cos(mMaxRadian)));
		mX1 = mBaseX1;
		mY1 = mBaseY1;
		mX = mX1 - mRotateCenterX;
		mY = mY1 - mRotateCenterY;
		mTime = 0.0f;
		mStartPointX = mX1;
		mStartVelocity = mMaxVelocity;
		// Maps the head point now so getCollisionX/Y are valid before the first update.
		mHookHeadPointsMatrix.reset();
		mHookHeadPointsMatrix.postRotate(
       			-mAngle, 
       			mRotateCenterX, 
       			mRotateCenterY);
		mHookHeadPointsMatrix.postTranslate(mX, mY);
		mHookHeadPointsMatrix.mapPoints(mHookHeadPoints, mBaseHookHeadPoints);
	}
	/**
	 * Top edge of the bitmap while the hook stands vertical at rest.
	 */
	public float getMinY() {
		return mBaseY1 - mHookBitmap.getHeight();
	}
	
	public void update(float pSecondsElapsed) {
		if (isRunning) {
			if (isRotate) {//旋转运动
		        hookRotateMove();//计算旋转的位置
		        // mTmpY1 - mY0 is negative on the upper arc; a point straight above gives atan(0)
		        // - 180 = -180.
		        mAngle = (float)MathUtil.radianToAngle(Math.atan((mTmpX1 - mX0) / (mTmpY1 - mY0))) - 180;//计算值减180，得到倒竖方向的角度
		        mTime += mTimeSpan;//计算下一次的旋转位置前时间需提前一定的值。
			} else {//平移运动
				hookTranslationMove();//计算平移的位置
			}
			
			// The matrix is rebuilt from the committed position in the same rotate-then-translate
			// order draw uses, so the head point matches the drawn bitmap.
			mX1 = mTmpX1;
			mY1 = mTmpY1;
			mX = mX1 - mRotateCenterX;
			mY = mY1 - mRotateCenterY;
			mHookHeadPointsMatrix.reset();
			mHookHeadPointsMatrix.postRotate(
	       			-mAngle, 
	       			mRotateCenterX, 
	       			mRotateCenterY);
			mHookHeadPointsMatrix.postTranslate(mX, mY);
			mHookHeadPointsMatrix.mapPoints(mHookHeadPoints, mBaseHookHeadPoints);
			
			// Tested only while still extending and after remapping; a hit switches the hook to
			// returning.
			if (!isRotate && mHookDownToWater) {//是否沉下
				if (mGameScene.checkCollision(getCollisionX(), getCollisionY(), mHookId)) {//是否已经碰到鱼
					isCaughtFish = true;//挂钩抓获鱼
					mHookDownToWater = false;
					mCaughtFishWeight = mGameScene.getCaughtWeight(mHookId);
					mGameScene.doVibrate();
				}
			}
		}
	}
	/**
	 * Treats the swing as X motion with constant acceleration mGravity, decelerating upward and
	 * accelerating downward from mStartVelocity; Y is then put on the circle.
	 */
	public void hookRotateMove() {//旋转运动
		if (mMoveUp) {//向上运动
			mDisplacementX = mStartVelocity * mTime - 0.5f * mTime * mTime * mGravity;
			mCurrentVelocity = mStartVelocity - mGravity * mTime;
		} else {//向下运动
        	mDisplacementX = mStartVelocity * mTime + 0.5f * mTime * mTime * mGravity;
        	mCurrentVelocity = mStartVelocity + mGravity * mTime;
        }
        
        if (mMoveLeft) {//向左晃
        	mTmpX1 = mStartPointX - mDisplacementX;
        } else {//向右晃
        	mTmpX1 = mStartPointX + mDisplacementX;
        }
        
        // Crossing the vertical while falling snaps to it and restarts the rise at full
        // mMaxVelocity on the other side.
        if ((mMoveLeft && (!mMoveUp) && mTmpX1 <= mBaseX1) || (!mMoveLeft && (!mMoveUp) && mTmpX1 >= mBaseX1)) {//向下运动时，到达竖直位置
        	mTmpX1 = mBaseX1;
        	mMoveUp = !mMoveUp;
        	mStartPointX = mBaseX1;
        	mTime = 0.0f;
        	mStartVelocity = mMaxVelocity;
        }
        mTmpY1 = mY0 - (float)Math.sqrt(mRadius * mRadius - (mTmpX1 - mX0) * (mTmpX1 - mX0));
        // At the turning point both directions flip and the fall starts from rest at the current
        // X.
        if (mCurrentVelocity <= 0) {//速度减为0时反向
        	mMoveLeft = !mMoveLeft;
        	mMoveUp = !mMoveUp;
        	mStartPointX = mTmpX1;
        	mTime = 0.0f;
        	mStartVelocity = 0;
        }
	}
	/**
	 * Y moves by a speed scaled by cos of the angle and X follows via tan, keeping the point on
	 * the rope line through the centre.
	 */
	public void hookTranslationMove() {//平移运动
		if (isRunning) {
			double tmpRadian = (float)MathUtil.angleToRadian(mAngle);
			double tmpCos = Math.cos(tmpRadian);
			double tmpTan = Math.tan(tmpRadian);
			// Near -180 the cosine is negative, so extending moves up the screen and returning
			// moves down; a caught fish's weight slows the return.
			if (mHookDownToWater) {
				mTmpY1 = (float)(mY1 + mHookDownSpeed * tmpCos);
			} else if (isCaughtFish) {
				mTmpY1 = (float)(mY1 - (mHookDownSpeed - mCaughtFishWeight) * tmpCos);
			} else {
				mTmpY1 = (float)(mY1 - mHookDownSpeed * tmpCos);
			}
			mTmpX1 = (float)(mX1 + (mTmpY1 - mY1) * tmpTan);
			// Leaving the limits turns the hook back and breaks the catch streak.
			if (mTmpY1 < mMinBoundaryY || mTmpX1 < mMinBoundaryX || mTmpX1 > mMaxBoundaryX) {
				mHookDownToWater = false;
				mConsecutiveCatches = 0;
				mGameScene.setConsecutiveCatches(mConsecutiveCatches, mHookId);
			} else if (!mHookDownToWater) {
				// Return ends on reaching the circle along this angle; any fish is counted and
				// released, and the point snaps onto the circle, since x0 + r·cos·tan equals x0 +
				// r·sin.
				if (!isRotate && mTmpY1 >= mRadius * tmpCos + mY0) {
					if (isCaughtFish) {
						mConsecutiveCatches++;
						mGameScene.setConsecutiveCatches(mConsecutiveCatches, mHookId);
						mGameScene.releaseCaughtFish(mCaughtFishId, mHookId);
					}
					isCaughtFish = false;
					mCaughtFishWeight = 0.0f;
					isRotate = true;
					mTmpY1 = (float)(mY0 + mRadius * tmpCos);
					mTmpX1 = (float)(mX0 + (mTmpY1 - mY0) * tmpTan);
				}
			}
		}
	}
	
	public float getCollisionX() {
		return mHookHeadPoints[0];
	}
	public float getCollisionY() {
		return mHookHeadPoints[1];
	}
	
	/**
	 * Rope runs from the centre to the axis point; the bitmap is placed at its top-left and
	 * rotated around the axis offset.
	 */
	public void draw(Canvas pCanvas) {
		pCanvas.drawLine(mX0, mY0, mX1, mY1, mPaint);//绘制绳线
		pCanvas.save();
		pCanvas.translate(mX, mY);
		pCanvas.rotate(
			-mAngle, 
			mRotateCenterX, 
			mRotateCenterY);
		pCanvas.drawBitmap(
			mHookBitmap, 
			0.0f, 
			0.0f, 
			mPaint);
        pCanvas.restore();
	}

	/**
	 * Ignored unless swinging, so touches during travel do nothing.
	 */
	public void onTouchDown() {
		if (isRotate) {
			isRotate = false;
			mHookDownToWater = true;
		}
	}
}
