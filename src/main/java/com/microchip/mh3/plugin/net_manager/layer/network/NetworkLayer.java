/*
 * Marks which components belong to the network layer: only a FrameworkComponent whose display type
 * is exactly "Network Layer" qualifies. The layer is identified by the ID "NETWORK LAYER".
 */
package com.microchip.mh3.plugin.net_manager.layer.network;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.mh3.plugin.net_manager.layer.common.Layer;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerBase;

public class NetworkLayer extends LayerBase implements Layer {

    private static final String layerID = "NETWORK LAYER";
    private static final String DISPLAY_TYPE = "Network Layer";

    @Override
    public boolean isApplicable(Component component) {
        if (component instanceof FrameworkComponent) {
            return DISPLAY_TYPE.equals(component.getDisplayType());
        }
        return false;
    }

    @Override
    public String getLayerID() {
        return layerID;
    }

}
