/*
 * Pairs a new presentation layer with the fixed hex color "#F7BE56", passed to the base view
 * model, and names its style class "presentation-layer".
 */
package com.microchip.mh3.plugin.net_manager.layer.presentation;

import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModelBase;

public class PresentationLayerViewModel extends LayerViewModelBase implements LayerViewModel {
    public PresentationLayerViewModel() {
        super(new PresentationLayer(), "#F7BE56");
    }

    @Override
    public String getLayerClass() {
        return "presentation-layer";
    }
}
