package com.microchip.mh3.plugin.commons.util;

import java.util.regex.Pattern;

public class HUtils {

	public static final Pattern suffixDigitsPattern = Pattern.compile("(?=\\d+$)");

	public static String getSuffixDigits(String string) {
		
		// Prefix a non-digit so a string starting with digits is split before its first digit
		string = "K" + string;
		
		try {
			// The lookahead splits only before the trailing digit run, so "K" + "abc12" gives
			// ["Kabc", "12"].
			final String[] parts = HUtils.suffixDigitsPattern.split(string, 2); 
			if(parts.length > 1)
				return parts[1];
			else
				return null;
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	
	public static String formatFrequency(final long value) {
        // Uses default-locale grouping, so 1000000 becomes "1,000,000 Hz" in English.
        String str = CustomLocale.getNumberFormat().format(value);
		str += " Hz";
		return str;
	}
	
}
