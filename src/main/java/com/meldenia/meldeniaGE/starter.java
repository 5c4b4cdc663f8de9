package com.meldenia.meldeniaGE;

/**
 * Starter service module: it declares no process globals.
 */
public class starter {
	public static String _process_globals() throws Exception {
		return "";
	}
}
