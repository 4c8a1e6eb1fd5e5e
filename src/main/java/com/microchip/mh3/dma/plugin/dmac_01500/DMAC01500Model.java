/*
 * Creates the channel view on the first getView call and then reuses it. A changed symbol
 * refreshes that view only when its ID contains "DMA" and the view already exists.
 */
package com.microchip.mh3.dma.plugin.dmac_01500;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.dmamanager.DMAModel;

import javax.swing.JPanel;

public class DMAC01500Model implements DMAModel {
	
	private DMAC01500View dmaView;

	@Override
	public JPanel getView() {
	
		if (dmaView == null) {
			dmaView = new DMAC01500View(this);
			
		}
		return dmaView;
		
	}

	@Override
	public void refreshGui() {
		//**INTENTIONALLY BLANK**
	}

	@Override
	public void updateView(Symbol sym) {
		if (sym != null && dmaView != null)
		{
			if(sym.getID().contains("DMA"))
			{
				dmaView.refresh();
			}
		}
	}

}
