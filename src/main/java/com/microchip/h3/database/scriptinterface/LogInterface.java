package com.microchip.h3.database.scriptinterface;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.mcc.harmony.Harmony3Library;

import java.util.logging.Logger;

/**
 * The interface object that is presented to .jar scripts to allow them to perform logging actions.
 */
public class LogInterface{
    /**
     * Constructor
     * @param conf  Configuration database (not used).
     */
    public LogInterface(ConfigurationDatabase conf) {
    }

    /**
     * Writes an error message to the log stream.
     *
     * @param msg   Message text
     */
    public void writeErrorMessage(String msg){
        // Every level goes to the one logger named after Harmony3Library, so script messages share
        // that logger's handlers and level filter.
        Logger.getLogger(Harmony3Library.class.getName()).severe(msg);
    }

    /**
     * Writes an information message to the log stream.
     *
     * @param msg   Message text
     */
    public void writeInfoMessage(String msg){
        Logger.getLogger(Harmony3Library.class.getName()).info(msg);
    }

    /**
     * Writes a debug message to the log stream.
     *
     * @param msg   Message text
     */
    public void writeDebugMessage(String msg){
        // Logged at FINE, which the logger's default INFO threshold drops, so debug output appears
        // only when the level is lowered.
        Logger.getLogger(Harmony3Library.class.getName()).fine(msg);
    }
    
    /**
     * Writes a warning message to the log stream.
     *
     * @param msg   Message text
     */
    public void writeWarningMessage(String msg){
        Logger.getLogger(Harmony3Library.class.getName()).warning(msg);
    }
    
}
