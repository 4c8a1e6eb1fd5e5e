package com.microchip.mplab.modules.mhc.clock.plugin.mzw1;

public class ClockUtils {

    /**
     * Returns the URL of a help ID. Removes the "---help---" and
     * "---endhelp---" markers and a leading "help", then trims the result.
     * A null String is returned as is.
     * 
     * @param helpString the help ID
     * @return the help URL
     */
    public static String getHelpURL(String helpString) {
        if (helpString != null){
            helpString = helpString.replace("---help---", "");
            helpString = helpString.replace("---endhelp---", "");
            // Only checked after the markers are removed, so "---help---help x" also loses its
            // "help" prefix.
            if (helpString.startsWith("help")) {
                helpString = helpString.substring(4);
            }
            helpString = helpString.trim();
        }
        return helpString;
    }
    
    /** Calculate the Peripheral Frequency multiplier for I2S Clock, based on the BitClock frequency:
    BitClock the I2S baud clock Hz
    I2SClockMultiplier the current multiplier, returned unchanged when BitClock is empty
    MaxBaudRateGeneratorFrequency max baud rate generator frequency for the I2S Clock */
    public static String CalculateI2SMultiplier(String BitClock, String I2SClockMultiplier, int MaxBaudRateGeneratorFrequency) {
        /** Set the Multiplier to the maximum, and halve it until BitClock multiplied by it
          no longer exceeds MaxBaudRateGeneratorFrequency
         */
        long ulBitClock=0;
        long ulI2SClockMultiplier=0;
        // A null BitClock throws here instead of returning.
        if (!BitClock.isEmpty()){
            try{
                // An unparsable BitClock stays 0, which keeps the multiplier at 256.
                ulBitClock = Long.parseLong(BitClock);
            }catch (Exception e){
            }
            if (!I2SClockMultiplier.isEmpty()){
               try{
                   ulI2SClockMultiplier = Long.parseLong(I2SClockMultiplier);
               }catch (Exception e){
               }
            }
            // Any parsed value other than 256 is replaced, so the incoming multiplier only matters
            // when BitClock is empty.
            if (ulI2SClockMultiplier != 256){
               ulI2SClockMultiplier = 256; //Max is 256
            }
            //Start with the max, reduce until within the limit
            while ((ulBitClock*ulI2SClockMultiplier > MaxBaudRateGeneratorFrequency) && 
                   (ulI2SClockMultiplier > 1)){
                ulI2SClockMultiplier /= 2;
            }
            return String.valueOf(ulI2SClockMultiplier);
        }
        else{
           return I2SClockMultiplier;
        }
    }    
}
