package com.zalbevo.engine;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * The shadow transition between two scenes: the shadow colour covers the screen, the next scene is
 * handed on at the middle, and the shadow clears again. It takes every touch and key meanwhile.
 */
public class SwitchScene extends Scene {

	public interface SwitchSceneListener {
		public void onSwitchActionFinish();

		public void onSwitchActionHalfPassed(Scene pNextScene);
	}

	/* Seconds for each half: darkening, then clearing */
	private static final float HALF_DURATION = 0.3f;

	private final SwitchSceneListener mSwitchSceneListener;
	private int mShadowColor;
	private Scene mNextScene;
	private float mTime;
	private boolean mHalfPassed;

	public SwitchScene(int pWidthPixels, int pHeightPixels, int pShadowColor,
			SwitchSceneListener pSwitchSceneListener) {
		super(pWidthPixels, pHeightPixels);
		mShadowColor = pShadowColor;
		mSwitchSceneListener = pSwitchSceneListener;
	}

	public void setShadowColor(int pShadowColor) {
		mShadowColor = pShadowColor;
	}

	/**
	 * Starts a switch to pNextScene.
	 */
	public void setNextScene(Scene pNextScene) {
		mNextScene = pNextScene;
		mTime = 0;
		mHalfPassed = false;
	}

	@Override
	public void update(float pSecondsElapsed) {
		mTime += pSecondsElapsed;
		if (!mHalfPassed && mTime >= HALF_DURATION) {
			mHalfPassed = true;
			mSwitchSceneListener.onSwitchActionHalfPassed(mNextScene);
		}
		if (mTime >= 2 * HALF_DURATION) {
			mSwitchSceneListener.onSwitchActionFinish();
		}
	}

	@Override
	public void draw(Canvas pCanvas) {
		/* Strength rises from 0 to 1 in the first half and falls back to 0 in the second */
		final float strength = Math.max(0f, 1f - Math.abs(mTime - HALF_DURATION) / HALF_DURATION);
		pCanvas.drawColor(Color.argb((int) (Color.alpha(mShadowColor) * strength),
				Color.red(mShadowColor), Color.green(mShadowColor), Color.blue(mShadowColor)));
	}

	@Override
	public boolean onTouchEvent(int pAction, float pX, float pY) {
		return true;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, int pAction) {
		return true;
	}
}
