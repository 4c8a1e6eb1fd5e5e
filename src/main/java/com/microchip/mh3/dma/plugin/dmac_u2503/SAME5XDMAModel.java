package com.microchip.mh3.dma.plugin.dmac_u2503;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.dmamanager.DMAModel;

import javax.swing.JPanel;

/**
 * The purpose of this class is to create GUI for the SAME5X DMAC peripheral.
 * 
 * 
 */
public class SAME5XDMAModel implements DMAModel {

	private SAME5XDMAView dmaView;

	/**
	 * @return the view for the SAME5X DMAC peripheral
	 */
	public JPanel getView() {
		// The view is built on the first call; until then updateView ignores every symbol change.
		if(dmaView == null) {
			dmaView = new SAME5XDMAView(this);
		}
		return dmaView;
	}

	/**
	 * This takes care of changing the GUI depending on changes made to symbol settings
	 * 
	 * @param dmaSymbol the symbol whose setting changed
	 */
	public void updateView(Symbol dmaSymbol) {
		if(dmaSymbol == null || dmaView == null){
			return;
		}
		String symStr = dmaSymbol.getID();
		// Event handling is off while the view is updated from the symbol and is turned back on at
		// the end.
		dmaView.setEventsEnabled(false);
		if (symStr.equalsIgnoreCase("DMAC_LL_ENABLE")) {
			dmaView.updateLinkedListCheckBox(symStr);
		} else if (symStr.startsWith("DMAC_ENABLE_CH_") && Character.isDigit(symStr.charAt(symStr.length()-1))) {
			dmaView.updateChannelEnableSymbol(symStr);
		} else if (symStr.startsWith("DMAC_ENABLE_CH_") && symStr.endsWith("_INTERRUPT")) {
			dmaView.updateInterruptEnable(symStr);
		} else if (symStr.startsWith("DMAC_CHCTRLA_TRIGSRC_CH_") && Character.isDigit(symStr.charAt(symStr.length()-1))) {
			dmaView.updateChannelTriggerSymbol(symStr);
		} else if  (symStr.startsWith("DMAC_CHCTRLB_TRIGACT_CH_")) {
			dmaView.updateTRIGACTSetting(symStr);
		} else if  (symStr.startsWith("DMAC_BTCTRL_SRCINC_CH_")) {
			dmaView.updateSourceAddressIncreamentSetting(symStr);
		} else if  (symStr.startsWith("DMAC_BTCTRL_DSTINC_CH_")) {
			dmaView.updateDestinationAddressIncrementSetting(symStr);
		} else if  (symStr.startsWith("DMAC_BTCTRL_BEATSIZE_CH_")) {
			dmaView.updateBEATSIZESetting(symStr);
		} else if  (symStr.startsWith("DMAC_CHCTRLA_BURSTLEN_CH_")) {
			dmaView.updateBurstLength(symStr);
		} else if  (symStr.startsWith("DMAC_CHCTRLA_THRESH_CH_")) {
			dmaView.updateFifoThreshold(symStr);
		} else if  (symStr.startsWith("DMAC_CHCTRLA_TRIGACT_CH_")) {
			dmaView.updateTriggerAction(symStr);
		}
		dmaView.setEventsEnabled(true);
	}

	public void refreshGui() {
	}
}
