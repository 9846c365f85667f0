/*
 * Plays Game on Robolectric through Phone and checks what each feature leaves behind: scenes and
 * dialogs, private fields read by name, screen pixels, and rows of the settings table in the
 * game's SQLite file. The helpers build on one another and need a set order. startToMenu must run
 * first because it sets phone and game, which every other helper uses. play then taps through the
 * menu into a round, and cast uses fishInTheWay to stage one throw, plays it and returns its pay.
 * Tests that call startToMenu again start a fresh activity on the same stored database.
 */
package com.elnetro.twoplayerfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zalbevo.engine.BaseButton;
import com.zalbevo.engine.Phone;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's features, played from Game as a player plays them, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Phone<Game> phone;
	private Game game;

	/**
	 * Reads a private field by name through Phone.field; the unchecked cast lets callers assign
	 * straight to their own type, and a wrong type only fails at that assignment with a
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private static <V> V get(Object pObject, String pName) {
		return (V) Phone.field(pObject, pName);
	}

	/** Opens Game and lets the loader and the switch to the menu finish. */
	private MenuScene startToMenu() {
		phone = Phone.start(Game.class);
		game = phone.activity;
		// The loader may already have handed over by the time this runs, so either state ends the
		// wait; settle then lets any switch in progress finish before the menu is read.
		phone.waitFor(() -> phone.switching() || phone.scene() instanceof MenuScene);
		phone.settle();
		return (MenuScene) phone.scene();
	}

	private void tap(Object pScene, String pButton) {
		// Clicks the button held in the named field, then settles, so a scene or dialog opened by
		// the click is current when the call returns.
		phone.tap((BaseButton) get(pScene, pButton));
		phone.settle();
	}

	/** Play, then the mode's button, from the menu. */
	private GameScene play(String pMode) {
		tap(phone.scene(), "mStart");
		tap(phone.scene(), "m" + pMode);
		return (GameScene) phone.scene();
	}

	private SQLiteDatabase database() {
		// Opens the game's own database file read-write; each caller closes it when done.
		return SQLiteDatabase.openDatabase(game.getDatabasePath("twoplayerfishing.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	private String setting(String pTag) {
		final SQLiteDatabase db = database();
		// The tag is bound as a parameter, and a missing row gives null instead of an exception.
		try (Cursor cursor = db.rawQuery("select value from nxsettings where tag=?", new String[] { pTag })) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			db.close();
		}
	}

	private void execSQL(String pSql, Object... pArgs) {
		final SQLiteDatabase db = database();
		db.execSQL(pSql, pArgs);
		db.close();
	}

	private static String hud(Object pIntegerText) {
		// Reads only the number part of an IntegerText, so checks do not depend on its label.
		return get(pIntegerText, "mValueText");
	}

	/**
	 * Puts fish 0 in the way of hook 0 (cast down from the top) and fish 1 in the way of hook 1
	 * (cast up from the bottom), for each hook named, and the other fish far off.
	 */
	private void fishInTheWay(GameScene pRound, int... pHookIds) {
		final FishSprite[] fish = get(pRound, "mFish");
		final int mode = get(pRound, "mModeId");
		for (int i = 0; i < fish.length; i++) {
			// Every fish is parked first, so only the fish named afterwards can be in a hook's
			// path.
			fish[i].resetFish(mode, 0, 0f, 200f, false, false);
		}
		for (int hookId : pHookIds) {
			final float y = hookId == 0 ? (float) get(pRound, "mMinFishY") + 20f
					: (float) get(pRound, "mMaxFishY") - 60f;
			// An x of 160 - 32 = 128 centres a 64-pixel fish on x 160, the column that cast
			// touches. Hook 0 gets a fish 20 px below the lowest fish y, and hook 1 one 60 px
			// above the highest.
			fish[hookId].resetFish(mode, 0, 160f - 32f, y, true, false);
		}
	}

	/**
	 * Waits for hook pHookId to hang straight, casts it with a finger on the lower half (hook 0) or
	 * the upper half (hook 1) at a fish put in its way, or at none, and plays until it swings again.
	 * Returns what the cast paid.
	 */
	private int cast(GameScene pRound, int pHookId, boolean pFish) {
		final Object hook = get(pRound, pHookId == 0 ? "mHook1" : "mHook2");
		// Casting is only tested from a straight hang. The remainder must be exactly 0, so this
		// relies on the angle landing on a multiple of 180.
		phone.framesUntil(() -> (float) get(hook, "mAngle") % 180f == 0f);
		final String money = pHookId == 0 ? "mMoney1" : "mMoney2";
		final int before = get(pRound, money);
		if (pFish) {
			fishInTheWay(pRound, pHookId);
		} else {
			fishInTheWay(pRound);
		}
		// A touch at y 400 works hook 0 and one at y 50 works hook 1; DOWN then UP at the same
		// point makes a full click.
		phone.touch(MotionEvent.ACTION_DOWN, 160f, pHookId == 0 ? 400f : 50f);
		phone.touch(MotionEvent.ACTION_UP, 160f, pHookId == 0 ? 400f : 50f);
		// The pay is read only once the hook swings again, after any catch has been paid.
		phone.framesUntil(() -> (boolean) get(hook, "isRotate"));
		return (int) get(pRound, money) - before;
	}

	private boolean vibrated() {
		return shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	@Test
	public void startShowsLoadingThenTheMenuThroughTheShadowSwitch() {
		phone = Phone.start(Game.class);
		game = phone.activity;
		assertTrue(phone.scene() instanceof LoadScene);
		assertTrue((game.getWindow().getAttributes().flags
				& android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		final View banner = get(game, "mobclix");
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(50, params.height);
		assertEquals(Gravity.BOTTOM, params.gravity);
		assertEquals(View.GONE, banner.getVisibility());

		// The settings rows are checked once the switch has started, because by then the loader
		// has written them.
		phone.waitFor(() -> phone.switching());
		assertEquals(Game.InstallType.INSTALL, get(game, "mInstallType"));
		assertEquals("1", setting("sound"));
		assertEquals("1", setting("vibrate"));
		assertEquals("0", setting("lastplay"));
		// 36 characters is the length of a UUID in its usual text form.
		assertEquals(36, setting("uuid").length());
		// 0.32 s lies just past the 0.3 s half of SwitchScene, where the shadow is near full
		// strength: 1 - 0.02 / 0.3 ≈ 0.93. The loose pixel bounds below allow for that.
		phone.frames(0.32f);
		final int shadow = phone.screen().getPixel(5, 5);
		assertTrue(Integer.toHexString(shadow), Math.abs((shadow & 0xff) - 0xbb) < 16 && (shadow >> 16 & 0xff) < 16);
		phone.settle();
		assertTrue(phone.scene() instanceof MenuScene);
	}

	@Test
	public void menuOpensModesOptionsAndHelp() {
		final MenuScene menu = startToMenu();
		tap(menu, "mStart");
		assertTrue(phone.scene() instanceof ModeScene);
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.settle();
		// Back from the mode list must return to the same menu object, not a rebuilt one.
		assertSame(menu, phone.scene());

		tap(menu, "mOptions");
		assertTrue(phone.child() instanceof OptionsDialog);
		phone.key(KeyEvent.KEYCODE_BACK);
		assertNull(phone.child());
		assertSame(menu, phone.scene());

		tap(menu, "mHelp");
		assertTrue(phone.scene() instanceof HelpScene);
	}

	@Test
	public void eachModeButtonStartsItsModeAndStoresIt() {
		startToMenu();
		final String[] modes = { "Kid", "Easy", "Normal", "Hard", "Crazy" };
		// Mode ids do not follow button order: Kid is 4, and Easy through Crazy are 0 to 3.
		final int[] ids = { 4, 0, 1, 2, 3 };
		for (int i = 0; i < modes.length; i++) {
			final GameScene round = play(modes[i]);
			assertEquals(ids[i], (int) get(round, "mModeId"));
			assertEquals("Mode :" + modes[i], get(get(round, "mModeText1"), "mText"));
			assertEquals("Mode :" + modes[i], get(get(round, "mModeText2"), "mText"));
			assertEquals(String.valueOf(ids[i]), setting("lastplay"));
			assertEquals(ids[i], game.getLastPlay());
			phone.key(KeyEvent.KEYCODE_BACK);
			tap(phone.child(), "mMainMenu");
			assertTrue(phone.scene() instanceof MenuScene);
		}
	}

	@Test
	public void helpShowsItsPictureAndReturnsByButtonOrBackKey() {
		final MenuScene menu = startToMenu();
		tap(menu, "mHelp");
		final HelpScene help = (HelpScene) phone.scene();
		assertEquals(0xFFF4EBD0, phone.screen().getPixel(160, 200));
		tap(help, "mBack");
		assertSame(menu, phone.scene());
		tap(menu, "mHelp");
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.settle();
		assertSame(menu, phone.scene());
	}

	@Test
	public void optionsFlipStoreAndApplySoundAndVibrate() {
		final MenuScene menu = startToMenu();
		tap(menu, "mOptions");
		// Flipping both options writes "0" at once, before the dialog closes, and the button shows
		// it unchecked.
		final OptionsDialog menuOptions = (OptionsDialog) phone.child();
		tap(menuOptions, "mSoundButton");
		tap(menuOptions, "mVibrateButton");
		assertEquals("0", setting("sound"));
		assertEquals("0", setting("vibrate"));
		assertFalse((boolean) get(get(menuOptions, "mSoundButton"), "mChecked"));
		tap(menuOptions, "mClose");
		assertNull(phone.child());

		final GameScene round = play("Kid");
		final MediaPlayer money = get(game, "mSoundMoney");
		// With sound and vibration off, a paid catch neither starts the money sound nor vibrates.
		assertEquals(100, cast(round, 0, true));
		assertFalse(money.isPlaying());
		assertFalse(vibrated());

		// The menu key during a round opens the options and pauses the round; closing them, or the
		// back key below, unpauses it.
		phone.key(KeyEvent.KEYCODE_MENU);
		final OptionsDialog roundOptions = (OptionsDialog) phone.child();
		assertTrue((boolean) get(round, "mGamePaused"));
		assertFalse((boolean) get(get(roundOptions, "mSoundButton"), "mChecked"));
		tap(roundOptions, "mSoundButton");
		tap(roundOptions, "mVibrateButton");
		assertEquals("1", setting("sound"));
		tap(roundOptions, "mClose");
		assertNull(phone.child());
		assertFalse((boolean) get(round, "mGamePaused"));

		assertEquals(100, cast(round, 0, true));
		assertTrue(money.isPlaying());
		assertTrue(vibrated());

		phone.key(KeyEvent.KEYCODE_MENU);
		phone.key(KeyEvent.KEYCODE_BACK);
		assertNull(phone.child());
		assertFalse((boolean) get(round, "mGamePaused"));
	}

	@Test
	public void bothPlayersCastAtOnceAndEachCatchIsPaid() {
		startToMenu();
		final GameScene round = play("Kid");
		final FishSprite[] fish = get(round, "mFish");
		fishInTheWay(round, 0, 1);
		final long now = android.os.SystemClock.uptimeMillis();
		final MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		ids[1].id = 1;
		final MotionEvent.PointerCoords lower = new MotionEvent.PointerCoords();
		final MotionEvent.PointerCoords upper = new MotionEvent.PointerCoords();
		lower.x = upper.x = 160f;
		lower.y = 400f;
		upper.y = 50f;
		// The first finger goes down on the lower half for hook 0. The second event adds pointer
		// id 1 at index 1, on the upper half, while the first stays down, so both hooks are cast
		// within one gesture.
		phone.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1,
				new MotionEvent.PointerProperties[] { ids[0] }, new MotionEvent.PointerCoords[] { lower }, 0, 0, 1, 1, 0, 0, 0, 0));
		phone.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
				ids, new MotionEvent.PointerCoords[] { lower, upper }, 0, 0, 1, 1, 0, 0, 0, 0));
		assertFalse((boolean) get(get(round, "mHook1"), "isRotate"));
		assertFalse((boolean) get(get(round, "mHook2"), "isRotate"));

		phone.frames(0.28f);
		assertTrue(fish[0].isCaught() && fish[1].isCaught());
		assertTrue(vibrated());
		final Object hook = get(round, "mHook1");
		final float y = get(hook, "mY1");
		phone.frames(Phone.FRAME);
		// With a fish on, the hook moves each frame by its down speed minus the fish's weight.
		assertEquals((float) get(hook, "mHookDownSpeed") - fish[0].getWeight(), y - (float) get(hook, "mY1"), 0.01f);
		phone.framesUntil(() -> (int) get(round, "mMoney1") != 0 && (int) get(round, "mMoney2") != 0);
		assertEquals(100, (int) get(round, "mMoney1"));
		assertEquals(100, (int) get(round, "mMoney2"));
		assertEquals("100", hud(get(round, "mMoneyText1")));
		assertEquals("100", hud(get(round, "mMoneyText2")));
		assertTrue(((ScoreTip) get(round, "mScoreTip1")).getEnable());
		assertTrue(((ScoreTip) get(round, "mScoreTip2")).getEnable());
		assertTrue(((MediaPlayer) get(game, "mSoundMoney")).isPlaying());
		assertFalse(fish[0].isCaught() || fish[1].isCaught());
		// A paid fish is released and placed outside the 0 to 320 width.
		assertTrue(fish[0].getCollisionPointsX0() < 0 || fish[0].getCollisionPointsX0() > 320);

		final float x1 = get(get(round, "mHook1"), "mX1");
		final float x2 = get(get(round, "mHook2"), "mX1");
		phone.frames(1.2f);
		assertTrue(x1 != (float) get(get(round, "mHook1"), "mX1"));
		assertTrue(x2 != (float) get(get(round, "mHook2"), "mX1"));
		final String time = hud(get(round, "mTimeText1"));
		// After 1.2 s of play both hooks swing again, and both clocks show the same value under
		// 90.
		assertTrue(time, Integer.parseInt(time) < 90);
		assertEquals(time, hud(get(round, "mTimeText2")));
	}

	@Test
	public void timeUpShowsBothPlayersMoneyAndReplayStartsANewRound() {
		startToMenu();
		final GameScene round = play("Normal");
		assertEquals(100, cast(round, 0, true));
		phone.framesUntil(() -> (boolean) get(round, "mGamePaused"));
		assertNull(phone.child());
		// The result dialog appears only after a delay: it is still absent 0.32 s after the pause
		// and present by 0.44 s.
		phone.frames(0.32f);
		assertNull(phone.child());
		phone.frames(0.12f);
		final PassDialog result = (PassDialog) phone.child();
		assertEquals("100", hud(get(result, "mYourScoreText1")));
		assertEquals("0", hud(get(result, "mTheirScoreText1")));
		assertEquals("0", hud(get(result, "mYourScoreText2")));
		assertEquals("100", hud(get(result, "mTheirScoreText2")));

		// Replay keeps the mode (Normal, id 1) and resets money to 0 and the clock to 90.
		tap(result, "mReplayGame");
		assertNull(phone.child());
		assertFalse((boolean) get(round, "mGamePaused"));
		assertEquals(0, (int) get(round, "mMoney1"));
		assertEquals("90", hud(get(round, "mTimeText1")));
		assertEquals(1, (int) get(round, "mModeId"));

		// Running the replayed 90 s round out shows the same PassDialog object again. Back then
		// closes it and resets the clock to 90.
		phone.frames(90.5f);
		assertSame(result, phone.child());
		phone.key(KeyEvent.KEYCODE_BACK);
		assertNull(phone.child());
		assertEquals(90f, (float) get(round, "mTime"), 0f);
	}

	@Test
	public void pauseDialogResumesReplaysOrLeavesToTheMenu() {
		startToMenu();
		final GameScene round = play("Hard");
		phone.key(KeyEvent.KEYCODE_BACK);
		assertTrue(phone.child() instanceof PauseDialog);
		// While paused the clock holds at 90, and 1.2 s of play after resuming shows 89.
		phone.frames(1f);
		assertEquals("90", hud(get(round, "mTimeText1")));
		phone.key(KeyEvent.KEYCODE_BACK);
		assertNull(phone.child());
		phone.frames(1.2f);
		assertEquals("89", hud(get(round, "mTimeText1")));

		phone.key(KeyEvent.KEYCODE_BACK);
		tap(phone.child(), "mResume");
		assertNull(phone.child());
		assertFalse((boolean) get(round, "mGamePaused"));

		phone.key(KeyEvent.KEYCODE_BACK);
		tap(phone.child(), "mReplay");
		assertNull(phone.child());
		assertEquals(90f, (float) get(round, "mTime"), 0f);

		// Pausing the activity opens the pause dialog, and resuming leaves it open until a button
		// is tapped.
		phone.controller.pause();
		assertTrue(phone.child() instanceof PauseDialog);
		phone.controller.resume();
		tap(phone.child(), "mMainMenu");
		assertTrue(phone.scene() instanceof MenuScene);
	}

	@Test
	public void settingsAreReadBackAfterARestart() {
		final MenuScene menu = startToMenu();
		tap(menu, "mOptions");
		tap(phone.child(), "mSoundButton");
		tap(phone.child(), "mVibrateButton");
		tap(phone.child(), "mClose");
		play("Hard");
		final String uuid = game.getUUID();

		// A second start reads back the flipped options, Hard as last mode (2), the same UUID and
		// a REPLAY install.
		startToMenu();
		assertFalse(game.getHasSound());
		assertFalse(game.getHasVibrate());
		assertEquals(2, game.getLastPlay());
		assertEquals(uuid, game.getUUID());
		assertEquals(Game.InstallType.REPLAY, get(game, "mInstallType"));
	}

	@Test
	public void exitSendsTheReportWithoutWaitingForIt() throws Exception {
		// A local server on a free port acts as the HTTP proxy, so the report arrives there as a
		// proxied request. The 10 s accept timeout fails the test instead of letting it hang.
		try (ServerSocket stats = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			stats.setSoTimeout(10000);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(stats.getLocalPort()));
			for (String install : new String[] { "INSTALL", "REPLAY" }) {
				startToMenu();
				assertTrue(phone.key(KeyEvent.KEYCODE_BACK));
				// The activity is already finishing before the request is accepted, so leaving
				// does not wait for the report.
				assertTrue(game.isFinishing());
				try (Socket request = stats.accept()) {
					final String line = new BufferedReader(new InputStreamReader(request.getInputStream())).readLine();
					assertTrue(line, line.startsWith("GET http://ad.fishingstats.example/ad?"));
					// The request line must carry this run's install type (INSTALL the first time,
					// REPLAY the second) and the stored UUID.
					assertTrue(line, line.contains("&m=robolectric&s=35&r=15&v=1&i=" + install + "&u=" + game.getUUID() + " "));
					final OutputStream out = request.getOutputStream();
					// A complete reply is sent so the sender's read ends normally.
					out.write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes());
					out.flush();
				}
			}
		} finally {
			// The proxy settings are cleared so later tests do not send through a closed port.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void settingsCodeIsTheMd5HexOfTheSettings() {
		// buildActivity(...).get() makes the activity without running its lifecycle; the digest
		// needs no loaded state.
		final Game game = Robolectric.buildActivity(Game.class).get();
		assertEquals("50a4b9fe2a42ff76c505e08e796711a3", game.getSettingsCode(2, 5, 100));
		assertEquals("93b871208a04f539f183c0730bbb4230", game.getSettingsCode(0, 3, 1));
	}

	@Test
	public void aFishIsHitWithinOneRadiusOfItsBackLine() {
		startToMenu();
		final GameScene round = play("Easy");
		final FishSprite fish = ((FishSprite[]) get(round, "mFish"))[0];
		// fish 0 is 64 px wide with a radius of 20: its back line runs from (120, 170) to (144, 170)
		final float[][] points = { { 130f, 189f }, { 130f, 190f }, { 110f, 178f }, { 105f, 170f },
				{ 100f, 170f }, { 154f, 178f }, { 164f, 170f }, { 120f, 151f } };
		// Distances to the back line decide each case: (130, 189) is 19 away and hits, while (130,
		// 190) is 20 away and misses. (110, 178) is about 12.8 from (120, 170), and (164, 170) is
		// exactly 20 from (144, 170). A hit therefore needs a distance strictly under the radius,
		// and each hit also marks the fish caught.
		final boolean[] hits = { true, false, true, true, false, true, false, true };
		for (int i = 0; i < points.length; i++) {
			fishInTheWay(round);
			fish.resetFish(0, 0, 100f, 150f, true, false);
			assertEquals("point " + i, hits[i], round.checkCollision(points[i][0], points[i][1], 0));
			assertEquals(hits[i], fish.isCaught());
		}
	}

	@Test
	public void theStreakBonusStartsAtTheThirdCatchAndAMissEndsTheStreak() {
		startToMenu();
		final GameScene round = play("Kid");
		// Catches one and two pay 100. From the third the pay rises to 105, 112 and 121. A miss
		// pays 0, resets the count to 0, and the next catch pays 100 again; hook 1 keeps its own
		// count.
		final int[] pays = { 100, 100, 105, 112, 121 };
		for (int i = 0; i < pays.length; i++) {
			assertEquals("catch " + (i + 1), pays[i], cast(round, 0, true));
			assertEquals(String.valueOf(i + 1), hud(get(round, "mCatchesText1")));
		}
		assertEquals(0, cast(round, 0, false));
		assertEquals("0", hud(get(round, "mCatchesText1")));
		assertEquals(100, cast(round, 0, true));

		assertEquals(100, cast(round, 1, true));
		assertEquals("1", hud(get(round, "mCatchesText2")));
		assertEquals(0, cast(round, 1, false));
		assertEquals("0", hud(get(round, "mCatchesText2")));
	}

	@Test
	public void theClockRoundsUpStopsAtZeroAndRunsOutOnce() {
		startToMenu();
		final GameScene round = play("Crazy");
		// 0.3 s left shows "1", so the display rounds up, and the round is not yet paused.
		round.update(89.7f);
		assertEquals("1", hud(get(round, "mTimeText1")));
		assertFalse((boolean) get(round, "mGamePaused"));
		// Going 1.5 s past zero shows "0", not a negative value, and brings up the result dialog.
		round.update(1.8f);
		assertEquals("0", hud(get(round, "mTimeText2")));
		assertTrue(phone.child() instanceof PassDialog);
		phone.key(KeyEvent.KEYCODE_BACK);
		// After back, another 1.8 s does not bring the dialog back.
		round.update(1.8f);
		assertNull(phone.child());
	}

	@Test
	public void loadingSkipsUnknownTagsAndModesOutsideTheRange() {
		startToMenu();
		execSQL("update nxsettings set value=? where tag=?", "3", "lastplay");
		// A second lastplay row with 7, outside the mode range, and an unknown tag are ignored:
		// the 3 stays, and sound keeps its stored value.
		execSQL("insert into nxsettings (tag, value) values (?, ?)", "lastplay", "7");
		execSQL("insert into nxsettings (tag, value) values (?, ?)", "colour", "red");
		startToMenu();
		assertEquals(3, game.getLastPlay());
		assertTrue(game.getHasSound());
		// A non-numeric lastplay row leaves the last mode at 0 even with the 3 row still present.
		execSQL("insert into nxsettings (tag, value) values (?, ?)", "lastplay", "three");
		startToMenu();
		assertEquals(0, game.getLastPlay());
	}

	@Test
	public void aSettingWithoutARowIsInserted() {
		startToMenu();
		// With the sound and lastplay rows gone, flipping sound and starting Kid must insert rows
		// "0" and "4" rather than update nothing.
		execSQL("delete from nxsettings where tag in (?, ?)", "sound", "lastplay");
		final MenuScene menu = startToMenu();
		tap(menu, "mOptions");
		tap(phone.child(), "mSoundButton");
		tap(phone.child(), "mClose");
		play("Kid");
		assertEquals("0", setting("sound"));
		assertEquals("4", setting("lastplay"));
	}
}
