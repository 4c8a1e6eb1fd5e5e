/*
 * Contract for showing, tearing down and reading the state of one ADC manager.
 */
package com.microchip.mh3.plugin.adc_44134;

import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;

public interface Manager {
    
    public void show(boolean active);
    public void destroy();
    public DatabaseAgent getState();

}
