/*
 * Checks that AssetManager.getString serves whatever StringCache has loaded. The strings come
 * first from the file GameHarness loads, then from a small stream of key=value lines whose parsing
 * rules the asserts pin down.
 */
package com.qualavan.ge3d.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.ge3d.windows.GameHarness;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class StringCacheTest {

	@Test
	void stringsFileIsServedByAssetManager() throws Exception {
		// The constructor fills the static cache from assets/strings.txt when it is empty; the
		// instance itself is not needed.
		new GameHarness();
		assertTrue(AssetManager.getString("trialversion").startsWith("THIS IS THE TRIAL VERSION"));
		assertTrue(AssetManager.getString("help.more").contains(" \n "));

		// The split is at the first '=', so the key "test key" keeps its space and the value keeps
		// its later '='. A '#' line and a line with no '=' add no key.
		StringCache.loadStrings(new ByteArrayInputStream(
				"# comment=no\ntest key=A = B\nno separator\n".getBytes(StandardCharsets.UTF_8)));
		assertEquals("A = B", AssetManager.getString("test key"));
		assertFalse(StringCache.strings.containsKey("# comment"));
		assertFalse(StringCache.strings.containsKey("no separator"));
	}
}
