/*
 * Defines the basic configuration layer, which claims TCP/IP Library components and leaves
 * listing, activation and selection to LayerBase.
 */
package com.microchip.mh3.plugin.net_manager.layer.basicconfig;

import com.microchip.h3.database.component.Component;
import com.microchip.mh3.plugin.net_manager.layer.common.Layer;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerBase;

public class BasicConfigLayer extends LayerBase implements Layer {
    
    private final static String layerID = "BASIC CONFIGURATION";
    private final static String DISPLAY_TYPE = "TCP/IP Library";
    
    @Override
    public boolean isApplicable(Component component) {
        // Unlike the application layer there is no FrameworkComponent check: any component with
        // this display type qualifies except the one whose display name is NETCONFIG.
        return DISPLAY_TYPE.equals(component.getDisplayType()) && !"NETCONFIG".equals(component.getDisplayName());
    }

    @Override
    public String getLayerID() {
        return layerID;
    }
}
