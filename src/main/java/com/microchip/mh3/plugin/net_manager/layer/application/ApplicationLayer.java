/*
 * Defines the application layer: a component belongs to it only when it is a FrameworkComponent
 * whose display type is "Application Layer". Listing, activation and selection come from
 * LayerBase, which uses isApplicable to filter what the shared ControlDesk reports.
 */
package com.microchip.mh3.plugin.net_manager.layer.application;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.mh3.plugin.net_manager.layer.common.Layer;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerBase;

public class ApplicationLayer extends LayerBase implements Layer {
    
    private final static String layerID = "APPLICATION LAYER";
    private final static String DISPLAY_TYPE = "Application Layer";

    @Override
    public boolean isApplicable(Component component) {
        if (component instanceof FrameworkComponent) {
            // Non-framework components are rejected before the display type is read.
            return DISPLAY_TYPE.equals(component.getDisplayType());
        } else {
            return false;
        }
    }

    @Override
    public String getLayerID() {
        return layerID;
    }
}
