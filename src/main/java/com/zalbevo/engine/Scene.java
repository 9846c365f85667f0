/*
 * Provides the base for game screens: subclasses implement update and draw, and the surface calls
 * onGameUpdate and onGameDraw each frame. A scene may hold one child scene, which is updated and
 * drawn after it and receives all single-touch input while present. Without a child, touches are
 * matched against a fixed-size button array filled by registerButtons then addButton. A click
 * fires only when the press and the release land on the same button.
 */
package com.zalbevo.engine;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Scene {
	
	protected final int mWidthPixels;
	protected final int mHeightPixels;

	/**
	 * Only one level of nesting is walked; a child's own child is neither updated, drawn nor given
	 * touches by this class.
	 */
	protected Scene mParentScene;
	protected Scene mChildScene;

	protected BaseButton mButtons[];
	protected int mButtonIndex;
	protected int mCapacity;
	/**
	 * Index of the button under the latest touch point, or -1 when the point is over no button.
	 */
	protected int mCurrentButtonId = -1;
	/**
	 * Index of the button where the current gesture went down; UP fires a click only when it
	 * matches mCurrentButtonId.
	 */
	protected int mSelectedButtonId = -1;
	
	/* multitouch enable */
	protected boolean mIsMultiTouch;
	
	public Scene(int pWidthPixels, int pHeightPixels) {
		super();
		mWidthPixels = pWidthPixels;
		mHeightPixels = pHeightPixels;
		mIsMultiTouch = false;
	}
	
	public abstract void update(float pSecondsElapsed);
	
	public abstract void draw(Canvas pCanvas);

	/**
	 * 此方法在SurfaceView进行surfaceDestroyed()方法时使用，便于销毁资源
	 */
	public void onDestroy() { }
	
	/**
	 * 此方法在SurfaceView进行surfaceCreated()方法时使用，便于调用mediaPlayer.play()
	 */
	public void onResume() { }
	
	/**
	 * 此方法在SurfaceView外运行时调用，例如发短信，打电话，切换程序等等
	 * 如果需要进行游戏暂停，可以使用，便于暂停资源播放，例如mediaPlayer.stop()
	 */
	public void onPause() { }
	
	/**
	 * May be called once per scene; a second call throws even with the same capacity.
	 */
	protected void registerButtons(int pCapacity) {
		if (mButtons != null) {
			throw new IllegalArgumentException("You have registered the Buttons, please don't register again");
		} else {
			mButtons = new BaseButton[pCapacity];
			mCapacity = pCapacity;
			mButtonIndex = 0;
		}
	}
	
	/**
	 * The array never grows: with capacity 2, the third addButton throws.
	 */
	protected void addButton(BaseButton pBaseButton) {
		if (mButtonIndex < mCapacity) {
			mButtons[mButtonIndex] = pBaseButton;
			mButtonIndex++;
		} else {
			throw new IllegalArgumentException("index out of capacity, you can resize the capacity first!");
		}
	}
	
	/**
	 * 设置当前Scene的子场景
	 * @param pChildScene 当前Scene子场景
	 */
	public void setChildScene(Scene pChildScene) {
		// Any previous child has its parent link cleared before the new one is attached.
		removeChildScene();
		mChildScene = pChildScene;
		mChildScene.setParentScene(this);
	}
	
	/**
	 * 移除当前的ChildScene
	 */
	public void removeChildScene() {
		if(mChildScene != null) {
			mChildScene.setParentScene(null);
			mChildScene = null;
		}
	}
	
	/**
	 * 设置当前Scene的父场景
	 * @param pParentScene 当前Scene的父场景
	 */
	public void setParentScene(Scene pParentScene) {
		mParentScene = pParentScene;
	}
	
	protected int getButtonCount() {
		return mButtonIndex;
	}
	
	/**
	 * 设置Scene是否支持MultiTouch，默认为false不支持
	 * 如果支持，请重写onMultiTouchEvent方法，在此方法中处理多点触摸事件
	 * @param pIsMultiTouch
	 */
	public void setIsMultiTouch(boolean pIsMultiTouch) {
		mIsMultiTouch = pIsMultiTouch;
	}
	
	public boolean getIsMultiTouch() {
		return mIsMultiTouch;
	}
	
	/**
	 * The child gets update, not onGameUpdate, so it runs after the parent and its own child is
	 * skipped.
	 */
	public void onGameUpdate(float pSecondsElapsed) {
		update(pSecondsElapsed); 
		if (mChildScene != null) {
			mChildScene.update(pSecondsElapsed);
		}
	}

	/**
	 * Parent first, so the child is painted on top of it.
	 */
	public void onGameDraw(Canvas pCanvas) {
		draw(pCanvas); 
		if (mChildScene != null) {
			mChildScene.draw(pCanvas);
		}
	}

	public boolean onTouchEvent(int pAction, float pX, float pY) {

		/* TouchEvent will be delegate to the childScene first */
		if (mChildScene != null) {
			/* Nothing to do with the childScene's onTouchEvent result */
			mChildScene.onTouchEvent(pAction, pX, pY);
			// Returns true whenever a child exists, whatever the child returned, so the surface
			// treats the touch as consumed.
			return true;
		} else {
			if (mButtons != null) {
				int i;
				// When buttons overlap, the lowest index containing the point wins.
				for (i = 0; i < mButtonIndex; i++) {
					if (mButtons[i].contains(pX, pY)) {
						mCurrentButtonId = i;
						break;
					}
				}
				// The loop ran to the end without a break, so no button holds the point.
				if (i == mButtonIndex) {
					mCurrentButtonId = -1;
				}
				/* do nothing if outside any buttons' rang, reset all buttons. */
				if (-1 == mCurrentButtonId) {
					for (i = 0; i < mButtonIndex; i++) {
						mButtons[i].unselectButton();
					}
					// A gesture that starts outside every button has pressed none.
					if (pAction == MotionEvent.ACTION_DOWN) {
						// Only DOWN clears the pressed button; a MOVE that leaves every button
						// keeps mSelectedButtonId, so sliding back on and releasing still clicks.
						mSelectedButtonId = -1;
					}
					return false;
				} else {
					// Example: DOWN on button 1 sets mSelectedButtonId 1; MOVE off all buttons
					// unselects them; UP back on button 1 clicks it. DOWN on button 0 then UP on
					// button 1 gives no click, since 1 differs from 0.
					switch (pAction) {
					/* DOWN 键 */
					case MotionEvent.ACTION_DOWN:
						for (i = 0; i < mButtonIndex; i++) {
							if (mCurrentButtonId == i) {
								mSelectedButtonId = i;
								mButtons[i].selectButton();
							} else {
								mButtons[i].unselectButton();
							}
						}
						break;

						/* UP 键 */
					case MotionEvent.ACTION_UP:
						for (i = 0; i < mButtonIndex; i++) {
							mButtons[i].unselectButton();
							if (mCurrentButtonId == i && mCurrentButtonId == mSelectedButtonId) {
								mButtons[i].onClick();
							}
						}
						break;

						/* MOVE 键 */
					case MotionEvent.ACTION_MOVE:
						for (i = 0; i < mButtonIndex; i++) {
							if (mCurrentButtonId == i && mCurrentButtonId == mSelectedButtonId) {
								mButtons[i].selectButton();
							} else {
								mButtons[i].unselectButton();
							}
						}
						break;

						/* cancel all */
					case MotionEvent.ACTION_CANCEL:
						for (i = 0; i < mButtonIndex; i++) {
							mButtons[i].unselectButton();
						}
						break;
					}
					
					return true;
				}
			} else {
				// A scene with no registered buttons reports touches as not handled.
				return false;
			}
		}
	}
	
	/**
	 * 重写此方法，实现多点触摸事件处理
	 * @param pMotionEvent 多点触摸事件
	 * @return
	 */
	public boolean onMultiTouchEvent(MotionEvent pMotionEvent) {
		return false;
	}

	/**
	 * 重写此方法，实现onKeyDown()事件处理
	 * @param code
	 * @param action
	 * @return
	 */
	public boolean onKeyDown(int code, int action) {
		return false;
	}
}
