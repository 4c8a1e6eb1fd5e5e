package com.microchip.mh3.utils;

import java.util.Locale;

/**
 * Tells which operating system the program runs on, from the "os.name" system property.
 */
public class OSUtil {

    public static String getOSName() {
        return System.getProperty("os.name");
    }

    public static boolean isWindows() {
        return os().contains("win");
    }

    public static boolean isMac() {
        return os().contains("mac");
    }

    /**
     * macOS names contain none of these substrings, so isUnix is false there.
     */
    public static boolean isUnix() {
        String os = os();
        return os.contains("nix") || os.contains("nux") || os.contains("aix");
    }

    private static String os() {
        // Locale.ROOT keeps lower-casing independent of the default locale.
        return getOSName().toLowerCase(Locale.ROOT);
    }
}
