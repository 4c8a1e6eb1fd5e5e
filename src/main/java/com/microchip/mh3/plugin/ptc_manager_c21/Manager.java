package com.microchip.mh3.plugin.ptc_manager_c21;

/**
 * The manager the plugin opens: shows, hides and destroys its window.
 */
public interface Manager {

    void show(boolean active);

    void destroy();
}
