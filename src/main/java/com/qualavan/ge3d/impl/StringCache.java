package com.qualavan.ge3d.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The game's texts, read once from strings.txt: one "key=text" per line, split at the first '=';
 * "\n" in a text stands for a line break. Blank lines and lines starting with '#' are skipped.
 */
public class StringCache {
	/**
	 * Shared and never cleared here: a second load merges into it, and a repeated key keeps the
	 * last text read.
	 */
	public static HashMap<String, String> strings = new HashMap<String, String>();

	public static void loadStrings(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null) {
			int eq = line.indexOf('=');
			if (line.startsWith("#") || eq < 0) {
				continue;
			}
			// Only the two literal characters backslash and n become a line break; the line a=b=c
			// maps a to b=c.
			strings.put(line.substring(0, eq), line.substring(eq + 1).replace("\\n", "\n"));
		}
		reader.close();
	}
}
