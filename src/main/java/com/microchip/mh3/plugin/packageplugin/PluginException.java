package com.microchip.mh3.plugin.packageplugin;

/**
 * Unchecked failure of a package plugin: bad configuration, a missing or cyclic dependency, or a
 * plugin that cannot be loaded.
 */
public class PluginException extends RuntimeException {

    public PluginException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is not lost.
     */
    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
