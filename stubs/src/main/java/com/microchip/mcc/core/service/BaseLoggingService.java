// Stand-in for the code-configurator host API: the host's debug log, written through java.util.logging.
package com.microchip.mcc.core.service;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseLoggingService
{
    /**
     * Each entry is logged under the class name of the object that writes it.
     */
    public static class Log
    {
        private static Logger logger(Object o)
        {
            return Logger.getLogger(o == null ? "mcc" : o.getClass().getName());
        }

        public static void Info(Object o, String msg)
        {
            logger(o).info(msg);
        }

        public static void Fine(Object o, String msg)
        {
            logger(o).fine(msg);
        }

        public static void LogException(Object o, String msg, Throwable ex)
        {
            logger(o).log(Level.SEVERE, msg, ex);
        }
    }
}
