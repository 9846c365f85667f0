/*
 * Sets up a fullscreen, screen-on game activity whose content is a FrameLayout holding a
 * BaseSurfaceView sized to the display. Subclasses choose whether a UbinuriView splash is shown
 * and supply the first Scene. With a splash, a background thread waits about four seconds, then
 * posts to a main-thread Handler that swaps the splash for the surface. Lifecycle pause and resume
 * reach the surface only through mCurrentView, which is set once the surface is in the layout.
 */
package com.zalbevo.engine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 游戏基类Actitity
 * 
 */
public abstract class BaseActivity extends Activity {

	/* Layout */
	protected FrameLayout mLayout;
	/**
	 * Created in every onCreate, but mCurrentView points at it only after it is added to mLayout,
	 * so onPause and onResume skip it while the splash is showing.
	 */
	protected BaseSurfaceView mSurfaceView;
	private BaseSurfaceView mCurrentView;
	protected int mWidthPixels;
	protected int mHeightPixels;

	/* Properties */
	protected boolean isSceneLoaded = false;

	/* AdView Configuration */
	protected static final int mAdHeight = 50;

	/**
	 * Window features are requested before setContentView, which the platform requires for
	 * FEATURE_NO_TITLE to take effect.
	 */
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		/* Window: no title, fullscreen, keep screen on */
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		/* Metrics */
		final DisplayMetrics metrics = new DisplayMetrics();
		// Display size is read once here and passed to both the surface and the splash, so they
		// share the same pixel bounds.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mWidthPixels = metrics.widthPixels;
		mHeightPixels = metrics.heightPixels;
        
		mLayout = new FrameLayout(this);
		setContentView(mLayout);
		
		/* Surface */
		mSurfaceView = new BaseSurfaceView(this, mWidthPixels, mHeightPixels);
		mSurfaceView.setId(10221);
		final ViewGroup.LayoutParams surfaceLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		
		/* Display Ubinuri ? */
        if (hasUbinuriView()) {
        	final UbinuriView ubinuriView = getUbinuriView();
        	// Built on the main thread, so handleMessage runs there; the sleeping worker thread
        	// only sends a message and never touches views itself.
        	final Handler handler = new Handler() {
    			public void handleMessage(Message msg) {
    				// The surface is added before the splash is removed, so the layout always
    				// holds one of the two views.
    				mLayout.addView(mSurfaceView, surfaceLayoutParams);
    				mCurrentView = mSurfaceView;
    				mLayout.removeView(ubinuriView);
    				mSurfaceView.bringToFront();
    				mSurfaceView.requestFocus();
    				super.handleMessage(msg);
    			}
    		};
    		mLayout.addView(ubinuriView);
    		/* Show the splash for a while, then switch to the surface on the UI thread */
    		final Thread thread = new Thread() {
    			public void run() {
    				try {
    					// If interrupted, the trace is printed and the message is still sent, so
    					// the swap happens early rather than never.
    					sleep(4000);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    				handler.sendEmptyMessage(0);
    			};
    		};
    		thread.start();
		}
        /* Dirrect display Surface */
        else {
			mLayout.addView(mSurfaceView, surfaceLayoutParams);
			mCurrentView = mSurfaceView;
			mSurfaceView.requestFocus();
		}
        
        // The first scene is set at once, without a switch animation, even while the splash is
        // still covering the surface.
        mSurfaceView.setScene(loadScene());
        isSceneLoaded = true;
	}
	
	/**
	 * 是否有Ubinuri启动画面
	 * @return
	 */
	protected abstract boolean hasUbinuriView();
	
	/**
	 * 加载自定义Scene
	 * @return
	 */
	protected abstract Scene loadScene();

	/**
	 * 返回AdMob发布者ID
	 * @return
	 */
	protected abstract String getAdmobPublisherId();

	/**
	 * 如果有Ubinuri，返回Ubinuri启动画面，子类可重写以自定义
	 * @return
	 */
	protected UbinuriView getUbinuriView() {
		return new UbinuriView(this, mWidthPixels, mHeightPixels);
	}

	/**
	 * 设置SwitchScene的遮罩颜色
	 * @param pShadowColor
	 */
	protected void setSwitchSceneShadowColor(int pShadowColor) {
		mSurfaceView.setSwitchSceneShadowColor(pShadowColor);
	}
	
	/**
	 * Defaults to an immediate swap with no SwitchScene transition.
	 */
	protected void setScene(Scene pScene) {
		setScene(pScene, false);
	}
	
	protected void setScene(Scene pScene, boolean pRunSwitchScene) {
		mSurfaceView.setScene(pScene, pRunSwitchScene);
	}

	@Override
	protected void onPause() {
		// Null until the surface is attached, so pausing during the splash forwards nothing to the
		// scene.
		if (mCurrentView != null) {
			mCurrentView.onPause();
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		if (mCurrentView != null) {
			mCurrentView.onResume();
		}
		super.onResume();
	}
	
}
