/*
 * Contract a plugin class implements to supply the DMA view and receive symbol updates.
 */
package com.microchip.mh3.dmamanager;

import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JPanel;

public interface DMAModel {

    public JPanel getView();

    public void refreshGui();

    public void updateTreeView(Symbol symbol);
}
