package com.zalbevo.engine;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part, which Robolectric leaves to its host: it starts an activity, plays sounds,
 * runs what the UI thread was handed, gives the frame time and the surface, and sends touches and
 * keys as a phone sends them. Frames are stepped here unless the surface is created.
 */
public class Phone<T extends BaseActivity> {
	public static final float FRAME = 0.04f;

	public final ActivityController<T> controller;
	public final T activity;
	public final BaseSurfaceView view;

	private Phone(Class<T> pClass) {
		ShadowMediaPlayer.setMediaInfoProvider(pSource -> new ShadowMediaPlayer.MediaInfo(250, 0));
		controller = Robolectric.buildActivity(pClass).setup();
		activity = controller.get();
		view = activity.mSurfaceView;
	}

	public static <T extends BaseActivity> Phone<T> start(Class<T> pClass) {
		return new Phone<T>(pClass);
	}

	/** Runs what was posted to the UI thread. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to 10 s of real time for pCondition, running the UI thread meanwhile. */
	public void waitFor(BooleanSupplier pCondition) {
		final long end = System.currentTimeMillis() + 10000;
		idle();
		while (!pCondition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			pause(20);
			idle();
		}
	}

	/** Sleeps in real time; Robolectric's SystemClock.sleep only moves its own clock. */
	public static void pause(long pMillis) {
		try {
			Thread.sleep(pMillis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Steps the game by pSeconds in frames of 40 ms, as the game thread would. */
	public void frames(float pSeconds) {
		for (float time = 0; time < pSeconds - 0.001f; time += FRAME) {
			view.update(FRAME);
			idle();
		}
	}

	/** Steps frames until pCondition holds; fails after 100 s of game time. */
	public void framesUntil(BooleanSupplier pCondition) {
		for (int i = 0; !pCondition.getAsBoolean(); i++) {
			if (i > 2500) {
				throw new AssertionError("never happened");
			}
			frames(FRAME);
		}
	}

	/** Lets a running scene switch finish. */
	public void settle() {
		idle();
		while (switching()) {
			frames(FRAME);
		}
	}

	public boolean switching() {
		return (Boolean) field(view, "mRunSwitchScene");
	}

	public Scene scene() {
		return (Scene) field(view, "mScene");
	}

	public Scene child() {
		return scene().mChildScene;
	}

	public void touch(int pAction, float pX, float pY) {
		final long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, pX, pY, 0));
		idle();
	}

	/** DOWN then UP at one point, as a finger's tap. */
	public void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** Taps the middle of a button. */
	public void tap(BaseButton pButton) {
		tap(pButton.mCenterX, pButton.mCenterY);
	}

	public boolean key(int pKeyCode) {
		final boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		idle();
		return handled;
	}

	public void surfaceCreated() {
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
	}

	public void surfaceDestroyed() {
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(view.getHolder());
		}
	}

	/** What the surface shows now. */
	public Bitmap screen() {
		final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.doDraw(new Canvas(bitmap));
		return bitmap;
	}

	public void save(Bitmap pBitmap, String pPath) throws Exception {
		try (FileOutputStream out = new FileOutputStream(pPath)) {
			pBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Reads a field that the code keeps to itself. */
	public static Object field(Object pObject, String pName) {
		for (Class<?> type = pObject.getClass(); type != null; type = type.getSuperclass()) {
			try {
				final Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return field.get(pObject);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + pName);
	}
}
