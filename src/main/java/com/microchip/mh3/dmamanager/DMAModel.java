/*
 * Contract for loaded plugins: supply a panel, refresh it, react to symbol changes.
 */
package com.microchip.mh3.dmamanager;

import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JPanel;

public interface DMAModel {
    public JPanel getView();
    public void refreshGui();
	public void updateView(Symbol symbol);
}
