package com.qualavan.rofgame.playergui;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.rofgame.DebugUtil;

import org.junit.jupiter.api.Test;

/**
 * The host's error request: the game's own crash (the debug menu's, the one path that throws on
 * purpose) leaves the game in its error state with the trace that WindowsGE3D writes to Logs.
 */
class ErrorStateTest {

	@Test
	void anExceptionInTheGamePutsItInItsErrorState() throws Exception {
		MenuDriver d = new MenuDriver();
		// The flag is static and is reset in finally.
		DebugUtil.debugMode = true;
		try {
			d.h.menu(1); d.h.frame();
			d.choose("debug");
			// The crash reaches the test as an AssertionError. Its message, and the game's error
			// message, both contain CRASHING.
			AssertionError err = assertThrows(AssertionError.class, () -> d.choose("crash"));
			assertTrue(d.game.errorState());
			assertTrue(d.game.errorMessage().contains("CRASHING"));
			assertTrue(err.getMessage().contains("CRASHING"));
		} finally {
			DebugUtil.debugMode = false;
		}
	}
}
