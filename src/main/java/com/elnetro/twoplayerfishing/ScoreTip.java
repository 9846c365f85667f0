/*
 * Shows a score text, with an optional bonus text beside it, that rises from a base position and
 * hides on reaching an end height. setScoreAndStartMove starts a run, update moves it each frame,
 * and draw paints it only while enabled.
 */
package com.elnetro.twoplayerfishing;

import android.graphics.Canvas;
import android.graphics.Typeface;

import com.zalbevo.engine.IntegerText;
import com.zalbevo.engine.Text;

public class ScoreTip {
	private float mBaseX;
	private float mBaseY;
	private float mY;
	private float mEndY;
	private float mSpeed;
	private float mBonusX;
	private boolean mEnable;
	private boolean mBonusEnable;
	private final int mScoreBonusSpacing = 5;
	private final IntegerText mScoreTip;
	private final IntegerText mBonusScoreTip;
	
	public boolean getEnable() {
		return mEnable;
	}

	public ScoreTip(float pBaseX, float pBaseY, float pEndY, float pSpeed, int pTextColor, Typeface pTypeface) {
		mBaseX = pBaseX;
		mBaseY = pBaseY;
		mEndY = pEndY;
		mSpeed = pSpeed;
		mScoreTip = new IntegerText("$", 0, pBaseX, pBaseY, 0, pTypeface, pTextColor, 12, 1.1f, Text.HorizontalAlign.LEFT, Text.VerticalAlign.BOTTOM);
		// The bonus text sits right of the score text, 5 px apart.
		mBonusX = mBaseX + mScoreTip.getWidth() + mScoreBonusSpacing;
		mBonusScoreTip = new IntegerText("+", 0, mBonusX, pBaseY, 0, pTypeface, pTextColor, 12, 1.1f, Text.HorizontalAlign.LEFT, Text.VerticalAlign.BOTTOM);
		
		reset();
	}

	public void update(float pSecondsElapsed) {
		if (mEnable) {
			// Speed is in pixels per second: 60 with 0.5 s elapsed lifts the tip 30 px.
			mY -= mSpeed * pSecondsElapsed;
			if (mY > mEndY) {
				mScoreTip.setPosition(mBaseX, mY);
				if (mBonusEnable) {
					mBonusScoreTip.setPosition(mBonusX, mY);
				}
			} else {
				// Reaching mEndY hides the tip and returns it to the base.
				reset();
			}
		}
	}
	public void draw(Canvas pCanvas) {
		if (mEnable) {
			mScoreTip.draw(pCanvas);
			if (mBonusEnable) {
				mBonusScoreTip.draw(pCanvas);
			}
		}
	}

	public void reset() {
		mY = mBaseY;
		mScoreTip.setPosition(mBaseX, mY);
		mEnable = false;//隐藏得分提示
		mBonusEnable = false;
	}
	
	public void setScoreAndStartMove(int pScore, int pBonusScore) {
		reset();
		mScoreTip.setIntValue(pScore);
		if (pBonusScore > 0) {
			mBonusEnable = true;
			mBonusScoreTip.setIntValue(pBonusScore);
			// Recomputed because the score text width depends on the value just set.
			mBonusX = mBaseX + mScoreTip.getWidth() + mScoreBonusSpacing;
			mBonusScoreTip.setPosition(mBonusX, mY);
		}
		mEnable = true;
	}
}
