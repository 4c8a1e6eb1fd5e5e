/*
 * Pairs a new transport layer with the fixed hex color "#3EA69B", passed to the base view model,
 * and names its style class "transport-layer".
 */
package com.microchip.mh3.plugin.net_manager.layer.transport;

import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModelBase;

public class TransportLayerViewModel extends LayerViewModelBase implements LayerViewModel {
    public TransportLayerViewModel() {
        super(new TransportLayer(), "#3EA69B");
    }

    @Override
    public String getLayerClass() {
        return "transport-layer";
    }
}
