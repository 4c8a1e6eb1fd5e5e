/*
 * Decides which components belong to the data link layer and reports the fixed layer ID "DATA LINK
 * LAYER". A component qualifies only if it is a FrameworkComponent whose display type is "PHY
 * Layer" or "MAC Layer", or whose display type is "TCP/IP Library" with the display name
 * "NETCONFIG".
 */
package com.microchip.mh3.plugin.net_manager.layer.link;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.mh3.plugin.net_manager.layer.common.Layer;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerBase;

public class LinkLayer extends LayerBase implements Layer {
    private static final String layerID = "DATA LINK LAYER";

    @Override
    public boolean isApplicable(Component component) {
        // Any component that is not a FrameworkComponent is rejected before its display type is
        // checked.
        if (component instanceof FrameworkComponent)
            return (isNetConfigComponent(component)
                    || isMACComponent(component)
                    || isPHYComponent(component));
        return false;
    }

    @Override
    public String getLayerID() {
        return layerID;
    }

    public boolean isPHYComponent(Component component) {
        return "PHY Layer".equals(component.getDisplayType());
    }


    public boolean isMACComponent(Component component) {
        return "MAC Layer".equals(component.getDisplayType());
    }

    public boolean isNetConfigComponent(Component component) {
        // Both parts must hold, so other "TCP/IP Library" components are excluded.
        return "TCP/IP Library".equals(component.getDisplayType()) &&
                "NETCONFIG".equals(component.getDisplayName());
    }
}
