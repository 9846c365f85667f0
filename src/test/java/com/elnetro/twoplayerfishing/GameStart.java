package com.elnetro.twoplayerfishing;

import com.zalbevo.engine.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens Game on Robolectric's phone as a player opens it, with its surface created so
 * that the game thread runs, until the main menu shows, and writes that screen to
 * target/screen.png. Run it with: mvn -B test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		final Phone<Game> phone = Phone.start(Game.class);
		phone.surfaceCreated();
		try {
			phone.waitFor(() -> phone.scene() instanceof MenuScene && !phone.switching());
			phone.save(phone.screen(), "target/screen.png");
			System.out.println("Game reached the main menu; its screen is in target/screen.png");
		} finally {
			phone.surfaceDestroyed();
		}
	}
}
