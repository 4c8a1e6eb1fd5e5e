/*
 * Serves as the DMA model that creates one view when first asked for it and passes each changed
 * configuration symbol to the view method chosen by the symbol ID's prefix and suffix. View events
 * are switched off while a symbol is applied and switched back on afterwards.
 */
package com.microchip.mh3.dma.plugin.xdmac_11161;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.dmamanager.DMAModel;

import javax.swing.JPanel;

public class SAME70DMAModel implements DMAModel {

	private SAME70DMAView dmaView;
	
	public SAME70DMAModel() {

	}

	@Override
	public JPanel getView() {

		// Created on the first call and reused afterwards, so every later call returns the same
		// panel.
		if (dmaView == null) {
			dmaView = new SAME70DMAView(this);
		}
		return dmaView;
	}

	@Override
	public void updateView(Symbol sym) {
		
		// Symbols that arrive before getView has created the view are dropped, not queued.
		if ((sym == null) || (dmaView == null)) {
			return;
		}
		String symStr = sym.getID();
		dmaView.setEventsEnabled(false);
		
		// -------------------------- XDMAC_LL bit -----------------------------
		if (symStr.equalsIgnoreCase("XDMAC_LL_ENABLE")) {		
			dmaView.updateLinkedListCheckBox(symStr);
			
		// ---------------------- XDMAC CHANNEL ENABLE -------------------------
		} else if (symStr.startsWith("XDMAC_CH") && symStr.endsWith("ENABLE")) {
			dmaView.updateChannelEnableSymbol(symStr);
			
		// --------------------- CHANNEL INTERRUPT ENABLE ----------------------
		} else if (symStr.startsWith("XDMAC_CH") && symStr.endsWith("_ENABLE_INTERRUPT")) {		
			dmaView.updateInterruptEnable(symStr);
			
		// ---------------------- XDMAC CHANNEL SETUP -------------------------
		} else if (symStr.startsWith("XDMAC_CC") && symStr.endsWith("_PERID_LOCK")) {
			// Lock symbols are ignored
			
		// -------------------- XDMAC CHANNEL TRIGGER --------------------------
		} else if (symStr.endsWith("PERID")) {
			dmaView.updateChannelTriggerSymbol(symStr);
			
		// ------------------- DESTINATION ADDRESSING MODE ----------------------
		} else if (symStr.endsWith("DAM")) {
			dmaView.updateDestinationAddressSetting(symStr);
			
		// --------------------- SOURCE ADDRESSING MODE -------------------------
		} else if (symStr.endsWith("SAM")) {
			dmaView.updateSourceAddressSetting(symStr);
			
		// --------------------- DESTINATION INTERFACE --------------------------
		} else if (symStr.endsWith("DIF")) {
			dmaView.updateDIFSetting(symStr);
			
		// ----------------------- SOURCE INTERFACE -----------------------------				
		} else if (symStr.endsWith("SIF")) {
			dmaView.updateSIFSetting(symStr);	
			
		// ---------------------- DATA WIDTH SETTING ----------------------------
		} else if (symStr.endsWith("DWIDTH")) {
			dmaView.updateDWIDTHSetting(symStr);
		
		// ---------------------- CHUNK SIZE SETTING -----------------------------
		} else if (symStr.endsWith("CSIZE")) {
			dmaView.updateCSIZESetting(symStr);
			
		// ----------------------- BURST SIZE SETTING -----------------------------
		} else if (symStr.endsWith("MBSIZE")) {
			// IDs that match no branch change nothing in the view.
			dmaView.updateMBSIZESetting(symStr);
		}
		
		// Re-enable view events in any case
		dmaView.setEventsEnabled(true);
	}

	@Override
	public void refreshGui() {
		// Nothing to refresh
	}
}
