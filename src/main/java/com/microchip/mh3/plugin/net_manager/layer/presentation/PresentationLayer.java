/*
 * Tells whether a component belongs to the presentation layer and gives that layer's ID. A
 * component matches only when it is a FrameworkComponent whose display type equals "Presentation
 * Layer" exactly.
 */
package com.microchip.mh3.plugin.net_manager.layer.presentation;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.mh3.plugin.net_manager.layer.common.Layer;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerBase;

public class PresentationLayer extends LayerBase implements Layer {
    /**
     * The ID handed to callers is separate from the display type used for matching, so changing
     * one does not affect the other.
     */
    private static final String layerID = "PRESENTATION LAYER";

    private static final String DISPLAY_TYPE = "Presentation Layer";

    @Override
    public boolean isApplicable(Component component) {
        if (component instanceof FrameworkComponent) {
            return DISPLAY_TYPE.equals(component.getDisplayType());
        }
        // Any other component type falls through to false, and so does null, because instanceof is
        // false for null.
        return false;
    }

    @Override
    public String getLayerID() {
        return layerID;
    }

}
