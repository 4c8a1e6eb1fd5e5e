package com.microchip.mh3.plugin.commons.util;

import java.util.regex.Pattern;

public class HUtils {

	/**
	 * Zero-width match before any run of digits reaching the end; with limit 2 only the first,
	 * leftmost match splits, keeping every trailing digit together.
	 */
	public final static Pattern suffixDigitsPattern = Pattern.compile("(?=\\d+$)"); 
	
	/*
	 * Get trailing digits out of string, like "K8SC6400A1" returns "1"
	 */
	public static String getSuffixDigits(String variantName) {
		/* 
		 * To force the first chunk (the prefix of this type of
		 * part numbers being alphanumeric) to be separated from
		 * the chunks being numeric, we prepend a character
		 * (here: 'K'). It ends up in the prefix chunk, which is
		 * discarded when trailing digits are found.
		 */
		variantName = "K" + variantName;
		try {
			String[] arrayFromSuffix = suffixDigitsPattern.split(variantName, 2);
			// Without trailing digits there is no split, so there is no suffix to return.
			if (arrayFromSuffix.length > 1) {
				return arrayFromSuffix[1];
			} else {
				return null;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	};
}
