/*
 * Pairs a BasicConfigLayer with its display colour in the base view model, and supplies the style
 * class name the view uses for this layer.
 */
package com.microchip.mh3.plugin.net_manager.layer.basicconfig;

import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModelBase;

public class BasicConfigLayerViewModel extends LayerViewModelBase implements LayerViewModel {
    
    public BasicConfigLayerViewModel() {
        super(new BasicConfigLayer(), "#709584");
    }
    
    @Override
    public String getLayerClass() {
        return "basic-configuration";
    }
}
