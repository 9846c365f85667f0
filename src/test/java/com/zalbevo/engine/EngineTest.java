/*
 * Tests the engine through two small activities and a Probe scene that records its updates, frame
 * times, input and lifecycle calls, with Phone starting each activity under Robolectric, stepping
 * frames, sending touches and keys and reading private fields. The tests check the splash timing,
 * the surface thread, a scene switch, button clicks and the scene's button rules.
 */
package com.zalbevo.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.elnetro.twoplayerfishing.CheckButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's features, through activities and scenes of a game of the test's own, then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	/** A game that shows the Ubinuri splash first. */
	public static class SplashActivity extends BaseActivity {
		/**
		 * Returning true puts the splash view first in the layout, which the splash test checks
		 * before the surface is attached.
		 */
		@Override
		protected boolean hasUbinuriView() {
			return true;
		}

		@Override
		protected Scene loadScene() {
			// Every test casts phone.scene() to Probe, so the scene loaded here must stay a Probe
			// sized to the activity's pixels.
			return new Probe(mWidthPixels, mHeightPixels);
		}

		@Override
		protected String getAdmobPublisherId() {
			return null;
		}
	}

	/** A game that shows its surface at once. */
	public static class PlainActivity extends SplashActivity {
		/**
		 * Only the splash flag differs; the scene and the ad id come from SplashActivity.
		 */
		@Override
		protected boolean hasUbinuriView() {
			return false;
		}
	}

	/** A scene that notes what reaches it. */
	static class Probe extends Scene {
		/**
		 * Volatile because the surface thread increments it while the test thread polls it in
		 * waitFor.
		 */
		volatile int updates;
		/**
		 * Holds each pSecondsElapsed in call order, so the surface test can bound entries 1 to 4.
		 */
		final List<Float> elapsed = new ArrayList<Float>();
		/**
		 * Compared as a whole string, as in "[touch 0, multi 1, key 82]", so the entry format
		 * matters.
		 */
		final List<String> input = new ArrayList<String>();
		int pauses, resumes, destroys;

		Probe(int pWidthPixels, int pHeightPixels) {
			super(pWidthPixels, pHeightPixels);
		}

		@Override
		public void update(float pSecondsElapsed) {
			elapsed.add(pSecondsElapsed);
			updates++;
		}

		@Override
		public void draw(Canvas pCanvas) {
			pCanvas.drawColor(Color.WHITE);
		}

		@Override
		public boolean onTouchEvent(int pAction, float pX, float pY) {
			input.add("touch " + pAction);
			// Passes the touch on to Scene, whose handling the button tests rely on to register
			// clicks.
			return super.onTouchEvent(pAction, pX, pY);
		}

		@Override
		public boolean onMultiTouchEvent(MotionEvent pMotionEvent) {
			input.add("multi " + pMotionEvent.getAction());
			return true;
		}

		@Override
		public boolean onKeyDown(int pKeyCode, int pAction) {
			input.add("key " + pKeyCode);
			return true;
		}

		@Override
		public void onPause() {
			pauses++;
		}

		@Override
		public void onResume() {
			resumes++;
		}

		@Override
		public void onDestroy() {
			destroys++;
		}
	}

	/**
	 * Blank ARGB square of side pSize for button images; CheckButton rejects two images of
	 * different sizes.
	 */
	private static Bitmap square(int pSize) {
		return Bitmap.createBitmap(pSize, pSize, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void splashShowsForFourSecondsThenTheSurface() {
		// Taken before start so the wait below counts from launch.
		final long started = System.currentTimeMillis();
		final Phone<SplashActivity> phone = Phone.start(SplashActivity.class);
		final FrameLayout layout = phone.activity.mLayout;
		assertTrue(layout.getChildAt(0) instanceof UbinuriView);
		assertNull(phone.view.getParent());
		final Bitmap splash = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		layout.getChildAt(0).draw(new Canvas(splash));
		// A corner pixel is checked against the splash background and the middle against white.
		assertEquals(0xFF68BADD, splash.getPixel(2, 2));
		assertEquals(Color.WHITE, splash.getPixel(160, 235));

		// Sleeps until 3.5 s after launch; the surface must still be detached then, and waitFor
		// gives it up to 10 s more to attach.
		Phone.pause(Math.max(0, started + 3500 - System.currentTimeMillis()));
		phone.idle();
		assertNull(phone.view.getParent());
		phone.waitFor(() -> phone.view.getParent() != null);
		assertEquals(1, layout.getChildCount());
		assertTrue(phone.view.hasFocus());
	}

	@Test
	public void surfaceRunsTheSceneOnItsThreadAndHandsItInput() {
		final Phone<PlainActivity> phone = Phone.start(PlainActivity.class);
		final Probe probe = (Probe) phone.scene();
		final int resumes = probe.resumes;
		// Creating the surface starts the game thread; destroying it must stop that thread, resume
		// the scene once more and destroy it once.
		phone.surfaceCreated();
		phone.waitFor(() -> probe.updates >= 5);
		phone.surfaceDestroyed();
		assertFalse(((Thread) Phone.field(phone.view, "mBaseThread")).isAlive());
		assertEquals(resumes + 1, probe.resumes);
		assertEquals(1, probe.destroys);
		// Entry 0 is left unbounded; a 40 ms frame passes the [0.035, 0.5) s check.
		for (int i = 1; i < 5; i++) {
			assertTrue(probe.elapsed.toString(), probe.elapsed.get(i) >= 0.035f && probe.elapsed.get(i) < 0.5f);
		}
		// Two 150 ms sleeps with an unchanged count show no updates run after the thread stops.
		Phone.pause(150);
		final int updates = probe.updates;
		Phone.pause(150);
		assertEquals(updates, probe.updates);

		phone.touch(MotionEvent.ACTION_DOWN, 10f, 20f);
		// Multi-touch is set between down and up, so the up reaches onMultiTouchEvent as "multi
		// 1".
		probe.setIsMultiTouch(true);
		phone.touch(MotionEvent.ACTION_UP, 10f, 20f);
		assertTrue(phone.key(KeyEvent.KEYCODE_MENU));
		assertEquals("[touch 0, multi 1, key 82]", probe.input.toString());

		phone.controller.pause();
		assertEquals(1, probe.pauses);
		phone.controller.resume();
		assertEquals(resumes + 2, probe.resumes);
	}

	@Test
	public void switchingScenesSwapsAtTheMiddleAndTakesNoInput() {
		final Phone<PlainActivity> phone = Phone.start(PlainActivity.class);
		final Probe first = (Probe) phone.scene();
		final Probe next = new Probe(320, 470);
		phone.view.setSwitchSceneShadowColor(0xFF0053BB);
		// During the switch the back key is still consumed, yet the activity does not finish and
		// no scene records input.
		phone.view.setScene(next, true);
		assertEquals(0, first.destroys);
		phone.touch(MotionEvent.ACTION_DOWN, 5f, 5f);
		assertTrue(phone.key(KeyEvent.KEYCODE_BACK));
		assertFalse(phone.activity.isFinishing());

		// Seven 40 ms frames reach 0.28 s: the old scene is still current and the blue channel
		// below 0xff shows the shadow drawn over white.
		phone.frames(0.28f);
		assertSame(first, phone.scene());
		assertTrue(Color.blue(phone.screen().getPixel(5, 5)) < 0xff);
		assertEquals(0, first.destroys);
		// The eighth frame, at 0.32 s, swaps scenes and destroys the first once; eight more frames
		// end the switch at 0.64 s.
		phone.frames(0.04f);
		assertSame(next, phone.scene());
		assertEquals(1, first.destroys);
		assertTrue(phone.switching());
		phone.frames(0.32f);
		assertFalse(phone.switching());
		assertEquals(0, first.updates + next.updates);
		assertEquals("[][]", first.input.toString() + next.input);

		// The first frame after the switch updates the new scene exactly once and input reaches it
		// again.
		phone.frames(0.04f);
		phone.touch(MotionEvent.ACTION_DOWN, 5f, 5f);
		assertEquals(1, next.updates);
		assertEquals("[touch 0]", next.input.toString());
		assertEquals(Color.WHITE, phone.screen().getPixel(5, 5));
	}

	@Test
	public void buttonsClickOnDownThenUpOnTheSameButton() {
		final Phone<PlainActivity> phone = Phone.start(PlainActivity.class);
		final Probe scene = (Probe) phone.scene();
		// One counter per button, in the order the buttons are added.
		final int[] clicks = new int[4];
		final TextRectButton rect = new TextRectButton("Rect", 0f, 0f, 100f, 40f, Typeface.DEFAULT, 12, 2f, 1f,
				Color.BLACK, Color.WHITE, 0xFF66CCFF, 0xFFAAD4F1, () -> clicks[0]++);
		final TextRectImageButton image = new TextRectImageButton(square(20), 0f, 50f, 100f, 40f, Typeface.DEFAULT,
				12, 2f, 1f, Color.BLACK, Color.WHITE, 0xFF66CCFF, 0xFFAAD4F1, () -> clicks[1]++);
		final TextImageButton text = new TextImageButton(0f, 100f, 100f, 40f, square(20), square(20), "Text",
				Typeface.DEFAULT, Color.WHITE, Color.YELLOW, 12, 1f, 5, TextImageButton.TextImageAlign.TORIGHT,
				() -> clicks[2]++);
		final CheckButton check = new CheckButton(square(30), square(30), 0f, 150f, () -> clicks[3]++);
		// Capacity for four buttons; the rules test shows adding past capacity throws.
		scene.registerButtons(4);
		scene.addButton(rect);
		scene.addButton(image);
		scene.addButton(text);
		scene.addButton(check);
		for (BaseButton button : scene.mButtons) {
			phone.tap(button);
		}
		assertEquals("[1, 1, 1, 1]", java.util.Arrays.toString(clicks));

		// Down on rect shows its pressed colour; moving off restores the normal one and the up
		// there adds no click.
		phone.touch(MotionEvent.ACTION_DOWN, 50f, 20f);
		assertEquals(0xFFAAD4F1, rect.mRectPaint.getColor());
		phone.touch(MotionEvent.ACTION_MOVE, 300f, 400f);
		assertEquals(0xFF66CCFF, rect.mRectPaint.getColor());
		phone.touch(MotionEvent.ACTION_UP, 300f, 400f);
		phone.touch(MotionEvent.ACTION_DOWN, 50f, 120f);
		assertTrue((boolean) Phone.field(text, "mPressed"));
		phone.touch(MotionEvent.ACTION_MOVE, 300f, 400f);
		assertFalse((boolean) Phone.field(text, "mPressed"));
		// A press that starts off the text button and then moves onto it and lifts adds no click,
		// so the count stays 1.
		phone.touch(MotionEvent.ACTION_DOWN, 300f, 400f);
		phone.touch(MotionEvent.ACTION_MOVE, 50f, 120f);
		phone.touch(MotionEvent.ACTION_UP, 50f, 120f);
		assertEquals(1, clicks[2]);

		// Disabled, rect ignores a full tap.
		rect.setEnable(false);
		phone.tap(rect);
		assertEquals(1, clicks[0]);
	}

	@Test
	public void sceneButtonRules() {
		final Probe scene = new Probe(320, 470);
		final int[] clicks = new int[2];
		scene.registerButtons(2);
		scene.addButton(new CheckButton(square(30), square(30), 0f, 0f, () -> clicks[0]++));
		scene.addButton(new CheckButton(square(30), square(30), 0f, 50f, () -> clicks[1]++));
		// Down on the first button and up on the second clicks neither.
		scene.onTouchEvent(MotionEvent.ACTION_DOWN, 10f, 10f);
		scene.onTouchEvent(MotionEvent.ACTION_UP, 10f, 60f);
		assertEquals(0, clicks[0] + clicks[1]);
		try {
			scene.addButton(new CheckButton(square(30), square(30), 0f, 100f, () -> { }));
			fail("past capacity");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// A second registerButtons call throws even with a larger capacity.
			scene.registerButtons(3);
			fail("registered twice");
		} catch (IllegalArgumentException expected) {
		}
		try {
			new CheckButton(square(30), square(31), 0f, 0f, () -> { });
			fail("sizes differ");
		} catch (IllegalArgumentException expected) {
		}
	}
}
