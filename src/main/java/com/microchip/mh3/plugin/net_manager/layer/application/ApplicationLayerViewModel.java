/*
 * Pairs an ApplicationLayer with a fixed display colour in the base view model, and supplies the
 * style class name the view uses for this layer.
 */
package com.microchip.mh3.plugin.net_manager.layer.application;

import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModelBase;

public class ApplicationLayerViewModel extends LayerViewModelBase implements LayerViewModel {

    public ApplicationLayerViewModel() {
        super(new ApplicationLayer(), "#D15241");
    }
    
    @Override
    public String getLayerClass() {
        return "application-layer";
    }
}
