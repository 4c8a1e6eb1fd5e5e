/*
 * Parses and creates number formats using the JVM's default locale. The two parse helpers return
 * -1 instead of throwing when the text cannot be parsed.
 */
package com.microchip.mh3.plugin.commons.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class CustomLocale {
	
	public static NumberFormat getNumberFormat() {
		return NumberFormat.getInstance();
	}
	
	public static DecimalFormat getDecimalFormat(String pattern) {
		return new DecimalFormat(pattern); 
	}
	
	public static int getFormattedInteger(String stNumber) {
		try {
			// parse reads only a leading number, so "12abc" gives 12. intValue truncates
			// fractions, so "3.9" gives 3.
			return NumberFormat.getInstance().parse(stNumber).intValue();
		} catch (ParseException ex) {
			return -1;
		}
	}
	
	public static double getFormattedDouble(String stNumber) {
		try {
			return NumberFormat.getInstance().parse(stNumber).doubleValue();
		} catch (ParseException ex) {
			return -1;
		}
	} 

}
