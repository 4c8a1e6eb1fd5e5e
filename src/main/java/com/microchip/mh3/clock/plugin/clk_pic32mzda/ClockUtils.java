package com.microchip.mh3.clock.plugin.clk_pic32mzda;

public class ClockUtils {

	/**
	 * Strips the help markers and a leading "help", then trims; null is returned as is. "help" is
	 * checked before trimming, so a leading space keeps the word.
	 */
	public static String getHelpURL(String s) {
		if(s != null) {
			// Remove any start help tag
			s = s.replace("---help---", "");
			// Remove any end help tag
			s = s.replace("---endhelp---", "");
			// If the help text begins with "help" remove that text
			if(s.startsWith("help")) {
				s = s.substring(4);
			}
			s = s.trim();
		}
		return s;
	}


	
	/********************************************************************************************************************************************************************
	 * Name:				CalculateI2SMultiplier
	 * 
	 * Description:			Calculates the baudrate multiplier for the I2S baudrate Generator.  Starting at x256, the multiplier is halved until
	 * 						baudRate * multiplier no longer exceeds the maximum baudrate generator frequency (or the multiplier reaches 1).
	 * 
	 * Parameters:			String baudRateString				- The target baudrate desired to be generated
	 * 						String multiplierString				- The Form variable for the desired multiplier
	 * 						int maxBaudRateGeneratorFrequency	- The maximum achievable Baudrate Generator frequency, based on system PBCLKx Frequency
	 * 
	 * Returns:				The adjusted baudrate multiplier, or multiplierString unchanged if baudRateString is empty
	 *********************************************************************************************************************************************************************/
	static public String CalculateI2SMultiplier(String baudRateString, String multiplierString, int maxBaudRateGeneratorFrequency) {
		long baudRate = 0;
		long multiplier = 0;

		// A null baudRateString throws NullPointerException. An empty one returns multiplierString
		// unchanged.
		if(!baudRateString.isEmpty()) {
			try {
			// An unparsable value leaves baudRate 0, which yields 256.
			baudRate = Long.parseLong(baudRateString);
			}	catch (Exception e){
			}

			if(!multiplierString.isEmpty()) {
				try{
					multiplier = Long.parseLong(multiplierString);
				}	catch (Exception e){
				}
			}

			// Always attempt to just get a multiplier of x256
			if(multiplier != 64*4) {
				multiplier = 64*4;
			}

			// Decrease the multiplier until it matches the maximum BaudRateGeneratorFrequency
			while(((baudRate * multiplier) > maxBaudRateGeneratorFrequency) && (multiplier > 1)) {
				multiplier = multiplier / 2;
			}
			return String.valueOf(multiplier);
		}

		return multiplierString;
	}
}
