/*
 * Runs one pending Runnable on the game's UI thread once more than the total delay has accumulated
 * through update calls; setting another Runnable replaces the pending one and restarts the count.
 */
package com.elnetro.twoplayerfishing;

public class DelayRunnableHandler {
	private final Game mGame;
	
	private final float mTotalDelayTime;
	private float mDelayTime;
	private Runnable mCurrentRunnable;

	public DelayRunnableHandler(final Game pGame, final float pTotalDelayTime) {
		this.mGame = pGame;

		this.mTotalDelayTime = pTotalDelayTime;
	}
	
	public void reset() {
		this.mDelayTime = 0;
		this.mCurrentRunnable = null;
	}
	
	public void setRunnable(final Runnable pRunnable) {
		this.mCurrentRunnable = pRunnable;
		this.mDelayTime = 0;
	}
	
	public void update(final float pSecondsElapsed) {
		if (mCurrentRunnable != null) {
			mDelayTime += pSecondsElapsed;
			
			// The comparison is strict: with a 1.0 s delay and 0.5 s steps, the runnable fires on
			// the third update. Resetting afterwards makes it fire once.
			if (mDelayTime > mTotalDelayTime) {
				mGame.runOnUiThread(mCurrentRunnable);
				
				reset();
			}
		}
	}
}
