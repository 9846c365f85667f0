package com.zalbevo.engine;

import android.graphics.Canvas;

/**
 * Base of every button: a rectangular hit area that Scene selects, unselects and clicks.
 */
public abstract class BaseButton {

	/**
	 * Told when the button is clicked: DOWN, then UP on the same button.
	 */
	public interface ButtonClickedListener {
		public void onButtonClicked();
	}

	protected final float mX0;
	protected final float mY0;
	protected final float mX1;
	protected final float mY1;
	protected final float mCenterX;
	protected final float mCenterY;

	private final ButtonClickedListener mButtonClickedListener;

	public BaseButton(float pX, float pY, float pWidth, float pHeight,
			ButtonClickedListener pButtonClickedListener) {
		mX0 = pX;
		mY0 = pY;
		mX1 = pX + pWidth;
		mY1 = pY + pHeight;
		mCenterX = pX + pWidth * 0.5f;
		mCenterY = pY + pHeight * 0.5f;
		mButtonClickedListener = pButtonClickedListener;
	}

	/**
	 * Edges count as inside.
	 */
	public boolean contains(float pX, float pY) {
		return pX >= mX0 && pX <= mX1 && pY >= mY0 && pY <= mY1;
	}

	public void selectButton() {
		onSelected();
	}

	public void unselectButton() {
		onUnselected();
	}

	protected abstract void onSelected();

	protected abstract void onUnselected();

	public void onClick() {
		mButtonClickedListener.onButtonClicked();
	}

	public abstract void update(float pSecondsElapsed);

	public abstract void doDraw(Canvas pCanvas);
}
