/*
 * Links a DMA configuration view to the configuration database and to a floating window. show
 * wraps the view in a Window on first use and reopens and focuses that same window on later calls;
 * hide closes it but keeps it, while close also drops it so the next show builds a new one.
 * updateSymbol writes user input into the matching "core" symbol, converting the text by symbol
 * type. updateTreeView sends database changes back to the view by ID suffix, with view events
 * switched off during each update.
 */
package com.microchip.mh3.dma.plugin.SAME70;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dmamanager.DMAModel;
import com.microchip.mh3.dmamanager.Window;
import com.microchip.mh3.window.WindowManager;

public class SAME70DMAModel extends DMAModel {

	/**
	 * Equals 24,000,000, that is 24 MHz.
	 */
	protected static int maxBaudRateGeneratorFrequency = 24*1000*1000;
	private Window windowTopComponent;
	private final SAME70DMAView dmaView;
	private final ConfigurationDatabase dB;

	public SAME70DMAModel() {
		this.dmaView = new SAME70DMAView(this);
		this.dB = Database.get();
	}

	@Override
	public void close() {
		if (this.windowTopComponent != null) {
			WindowManager.closeWindow(this.windowTopComponent.getName());
			this.windowTopComponent = null;
		}
	}

	@Override
	public void refreshGui() {
		// Only switches view events off and on again; any exception from the view is ignored, so
		// show still opens the window.
		try {
			dmaView.setEventsEnabled(false);
			dmaView.setEventsEnabled(true);
		}
		catch (Exception e) {
		}
	}

	@Override
	public void show(boolean active) {
		this.refreshGui();
		if (this.windowTopComponent == null) {
			this.windowTopComponent = new Window(this.dmaView);
			WindowManager.openFloatingWindow(this.windowTopComponent);
		} else {
			WindowManager.openFloatingWindow(this.windowTopComponent);
			WindowManager.showWindow(this.windowTopComponent.getName());
			WindowManager.focusWindow(this.windowTopComponent.getName());
		}
	}

	@Override
	public void hide() {
		if (this.windowTopComponent != null) {
			// The reference is kept, so the next show takes the else branch and reopens this same
			// Window.
			WindowManager.closeWindow(this.windowTopComponent.getName());
		}
	}

	// Updates the view element matching the symbol ID's suffix.
	private boolean refresh_symbol(String sym) {
		boolean needRefresh = false;
		if (sym == null) {
			return needRefresh;
		} else {
			dmaView.setEventsEnabled(false);
			if (sym.endsWith("ENABLE")) {
				dmaView.updateChannelEnableSymbol(sym);
			} else if (sym.endsWith("PERID")) {
				dmaView.updateChannelTriggerSymbol(sym);
		} else if (sym.endsWith("DAM")) {				dmaView.updateDestinationAddressSetting(sym);
			} else if (sym.endsWith("SAM")) {
				dmaView.updateSourceAddressSetting(sym);
			} else if (sym.endsWith("DIF")) {
				dmaView.updateDIFSetting(sym);
			} else if (sym.endsWith("SIF")) {
				dmaView.updateSIFSetting(sym);
			} else if (sym.endsWith("DWIDTH")) {
				dmaView.updateDWIDTHSetting(sym);
			} else if (sym.endsWith("CSIZE")) {
				dmaView.updateCSIZESetting(sym);
			} else if (sym.endsWith("MBSIZE")) {
				dmaView.updateMBSIZESetting(sym);
			}

			// Set for every non-null ID, even one whose suffix matches none of the branches above.
			needRefresh = true;
			dmaView.setEventsEnabled(true);
			return needRefresh;
		}
	}

	@Override
	public void updateSymbol(String id, String value) {
		dmaView.setEventsEnabled(false);
		try {
		Symbol sym = dB.getComponentManager().getSymbolByID(null, "core",id);
		// Symbol types not listed here leave the database unchanged.
		switch(sym.getSymbolType()) {
		case "Boolean":
		// Only the exact text "y" gives true; "Y" or "yes" gives false.
		dB.getComponentManager().setSymbolUserValue(null, "core",id,value.equals("y"));
		break;
		case "String":
				case "Combo":
				dB.getComponentManager().setSymbolUserValue(null, "core",id, value);
		break;
		case "Integer":
				// Integer symbols are parsed as base-10 text.
				dB.getComponentManager().setSymbolUserValue(null, "core",id, Integer.parseInt(value));
		break;
				case "Hex":
				// Hex symbols accept "0x"-prefixed hexadecimal or plain decimal text.
				dB.getComponentManager().setSymbolUserValue(null, "core",id, Integer.decode(value));
		break;
		}
		} finally {
		// Runs even when parsing throws, so view events never stay disabled.
		dmaView.setEventsEnabled(true);
		}
	}


	@Override
	public void updateTreeView(Symbol sym) {
		this.refresh_symbol(sym.getID());
	}
}
