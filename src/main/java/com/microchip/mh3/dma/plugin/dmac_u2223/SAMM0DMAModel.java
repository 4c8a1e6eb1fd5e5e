/*
 * Creates the view lazily in getView. In updateView, each changed symbol is dispatched to the view
 * update method chosen by its ID. Changes that arrive before the view exists, or that match no ID
 * pattern, have no effect.
 */
package com.microchip.mh3.dma.plugin.dmac_u2223;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.dmamanager.DMAModel;

import javax.swing.JPanel;

/**
 * The SAMM0 model for the dmac_u2223 screen, whose view adds linked-list mode.
 */
public class SAMM0DMAModel implements DMAModel {
	private SAMM0DMAView dmaView;

	public JPanel getView()
	 {
		if(dmaView==null){
			dmaView = new SAMM0DMAView(this);
		}
		 return dmaView;
	}

	public void refreshGui() {

	}

	public void updateView(Symbol sym) {
		if(sym==null || dmaView==null)
			return;
		else{
			String symStr = sym.getID();
			// Suppress view events while the view is synced from the symbol
			dmaView.setEventsEnabled(false);
			if (symStr.equalsIgnoreCase("DMAC_LL_ENABLE"))
			{
				dmaView.updateLinkedListCheckBox(symStr);
			}
			else if(symStr.startsWith("DMAC_ENABLE_CH_") && symStr.endsWith("_INTERRUPT"))
			{
				// This _INTERRUPT test must precede the plain DMAC_ENABLE_CH_ prefix, which these
				// IDs also match. For example, DMAC_ENABLE_CH_2_INTERRUPT lands here, while
				// DMAC_ENABLE_CH_2 goes to the next branch.
				dmaView.updateInterruptEnable(symStr);
			}
			else if(symStr.startsWith("DMAC_ENABLE_CH_"))
			{
				dmaView.updateChannelEnableSymbol(symStr);
			} else if (symStr.startsWith("DMAC_CHCTRLB_TRIGSRC_CH_") && Character.isDigit( symStr.charAt( symStr.length() - 1 )))
			{
				// The trailing-digit test passes only IDs that end in the channel number, such as
				// DMAC_CHCTRLB_TRIGSRC_CH_3. Longer IDs with this prefix match no branch.
				dmaView.updateChannelTriggerSymbol(symStr);
			} else if(symStr.startsWith("DMAC_CHCTRLB_TRIGACT_CH_"))
			{
				dmaView.updateTRIGACTSetting(symStr);
			} else if(symStr.startsWith("DMAC_BTCTRL_SRCINC_CH_"))
			{
				dmaView.updateSourceAddressIncreamentSetting(symStr);
			} else if(symStr.startsWith("DMAC_BTCTRL_DSTINC_CH_"))
			{
				dmaView.updateDestinationAddressIncrementSetting(symStr);
			} else if(symStr.startsWith("DMAC_BTCTRL_BEATSIZE_CH_"))
			{
				dmaView.updateBEATSIZESetting(symStr);
			}

			// Reached after every branch, including the case where none matched, so view events
			// are switched back on.
			dmaView.setEventsEnabled(true);
		}
	}
}
