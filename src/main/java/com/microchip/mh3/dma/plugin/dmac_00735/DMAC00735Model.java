package com.microchip.mh3.dma.plugin.dmac_00735;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.dmamanager.DMAModel;

import javax.swing.JPanel;

/**
 * DMA manager model for the 00735 DMA controller: it creates the channel table view on first use
 * and repaints it when a DMA symbol changes.
 */
public class DMAC00735Model implements DMAModel {

    private DMAC00735View dmaView;

    @Override
    public JPanel getView() {
        // The view is built on the first call and the same instance is returned afterwards.
        if (dmaView == null) {
            dmaView = new DMAC00735View(this);
        }
        return dmaView;
    }

    @Override
    public void refreshGui() {
    }

    @Override
    public void updateView(Symbol sym) {
        // Changes before the view exists are dropped; the table reads the symbols when it paints.
        if (sym != null && dmaView != null && sym.getID().contains("DMA")) {
            dmaView.refresh();
        }
    }
}
