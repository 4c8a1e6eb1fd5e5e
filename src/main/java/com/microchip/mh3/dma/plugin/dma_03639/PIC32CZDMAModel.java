package com.microchip.mh3.dma.plugin.dma_03639;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.dmamanager.DMAModel;

import javax.swing.JPanel;

/**
 * DMA manager model of the PIC32CZ DMA ("core" component symbols). The view follows the symbols
 * through its own DatabaseAgent, so the manager's updates need nothing more.
 */
public class PIC32CZDMAModel implements DMAModel {

    private PIC32CZDMAView dmaView;

    @Override
    public JPanel getView() {
        // Created on first request and reused afterwards, so every caller receives the same panel
        // and the same symbol bindings.
        if (dmaView == null) {
            dmaView = new PIC32CZDMAView("core", this);
        }
        return dmaView;
    }

    @Override
    public void refreshGui() {
    }

    @Override
    public void updateView(Symbol symbol) {
    }
}
