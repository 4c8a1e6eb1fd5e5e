/*
 * Sets up the network layer's view model by passing a new NetworkLayer and the string "#3A556A" to
 * the base class, and reports "network-layer" as its style class.
 */
package com.microchip.mh3.plugin.net_manager.layer.network;

import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModelBase;

public class NetworkLayerViewModel extends LayerViewModelBase implements LayerViewModel {

    public NetworkLayerViewModel() {
        super(new NetworkLayer(), "#3A556A");
    }

    @Override
    public String getLayerClass() {
        return "network-layer";
    }

}
