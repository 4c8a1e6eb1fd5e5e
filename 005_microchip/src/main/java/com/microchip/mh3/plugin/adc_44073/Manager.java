package com.microchip.mh3.plugin.adc_44073;

/**
 * This interface takes care of both giving access to a component view and any static information that is needed by the
 * {@link Manager} as well as cleanly destroying a component view.
 */
public interface Manager {

    /**
     * Sets this component view to be shown.
     */
    void show(boolean show);

    /**
     * Releases this component view; the interface description calls for it to be destroyed
     * cleanly.
     */
    void destroy();

    /**
     * Returns the event agent that exposes listeners and symbol lookup for this component.
     */
    public EventAgent getState();

}
