package com.zalbevo.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Hosts one current scene and runs it on a BaseThread; while a switch runs, update and input go to
 * SwitchScene instead, and the scene is still drawn under it.
 */
public class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final SurfaceHolder mHolder;
    private BaseThread mBaseThread;

    private Scene mScene;
    
    /* SwitchScene */
    private boolean mRunSwitchScene;
    private SwitchScene mSwitchScene;
    
    public BaseSurfaceView(Context pContext, int pWidthPixels, int pHeightPixels) {
        super(pContext);

        /* Make shure we have the keys */
        setFocusable(true);
        setFocusableInTouchMode(true);

        mHolder = getHolder();
        
        /* Regitster callback */
        mHolder.addCallback(this);
        
        /* Create SwitchScene instance */
        mSwitchScene = new SwitchScene(pWidthPixels, pHeightPixels, 0xff666666, new SwitchScene.SwitchSceneListener() {

			@Override
			public void onSwitchActionFinish() {
				// Ends the switch; from the next frame, update and input go to mScene again.
				mRunSwitchScene = false;
			}

			@Override
			public void onSwitchActionHalfPassed(Scene pNextScene) {
				// Until halfway, mScene still refers to the previous scene, so doDraw keeps drawing
				// it; it is destroyed only now, as it is replaced.
				if (mScene != null) {
					mScene.onDestroy();
				}
				mScene = pNextScene;
			}
        	
        });
        
        /* Default, don't switch scene in the first time */
        mRunSwitchScene = false;
    }

	public void setScene(Scene pScene) {
		setScene(pScene, false);
	}
    
    /**
     * 游戏逻辑场景切换，
     * 如果SurfaceView进行了Surface重建之后，那么需要调用此方法来更新当前显示
     * 如果是一个正在运行的Scene调用此方法，需要在实现的Scene中实现onDestroy()方法，销毁资源防止Memory Leak
     * @param pScene 场景实例
     */
	public void setScene(Scene pScene, boolean pRunSwitchScene) {
		mRunSwitchScene = pRunSwitchScene;
		// During a switch the old scene is still drawn until halfway, so it is destroyed there.
		if (mScene != null && !mRunSwitchScene) {
			mScene.onDestroy();
		}
		if (mRunSwitchScene) {
			mSwitchScene.setNextScene(pScene);
		} else {
			mScene = pScene;
		}
	}
	
	public void setSwitchSceneShadowColor(int pShadowColor) {
		mSwitchScene.setShadowColor(pShadowColor);
	}
	
	protected void update(float pSecondsElapsed) {
		// During a switch only SwitchScene advances; the scene under it gets no updates.
		if (mRunSwitchScene) {
			mSwitchScene.onGameUpdate(pSecondsElapsed);
		} else {
			if (mScene != null) {
				mScene.onGameUpdate(pSecondsElapsed);
			}
		}
	}

	protected void doDraw(Canvas pCanvas) {
		/* call view again */
        super.onDraw(pCanvas);
        
        if (mScene != null) {
        	mScene.onGameDraw(pCanvas);
        }
        
        // Drawn after the scene so the switch shadow covers it.
        if (mRunSwitchScene) {
        	mSwitchScene.onGameDraw(pCanvas);
        }
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent pMotionEvent) {
    	
    	boolean rValue = false;
    	
    	if (mRunSwitchScene) {
    		rValue = mSwitchScene.onTouchEvent(pMotionEvent.getAction(), pMotionEvent.getX(), pMotionEvent.getY());
    	} else {
    		if (mScene != null) {
    			if (!mScene.getIsMultiTouch()) {
    				rValue = mScene.onTouchEvent(pMotionEvent.getAction(), pMotionEvent.getX(), pMotionEvent.getY());
    			} else {
    				rValue = mScene.onMultiTouchEvent(pMotionEvent);
    			}
    		} else {
    			// With no scene, touches are still consumed.
    			rValue = true;
    		}
    	}
    	
    	return rValue;
    }
    
    public boolean onMultiTouchEvent(MotionEvent pMotionEvent) {
    	return true;
    }
    
    @Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (mRunSwitchScene) {
			if (mSwitchScene.onKeyDown(pEvent.getKeyCode(), pEvent.getAction())) {
				return true;
			}
		} else {
			if (mScene != null) {
				if (mScene.onKeyDown(pEvent.getKeyCode(), pEvent.getAction())) {
					return true;
				}
			}
		}
		// Falls back to default key handling only when nothing above consumed the key.
		return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread for every surface, because a finished Thread cannot be started again.
		mBaseThread = new BaseThread(this);
		// Sets the loop flags before start(); otherwise run() could see them false and exit at
		// once.
		mBaseThread.surfaceCreated();
		mBaseThread.start();
		if (mScene != null) {
			mScene.onResume();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		/* Kill the BaseThread */
		mBaseThread.surfaceDestroyed();
		// Waits for the frame in progress, so the scene is not destroyed while it is updated or
		// drawn.
		try {
			mBaseThread.join();
		} catch (InterruptedException e) { }
		if (mScene != null) {
			mScene.onDestroy();
		}
	}
	
	/**
	 * Called from the Activity's onPause() method
	 */
	public void onPause() {
		if (mScene != null) {
			mScene.onPause();
		}
	}
	
	/**
	 * Called from the Activity's onResume() method
	 */
	public void onResume() {
		if (mScene != null) {
			mScene.onResume();
		}
	}
    
	/**
	 * 游戏线程类
	 * params:	mIPF 每帧的间隔时间（毫秒）
	 * 			mLastUpdate 上一次绘制Canvas的时间
	 * 			mRunning 标志游戏是否处于运行状态
	 * 			mAlive 标志游戏运行线程的状态
	 */
	class BaseThread extends Thread {
		
	    /**
	     * 40 ms per frame, about 25 frames per second.
	     */
	    private static final long IPF_DEFAULT = 40;

	    private final long mIPF;
	    private long mLastUpdate;
	    
	    private final SurfaceHolder mSurfaceHolder;
	    private final BaseSurfaceView mBaseSurfaceView;
		
		private volatile boolean mRunning;
	    private volatile boolean mAlive;
	    
	    private long mStartTime;
	    private long mSleepTime;
	    
	    private Canvas mCanvas;
	    
	    public BaseThread(BaseSurfaceView pBaseSurfaceView) {
	    	this(pBaseSurfaceView, IPF_DEFAULT);
	    }
	    
	    public BaseThread(BaseSurfaceView pBaseSurfaceView, long pIPF) {
	    	mBaseSurfaceView = pBaseSurfaceView;
	    	mSurfaceHolder = mBaseSurfaceView.getHolder();
	    	mIPF = pIPF;
	    }
	    
		public void setRunning(boolean pRunning) {
			mRunning = pRunning;
		}
		
		@Override
		public void run() {
			while (mAlive) {
				// When mRunning is false but mAlive is true, the outer loop polls every 100 ms
				// without drawing.
				while (mRunning) {
					mStartTime = System.currentTimeMillis();
					/* Update game logic with delta time */
					mBaseSurfaceView.update((mStartTime - mLastUpdate) * 0.001f);
					
					// May return null when the surface is not ready; that frame is then skipped.
					mCanvas = mSurfaceHolder.lockCanvas();
					try {
						if (mCanvas != null) {
							synchronized (mSurfaceHolder) {
								mBaseSurfaceView.doDraw(mCanvas);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						/* do this in a finally so that if an exception is thrown
						 * during the above, we don't leave the Surface is an
						 * inconsistent state
						 */
						if (mCanvas != null) {
							mSurfaceHolder.unlockCanvasAndPost(mCanvas);
						}
					}
					// Sleeps out the rest of the frame: a 15 ms frame sleeps 25 ms, and a frame of
					// 40 ms or more does not sleep.
					mSleepTime = mIPF - (System.currentTimeMillis() - mStartTime);
					if (mSleepTime > 0) {
						try {
							sleep(mSleepTime);
						} catch (InterruptedException e) { }
					}
					
					// Set to this frame's start, so the next delta includes this frame's sleep.
					mLastUpdate = mStartTime;
				}
				/* Do not draw while pause, sleep more times for more power */
				try {
					sleep(100);
				} catch (InterruptedException e) { }
			}
		}
		
		public void surfaceCreated() {
			mAlive = true;
			mRunning = true;
			mStartTime = System.currentTimeMillis();
			mLastUpdate = mStartTime;
		}
		
		public void surfaceDestroyed() {
			/* Stop both loops so the thread ends */
			mRunning = false;
			mAlive = false;
		}
	}
}
