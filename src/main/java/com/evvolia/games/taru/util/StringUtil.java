/*
 * Turns single text tokens into numbers or booleans, never throwing on bad input.
 */
package com.evvolia.games.taru.util;

/**
 * Parses one token of the ';'-split text save data. A missing or bad token gives 0 or false.
 */
public class StringUtil {
	public static int getIntValue(String value) {
		try {
			// A null value also throws NumberFormatException here, so it also gives 0.
			return Integer.parseInt(value);
		} catch(NumberFormatException e) {
			return 0;
		}
	}
	
	public static long getLongValue(String value) {
		try {
			return Long.parseLong(value);
		} catch(NumberFormatException e) {
			return 0;
		}
	}
	
	public static boolean getBooleanValue(String value) {
		// Only "true", ignoring case, gives true; null or any other text gives false.
		return Boolean.parseBoolean(value);
	}
}
